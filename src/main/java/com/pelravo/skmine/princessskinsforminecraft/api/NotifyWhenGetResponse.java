/*
 * Sticky event carrying one skin's stats, or null if fetching failed.
 */
package com.pelravo.skmine.princessskinsforminecraft.api;

public class NotifyWhenGetResponse {
    public SkinsInfoData data;

    public NotifyWhenGetResponse(SkinsInfoData data) {
        this.data = data;
    }
}
