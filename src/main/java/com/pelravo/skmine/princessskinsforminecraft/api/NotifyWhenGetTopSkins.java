/*
 * Sticky event with the top-skins list; body is null after a failure or an empty reply.
 */
package com.pelravo.skmine.princessskinsforminecraft.api;

import java.util.ArrayList;

public class NotifyWhenGetTopSkins {
    public ArrayList<GetTopSkins> body;

    public NotifyWhenGetTopSkins(ArrayList<GetTopSkins> body) {
        this.body = body;
    }
}
