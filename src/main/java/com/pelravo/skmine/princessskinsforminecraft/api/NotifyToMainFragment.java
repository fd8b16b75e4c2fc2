/*
 * Event naming the skin whose counter update failed, and which counter it was.
 */
package com.pelravo.skmine.princessskinsforminecraft.api;

public class NotifyToMainFragment {

    // message = 1 ( likes )
    // message = 2 ( downloads )
    // message = 3 ( installs )

    public int message;
    public int id;

    public NotifyToMainFragment(int id, int message) {
        this.message = message;
        this.id = id;
    }
}
