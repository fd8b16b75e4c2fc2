/* Stand-in for the ads SDK, which no registry here serves: every load fills, posted to the main looper. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
