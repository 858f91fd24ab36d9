// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): ResponseInfo.
package com.google.android.gms.ads;

/** Says which adapter filled an ad; the stand-in fills every ad itself. */
public final class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
