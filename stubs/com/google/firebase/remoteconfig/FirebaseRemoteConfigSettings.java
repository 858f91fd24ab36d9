// Stand-in for Firebase Remote Config (firebase-config, not served by Maven Central): FirebaseRemoteConfigSettings.
package com.google.firebase.remoteconfig;

/** Fetch settings; the stand-in has no server to fetch from, so they change nothing. */
public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        /**
         * Ignored; Firebase throttles fetches by this interval.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
