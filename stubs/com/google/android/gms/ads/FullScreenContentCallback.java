// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): FullScreenContentCallback.
package com.google.android.gms.ads;

/** Callbacks of a full-screen ad; every one does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
