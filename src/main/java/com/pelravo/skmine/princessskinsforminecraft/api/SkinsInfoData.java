/*
 * Gson model of one skin's stats. Every counter is kept as a string, and a reply whose id is null
 * is dropped without any event.
 */
package com.pelravo.skmine.princessskinsforminecraft.api;

import com.google.gson.annotations.SerializedName;

public class SkinsInfoData {

    @SerializedName("id")
    public String id;

    @SerializedName("likes")
    public String likes;

    @SerializedName("downloads")
    public String downloads;

    @SerializedName("views")
    public String views;

    @SerializedName("installs")
    public String installs;

}
