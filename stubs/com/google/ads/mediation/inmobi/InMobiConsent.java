// Stand-in for the AdMob InMobi mediation adapter (not served by Maven Central): InMobiConsent.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

/** The stand-in mediates no InMobi ads, so the consent object has nothing to act on. */
public final class InMobiConsent {
    private InMobiConsent() {
    }

    public static void updateGDPRConsent(JSONObject consentObj) {
    }
}
