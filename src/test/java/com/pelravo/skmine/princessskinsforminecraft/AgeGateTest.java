/*
 * Robolectric tests of the age gate in LoadActivity, and of how a given age sets the ad rating,
 * child-directed tagging, analytics and ad personalisation. The first test drives the "age_change"
 * dialog through each refusal before Next writes the age, the policy flag and the consent choice
 * to MyApp's shared preferences, then idles the main looper so the ad setup and the move to
 * MainActivity run. The second calls maxRateCheck directly and reads back the MobileAds request
 * configuration, the analytics switches and the AdMob extras from MyConfig.getAds. Between calls
 * it flips the stored "consent" preference, so its checks depend on the order of its own steps.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgeGateTest {

    @Test
    public void ageGateRefusesBadInputThenStoresItAndGoesToMain() {
        // setup() takes the activity through create, start and resume, so the age dialog is
        // already attached under its tag when the views are looked up.
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("age_change").getView();
        SeekBar age = dialog.findViewById(R.id.age_seekbar);
        View next = dialog.findViewById(R.id.nextbutton);
        SharedPreferences preferences = MyApp.getSharedPreferences();

        // With the seekbar left at its start, Next is refused with the set-age toast.
        next.performClick();
        assertEquals(activity.getString(R.string.setagetext), ShadowToast.getTextOfLatestToast());
        // An age of 14 alone is still refused, this time with the ppageenotif toast.
        age.setProgress(14);
        next.performClick();
        assertEquals(activity.getString(R.string.ppageenotif), ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog.findViewById(R.id.checkBox)).setChecked(true);
        // Ticking the box shows the consent choice, and Next still stores nothing until a radio
        // button is picked, so "user_age1" stays absent.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.consent_layout).getVisibility());
        next.performClick();
        assertFalse(preferences.contains("user_age1"));

        ((RadioGroup) dialog.findViewById(R.id.radioGroup)).check(R.id.radioButton2);
        next.performClick();
        // radioButton2 stores consent as false. The defaults passed to the getters are the
        // opposite of the expected values, so each assertion passes only if the value was actually
        // written.
        assertEquals(14, preferences.getInt("user_age1", 0));
        assertTrue(preferences.getBoolean("private_policy", false));
        assertFalse(preferences.getBoolean("consent", true));
        // The stored age sets the ads up, and the app-open ad's dismissal opens the main screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Age 14 maps to the T content rating.
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_T, MobileAds.getRequestConfiguration().getMaxAdContentRating());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ageSetsRatingAnalyticsAndPersonalisation() {
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // Age 5 gives rating G and child-directed treatment, turns Firebase and AppMetrica
        // collection off, and sets "npa" to "1" in the AdMob extras.
        activity.maxRateCheck(5);
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_G, configuration.getMaxAdContentRating());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, configuration.getTagForChildDirectedTreatment());
        assertFalse(FirebaseAnalytics.getInstance(activity).isAnalyticsCollectionEnabled());
        assertFalse(YandexMetrica.isStatisticsSending());
        assertEquals("1", MyConfig.getAds(activity).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        // Age 10 only raises the rating to PG here; the other switches are not checked again.
        activity.maxRateCheck(10);
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_PG, MobileAds.getRequestConfiguration().getMaxAdContentRating());

        // With consent stored as true, age 30 gives rating MA, no child-directed or under-age tag,
        // statistics sending on, and no AdMob extras bundle at all.
        MyApp.getSharedPreferences().edit().putBoolean("consent", true).apply();
        activity.maxRateCheck(30);
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_MA, MobileAds.getRequestConfiguration().getMaxAdContentRating());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE,
                MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE,
                MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
        assertTrue(YandexMetrica.isStatisticsSending());
        assertNull(MyConfig.getAds(activity).getNetworkExtrasBundle(AdMobAdapter.class));
        // At the same age, withdrawing consent brings back "npa" = "1", so personalisation follows
        // the consent preference and not the age alone.
        MyApp.getSharedPreferences().edit().putBoolean("consent", false).apply();
        activity.maxRateCheck(30);
        assertEquals("1", MyConfig.getAds(activity).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}
