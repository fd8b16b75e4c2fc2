package com.pelravo.skmine.princessskinsforminecraft.eventbus;

/**
 * message = 4: the age has been stored, set the ads up for it.
 */
public class ShowAds {
    public int message;

    public ShowAds(int message) {
        this.message = message;
    }
}
