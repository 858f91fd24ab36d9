// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
