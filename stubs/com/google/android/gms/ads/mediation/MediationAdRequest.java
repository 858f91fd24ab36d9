// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): MediationAdRequest.
package com.google.android.gms.ads.mediation;

/** The request a mediation custom event receives; the app reads nothing from it. */
public interface MediationAdRequest {
}
