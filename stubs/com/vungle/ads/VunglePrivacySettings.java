// Stand-in for the Vungle (Liftoff) ads SDK (not served by Maven Central): VunglePrivacySettings.
package com.vungle.ads;

/** The stand-in shows no Vungle ads, so the GDPR and CCPA statuses have nothing to act on. */
public final class VunglePrivacySettings {
    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
    }

    public static void setCCPAStatus(boolean optIn) {
    }
}
