// Stand-in for the InMobi SDK (not served by Maven Central): InMobiSdk.
package com.inmobi.sdk;

public final class InMobiSdk {
    /** Key of the consent JSON saying whether a GDPR consent is present. */
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    private InMobiSdk() {
    }
}
