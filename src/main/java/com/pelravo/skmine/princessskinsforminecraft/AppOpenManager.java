/*
 * Loads and shows an app open ad while a LoadActivity is on screen, then moves on to MainActivity
 * whether the ad is dismissed, fails to show or fails to load. showAdIfAvailable either shows the
 * held ad or calls fetchAd. The load callback in fetchAd stores the ad and calls showAdIfAvailable
 * again. The static isShowingAd and destroy flags are shared by all instances; destroyAds sets
 * destroy so callbacks that fire afterwards skip showing and navigation.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager {

        private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
        private static final String LOG_TAG = "AppOpenManager";

        private AppOpenAd appOpenAd = null;
        private AppOpenAd.AppOpenAdLoadCallback loadCallback;
        private final MyApp myApplication;

        /**
         * Static, so it is shared across instances; it is set when show starts and cleared only by
         * destroyAds.
         */
        private static boolean isShowingAd = false;

        /**
         * Set by destroyAds; the load-failure callback clears it again.
         */
        private static boolean destroy = false;

        /** Constructor. */
        public AppOpenManager(MyApp myApplication) {
            this.myApplication = myApplication;
        }

        /** Shows the ad if one isn't already showing. */
        public void showAdIfAvailable(@NonNull final Activity activity) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd || isAdAvailable()) {
                // Returns without fetching when an ad is already on screen, so a second load is
                // not started.
                if (isShowingAd) {
                    return;
                }


                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            // On dismiss, the held ad is dropped, the banner is loaded and
                            // MainActivity is started. The cast requires the activity passed in to
                            // be a LoadActivity, or it throws ClassCastException.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the reference to null so isAdAvailable() returns false.
                                AppOpenManager.this.appOpenAd = null;
                                ((LoadActivity)activity).loadAdaptiveBanner();
                                Intent intentMain = new Intent(activity, MainActivity.class);
                                activity.startActivity(intentMain);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Skips navigation after destroyAds, so a torn-down screen does
                                // not launch MainActivity.
                                if (!destroy) {
                                    ((LoadActivity) activity).loadAdaptiveBanner();
                                    Intent intentMain = new Intent(activity, MainActivity.class);
                                    activity.startActivity(intentMain);

                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                AppOpenManager.isShowingAd = true;
                            }
                        };
                // The callback is attached before show so every outcome of this showing reaches
                // it.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                if (!destroy){
                    appOpenAd.show(activity);
                    // Marked here as well as in onAdShowedFullScreenContent, so a repeat call made
                    // before that callback arrives still returns early.
                    isShowingAd = true;
            }

            } else {
                if(!isShowingAd) {
                    // Nothing is held and nothing is showing, so a load starts; its callback calls
                    // back into this method.
                    fetchAd(activity);
                }
            }
        }

        public void fetchAd(Activity activity) {
            // Have unused ad, no need to fetch another.
            if (isAdAvailable()) {
                // A held ad is reused instead of loading a new one.
                return;
            }

            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            AppOpenManager.this.appOpenAd = ad;
                            // Shows the ad straight away only while the requesting activity is a
                            // LoadActivity that is still running; otherwise the ad is kept for a
                            // later call.
                            if (activity instanceof LoadActivity && !activity.isFinishing()) showAdIfAvailable(activity);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A failed load goes straight to MainActivity. If destroyAds ran, the
                            // flag is reset instead so the next load can navigate again.
                            if (!destroy) {
                                Intent intentMain = new Intent(activity, MainActivity.class);
                                activity.startActivity(intentMain);
                            } else {
                                destroy = false;
                            }
                        }
                    };
            // Request built by MyConfig.getAds from the application context.
            AdRequest request = MyConfig.getAds(myApplication.getApplicationContext());

            // Ad orientation follows the activity's current orientation at load time.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                AppOpenAd.load(
                        myApplication, AD_UNIT_ID, request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            } else {
                AppOpenAd.load(
                        myApplication, AD_UNIT_ID, request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);
            }
        }

        /** Check if ad exists and can be shown. */
        public boolean isAdAvailable() {
            return appOpenAd != null;
        }
    public void destroyAds() {
            // Clearing the ad and the showing flag means the next showAdIfAvailable call fetches a
            // new ad.
            destroy = true;
            isShowingAd = false;
            appOpenAd = null;
    }

}
