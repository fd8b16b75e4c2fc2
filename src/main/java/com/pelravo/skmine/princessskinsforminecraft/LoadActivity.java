/*
 * Splash screen that applies ad and analytics settings based on the user's stored age before the
 * user moves on to MainActivity. onCreate reads the stored age and consent, requests storage
 * permission if needed and shows the version. It then either adds an AgeChange fragment when no
 * age is stored (0) or calls maxRateCheck directly; on first launch it also has BaseInstall load
 * data. An age entered later arrives as a ShowAds event with message 4, which rereads the age and
 * runs maxRateCheck. maxRateCheck sets analytics switches, the Mobile Ads request configuration
 * and the consent status for each age band, and loadAds then shows an app open ad and starts a
 * rewarded load. A ten-second countdown shows loading text and, if no open ad is available when it
 * ends, reveals the next button.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;
import com.pelravo.skmine.princessskinsforminecraft.eventbus.ShowAds;
import com.pelravo.skmine.princessskinsforminecraft.viewm.BaseInstall;
import com.pelravo.skmine.princessskinsforminecraft.viewm.RewModel;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadActivity extends AppCompatActivity {

    /**
     * Assigned only in the age 13 and over branches of maxRateCheck.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    AppCompatButton next;

    RewModel rew;
    TextView textView;
    TextView textLoadTimer;
    /**
     * 0 means no age has been stored yet, which makes ageFilterChecker show the AgeChange
     * fragment.
     */
    int userAge;
    boolean needShowAdaptive;
    boolean consent;
    boolean press;
    /**
     * True while the countdown is ticking and false after it finishes; onCreate checks it when
     * state is restored.
     */
    boolean buttonTimer;
    BaseInstall baseInstall;
    ArrayList<SkinData> mData;
    String[] testDevices;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must run before ageFilterChecker, which branches on userAge.
        getSharedAgeConsent();
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionManager.writeExternalPermission(this);
        }
        // Must be loaded before maxRateCheck runs, because every age branch passes it to
        // Arrays.asList.
        testDevices = getResources().getStringArray(R.array.test_devices);
        textView = findViewById(R.id.textView14);
        StringBuilder text1 = new StringBuilder();
        text1.append("v ");
        text1.append(BuildConfig.VERSION_NAME);
        // The version name and version code are appended with no separator between them.
        text1.append(BuildConfig.VERSION_CODE);
        textView.setText(text1.toString());
        next = findViewById(R.id.next_button);
        next.setVisibility(View.GONE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go on to the main screen when no open ad is available.
                if (!MyApp.getOpenAds().isAdAvailable()) {
                    press = true;
                    // Releases the open ad before leaving for MainActivity.
                    MyApp.getOpenAds().destroyAds();
                    Intent i = new Intent(LoadActivity.this, MainActivity.class);
                    startActivity(i);
                }
            }
        });

        textLoadTimer = findViewById(R.id.loadText);
        textLoadTimer.setVisibility(View.VISIBLE);

        checkForConsent();
        // The preference defaults to true when unset. Both branches call ageFilterChecker; only
        // the first launch also loads data through BaseInstall.
        if(MyApp.getSharedPreferences().getBoolean("first_launch",true)) {
            baseInstall = new ViewModelProvider(LoadActivity.this).get(BaseInstall.class);
            baseInstall.loadData(this);
            ageFilterChecker(savedInstanceState);

        }else {
            ageFilterChecker(savedInstanceState);
        }
        // A new instance starts with buttonTimer false, so in both branches the countdown starts.
        if (savedInstanceState != null) {
            if (!buttonTimer) {
                startTimer();
            }
        }else {
            startTimer();
        }

    }


    private void startTimer(){
        // The countdown runs 10000 ms and ticks every 1000 ms.
        new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
                buttonTimer = true;
                if (!MyApp.getOpenAds().isAdAvailable()) {
                    String timeString = String.valueOf(l);
                    String timeStringToShow = "";
                    // The remaining milliseconds are cut to their leading digit(s) as seconds, for
                    // example l = 9500 gives "9" and l = 700 gives "0".
                    if (l > 10000) {
                        timeStringToShow = timeString.substring(0, 2);
                    } else {
                        if (l < 1000) {
                            timeStringToShow = "0";
                        } else {
                            timeStringToShow = timeString.substring(0, 1);
                        }
                    }
                    textLoadTimer.setText(getResources().getString(R.string.loading) + " " + timeStringToShow);
                } else {
                    // Once an open ad becomes available, the loading text is hidden for the rest
                    // of the countdown.
                    textLoadTimer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                buttonTimer = false;
                if (!MyApp.getOpenAds().isAdAvailable()) {
                    textLoadTimer.setVisibility(View.GONE);
                    // The next button appears only when no open ad is available at the end;
                    // otherwise the text is simply hidden.
                    next.setVisibility(View.VISIBLE);
                } else {
                    textLoadTimer.setVisibility(View.GONE);
                }
            }
        }.start();
    }
    private void ageFilterChecker(Bundle savedInstanceState){
        if(userAge==0){
            // Adds AgeChange only if none of the three tagged fragments is attached, so recreation
            // or repeated calls do not stack dialogs.
            if(getSupportFragmentManager().findFragmentByTag("rate_fragment") == null && getSupportFragmentManager().findFragmentByTag("age_change") == null && getSupportFragmentManager().findFragmentByTag("skins_fragment") == null) {
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                AgeChange fragment = new AgeChange();
                ft.add(fragment, "age_change");
                ft.commitAllowingStateLoss();

            }
        }else {
            maxRateCheck(userAge);
        }
    }

    private void getSharedAgeConsent(){
        if (MyApp.getSharedPreferences() != null) {
            userAge = MyApp.getSharedPreferences().getInt("user_age1",0);
            // The consent preference defaults to true, but maxRateCheck rereads the preference
            // itself with its own default.
            consent = MyApp.getSharedPreferences().getBoolean("consent",true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowAds event) {
        // Rereads the age from preferences because userAge still holds the value read in onCreate.
        if (event.message == 4) {
            int age = MyApp.getSharedPreferences().getInt("user_age1",0);
            maxRateCheck(age);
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
        // Pairs with the register in onStart, so ShowAds events are handled only while the
        // activity is started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Keeps the flag set by loadAdaptiveBanner across recreation.
        outState.putBoolean("adaptive_ads", needShowAdaptive);
    }

    private void checkForConsent(){
        // Check user consent status
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        // Both callbacks are empty, so the updated consent status does not change anything shown
        // here.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

            }
        });
    }

    private void showNonPersonalizedAds(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The status is set before loadAds, so the requests that follow use non-personalized ads.
        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        loadAds();
    }

    private void showPersonalizedAds(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
        loadAds();
    }



    /**
     * The age bands are 1–6 (rating G), 7–12 (PG), 13–15 (T) and 16 and over (MA); an age of 0 or
     * below does nothing. For example, age 10 falls in the second band: analytics are off,
     * child-directed treatment is on and ads are non-personalized. The non-short-circuit & gives
     * the same result as && for these boolean operands.
     */
    public void maxRateCheck(int age) {
        if ((age > 0) & (age < 7)) {
            YandexMetrica.setLocationTracking(false);
            YandexMetrica.setStatisticsSending(getApplicationContext(),false);
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false);
            RequestConfiguration requestConfiguration
                    = MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                    .setTestDeviceIds(Arrays.asList(testDevices))
                    .build();
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            // The under-age tag is set on the consent SDK only for the two child bands.
            consentInformation.setTagForUnderAgeOfConsent(true);
            // The configuration is applied before loadAds, so the open and rewarded requests pick
            // it up.
            MobileAds.setRequestConfiguration(requestConfiguration);
            showNonPersonalizedAds();
        }  else if ((age >= 7) & (age < 13)) {
            YandexMetrica.setLocationTracking(false);
            YandexMetrica.setStatisticsSending(getApplicationContext(),false);
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false);
            RequestConfiguration requestConfiguration
                    = MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG)
                    .setTestDeviceIds(Arrays.asList(testDevices))
                    .build();
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            consentInformation.setTagForUnderAgeOfConsent(true);
            MobileAds.setRequestConfiguration(requestConfiguration);
            showNonPersonalizedAds();
        } else if ((age >= 13) & (age < 16)) {
            YandexMetrica.setLocationTracking(true);
            YandexMetrica.setStatisticsSending(getApplicationContext(),true);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
            RequestConfiguration requestConfiguration
                    = MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T)
                    .setTestDeviceIds(Arrays.asList(testDevices))
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
            // For ages 13–15 the default is false, so a missing preference gives non-personalized
            // ads.
            if (MyApp.getSharedPreferences().getBoolean("consent",false)) {
                showPersonalizedAds();
            }else {
                showNonPersonalizedAds();
            }
        } else if(age >= 16){
            YandexMetrica.setLocationTracking(true);
            YandexMetrica.setStatisticsSending(getApplicationContext(),true);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
            RequestConfiguration requestConfiguration
                    = MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                    .setTestDeviceIds(Arrays.asList(testDevices))
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
            // For 16 and over the default is true, so a missing preference gives personalized ads.
            if (MyApp.getSharedPreferences().getBoolean("consent",true)) {
                showPersonalizedAds();
            }else {
                showNonPersonalizedAds();
            }
        }
    }


    public void loadAds(){
        // Show the app open ad if one is available.
        MyApp.getOpenAds().showAdIfAvailable(LoadActivity.this);
        // Load the rewarded ad.
         rew = new ViewModelProvider(LoadActivity.this).get(RewModel.class);
         // The ViewModel is shared through the activity's provider, so its old data is cleared
         // before a new rewarded load.
         rew.cleardata();
         rew.loadRewardedAds(this);
    }


    public void loadAdaptiveBanner() {
            // Only sets a flag here; onSaveInstanceState persists it.
            this.needShowAdaptive = true;
    }

}
