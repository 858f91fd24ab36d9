// Stand-in for the AdMob AppLovin mediation adapter (not served by Maven Central): AppLovinExtras.
package com.applovin.mediation;

import android.os.Bundle;

/** Builds the network extras bundle an ad request carries for the AppLovin adapter. */
public final class AppLovinExtras {
    public static final String KEY_MUTE_AUDIO = "mute_audio";

    private AppLovinExtras() {
    }

    public static class Builder {
        private boolean muteAudio;

        public Builder setMuteAudio(boolean muteAudio) {
            this.muteAudio = muteAudio;
            return this;
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_MUTE_AUDIO, muteAudio);
            return bundle;
        }
    }
}
