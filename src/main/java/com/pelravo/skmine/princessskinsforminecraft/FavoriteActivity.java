/*
 * Shows the user's favorite skins in a grid together with a banner ad, and shows an interstitial
 * when a skin preview opens. onCreate wires the toolbar's back navigation, builds the banner, sets
 * up the grid and then starts observing FavView's LiveData. Each emission from that LiveData
 * updates both the skinsitems list used by taps and the adapter. Tapping an item adds a
 * PreviewFragment tagged "skins_fragment" unless one is already attached. EventBus registration
 * spans onStart to onStop, and onDestroy posts a sticky UpdateFavorites(1) for other subscribers.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;
import com.pelravo.skmine.princessskinsforminecraft.eventbus.UpdateFavorites;
import com.pelravo.skmine.princessskinsforminecraft.viewm.FavView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteActivity extends AppCompatActivity implements PreviewFragment.OnFragmentInteractionListener  {

    /**
     * Created with null items; the LiveData observer in GetData supplies the list through
     * setItems.
     */
    RecyclerViewAdapter gridadapter;
    RecyclerView gv;
    /**
     * Holds the latest list delivered by FavView; tap positions index into it, so it must be the
     * same list the adapter shows.
     */
    ArrayList<SkinData> skinsitems;
    private AdView mAdView;
    private FrameLayout adContainerView;
    /**
     * Null when nothing is loaded, after a failed load or failed show, and after dismissal until
     * the next load completes.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        Toolbar myToolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adContainerView =  findViewById(R.id.ad_view_container);
        // Create an AdView and set the ad unit ID on it.
        mAdView = new AdView(this);
        // The AdView is built in code and placed in the container; the container is made visible
        // only once onAdLoaded fires.
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainerView.addView(mAdView);
        showAds();
        gv = findViewById(R.id.gv);
        int orientation = this.getResources().getConfiguration().orientation;
        // For example, a landscape screen gives 4 columns and a portrait screen gives 2.
        int spanCount = orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;
        gv.setLayoutManager(new GridLayoutManager(this, spanCount));
        gridadapter = new RecyclerViewAdapter(this, null);
        gv.setAdapter(gridadapter);
        gv.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), gv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    // Checking the tag keeps quick repeated taps from stacking several previews.
                    if(getSupportFragmentManager().findFragmentByTag("skins_fragment") == null) {
                        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        // The preview gets the skin's id as an int, taken from the list entry at
                        // the tapped position.
                        PreviewFragment fragment = PreviewFragment.newInstance(skinsitems.get(position).getId().intValue());
                        ft.add(fragment, "skins_fragment");
                        // The add still goes through if the activity state was already saved, but
                        // the fragment may be lost on restore.
                        ft.commitAllowingStateLoss();
                        // Shown only when a load has completed; the full-screen callback then
                        // clears the field.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(FavoriteActivity.this);
                        }
                    }

            }

            @Override
            public void onItemLongClick(View view, int position) {}
        }));
        GetData();
    }

    private void GetData()
    {
        // The ViewModel is scoped to this activity, so it survives rotation, and the observer
        // stops with this lifecycle.
        FavView dataModel = ViewModelProviders.of(this).get(FavView.class);
        dataModel.getData().observe(this, new Observer<ArrayList<SkinData>>() {
            @Override
            public void onChanged(final ArrayList<SkinData> skinsitems) {
                // Replaces the field before the adapter refresh, so click positions keep matching
                // the displayed items.
                FavoriteActivity.this.skinsitems = skinsitems;
                gridadapter.setItems(skinsitems);
                gridadapter.notifyDataSetChanged();

            }
        });
    }
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onDestroy() {
        // Posted sticky so that a subscriber registering later still gets it. This activity
        // already unregistered in onStop, so it does not receive its own post.
        EventBus.getDefault().postSticky(new UpdateFavorites(1));
        mAdView.destroy();
        super.onDestroy();
    }

    /**
     * Sticky means that registering in onStart delivers the last posted UpdateFavorites at once,
     * which triggers a refresh when its message is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onMessageEvent(UpdateFavorites event) {
        if (event.message == 1) {
            gridadapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register in onStart; events posted while the activity is stopped are not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }

    private void showAds(){
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.loadAd(MyConfig.getAds(this));
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainerView.setVisibility(View.VISIBLE);
            }
        });
        // Starts the interstitial load alongside the banner, so one may be ready by the first tap.
        loadInterstitialAds();
    }


    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, for example 1080 px at density 2.625 gives 411 dp, truncated.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadInterstitialAds(){
        // Skips loading while an interstitial is already held.
        if (mInterstitialAd == null) {
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/1111111111", MyConfig.getAds(this), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                        if (mInterstitialAd != null) {
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // After dismissal the field is cleared and the next ad is
                                        // loaded, so a later tap can show one again.
                                        mInterstitialAd = null;
                                        loadInterstitialAds();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // No reload follows a failed show; apart from dismissal, a
                                        // new load is started only from showAds in onCreate.
                                        mInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                    }
                                });

                        }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // The field stays null, so taps open the preview without an interstitial.
                    mInterstitialAd = null;
                }
            });
        }
    }


}
