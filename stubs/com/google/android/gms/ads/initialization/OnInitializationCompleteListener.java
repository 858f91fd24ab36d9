// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
