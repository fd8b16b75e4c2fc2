/* Stand-in for the ads SDK, which no registry here serves: a load answers on the main looper and fills for a well-formed ad unit id. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's app-open, interstitial and rewarded ads share: a load answers on the main
 * looper, filling for a well-formed ad unit id and failing for any other, and show() reports the
 * ad shown, then (for a rewarded ad) the reward, then dismissed.
 */
public abstract class FullScreenAd {

    private static final String AD_UNIT = "ca-app-pub-\\d{16}/\\d{10}";

    private FullScreenContentCallback callback;

    protected static <AdT extends FullScreenAd> void load(String adUnitId, final AdT ad, final AdLoadCallback<AdT> loadCallback) {
        final boolean fills = adUnitId.matches(AD_UNIT);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    loadCallback.onAdLoaded(ad);
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void show(OnUserEarnedRewardListener rewardListener) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() {
            });
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    public void show(Activity activity) {
        show((OnUserEarnedRewardListener) null);
    }
}
