/* Stand-in for the consent SDK, which no registry here serves: no consent server answers here, so the location is unknown. */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
