package com.pelravo.skmine.princessskinsforminecraft.eventbus;

/**
 * message = 1: the liked skins have changed.
 */
public class UpdateFavorites {
    public int message;

    public UpdateFavorites(int message) {
        this.message = message;
    }
}
