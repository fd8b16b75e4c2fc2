/* Stand-in for the ads SDK, which no registry here serves: a load answers on the main looper and fills for a well-formed ad unit id. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
