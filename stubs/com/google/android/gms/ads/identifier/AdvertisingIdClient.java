// Stand-in for Google Play services advertising ID client (play-services-ads-identifier, which
// play-services-ads brings; not served by Maven Central): AdvertisingIdClient.
package com.google.android.gms.ads.identifier;

import android.content.Context;

/**
 * Reads the device's advertising ID. No Play services run here, so it answers as a device whose
 * user has opted out: the zeroed ID with ad tracking limited.
 */
public class AdvertisingIdClient {

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info("00000000-0000-0000-0000-000000000000", true);
    }
}
