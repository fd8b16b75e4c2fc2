/*
 * Loads one rewarded ad at a time and keeps it in LiveData for observers. A flag set before the
 * load blocks further loadRewardedAds calls until cleardata or resetRewardedAds clears it, and a
 * loaded ad is published with setValue.
 */
package com.pelravo.skmine.princessskinsforminecraft.viewm;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pelravo.skmine.princessskinsforminecraft.MyConfig;

public class RewModel extends ViewModel {

    //Reward ads
    private final MutableLiveData<RewardedAd> mRewardedAd = new MutableLiveData<>();
    /**
     * Stays true after both a successful and a failed load; only cleardata or resetRewardedAds
     * resets it, so no new request starts before one of them runs.
     */
    boolean mIsLoadingReward;

    public void loadRewardedAds(Activity activity) {
        if (!mIsLoadingReward) {
            mIsLoadingReward = true;

            RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000", MyConfig.getAds(activity), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    mRewardedAd.setValue(ad);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {   }
            });
        }
    }

    /**
     * Clears the flag and the stored ad together, so the next loadRewardedAds call requests a
     * fresh ad.
     */
    public void cleardata(){
        if (mRewardedAd != null) {
            mIsLoadingReward = false;
            // setValue must be called on the main thread, so cleardata must be called from it too.
            mRewardedAd.setValue(null);
        }
    }

    public LiveData<RewardedAd> getRewardedAd(){ return mRewardedAd; }
    public void resetRewardedAds(){ mIsLoadingReward = false; }
}
