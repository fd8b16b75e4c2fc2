/*
 * Gson model of one top-list entry, holding only the skin id.
 */
package com.pelravo.skmine.princessskinsforminecraft.api;

import com.google.gson.annotations.SerializedName;

public class GetTopSkins {
    @SerializedName("id")
    public int id;
}
