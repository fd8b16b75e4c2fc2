/* Stand-in for the ads SDK, which no registry here serves: every load fills, posted to the main looper. */
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
