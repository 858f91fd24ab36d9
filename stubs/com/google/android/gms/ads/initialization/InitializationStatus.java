// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): InitializationStatus.
package com.google.android.gms.ads.initialization;

/** What MobileAds.initialize reports; the stand-in has no adapters to start. */
public final class InitializationStatus {
}
