// Stand-in for the AppLovin SDK (not served by Maven Central): AppLovinPrivacySettings.
package com.applovin.sdk;

import android.content.Context;

/** The stand-in shares no data, so the "do not sell" choice has nothing to act on. */
public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    /**
     * Stores nothing; AppLovin's SDK keeps the choice.
     */
    public static void setDoNotSell(boolean isDoNotSell, Context context) {
    }
}
