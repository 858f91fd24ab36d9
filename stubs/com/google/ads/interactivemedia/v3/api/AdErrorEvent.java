// Stand-in for the Google IMA SDK (interactivemedia, not served by Maven Central): AdErrorEvent.
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {
    public interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }

    private final AdError error;

    public AdErrorEvent(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "AdErrorEvent{" + error + "}";
    }
}
