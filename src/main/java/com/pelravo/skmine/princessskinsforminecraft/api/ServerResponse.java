package com.pelravo.skmine.princessskinsforminecraft.api;

import com.google.gson.annotations.SerializedName;

public class ServerResponse {

    /**
     * The JSON key is lowercase response; the field name differs in case.
     */
    @SerializedName("response")
    private String Response;

    public String getResponse() {
        return Response;
    }
}
