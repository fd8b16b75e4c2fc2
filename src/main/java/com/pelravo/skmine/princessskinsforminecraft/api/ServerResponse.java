/*
 * Gson model of a counter-update reply; its text is only ever logged.
 */
package com.pelravo.skmine.princessskinsforminecraft.api;

import com.google.gson.annotations.SerializedName;

public class ServerResponse {

    @SerializedName("response")
    private String response;

    public String getResponse() {
        return response;
    }
}
