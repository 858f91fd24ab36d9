// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): AdListener.
package com.google.android.gms.ads;

/** Ad lifecycle callbacks; every one does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
