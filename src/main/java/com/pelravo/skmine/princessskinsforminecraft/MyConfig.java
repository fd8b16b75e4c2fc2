package com.pelravo.skmine.princessskinsforminecraft;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * Settings shared by the ad requests and the skin server addresses.
 */
public class MyConfig {

    /**
     * The system property that points every skin server address at another server, for example
     * http://localhost:8080. Unset, the addresses in the code stand.
     */
    public static final String SERVER_PROPERTY = "skins.server";

    /**
     * The request for every ad: non-personalised while the consent status says so.
     */
    public static AdRequest getAds(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /**
     * The address with its scheme and host replaced by the server the property names, if set.
     */
    public static String server(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }
}
