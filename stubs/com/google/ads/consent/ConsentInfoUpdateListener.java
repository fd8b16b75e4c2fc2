/* Stand-in for the consent SDK, which no registry here serves: no consent server answers here, so the location is unknown. */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
