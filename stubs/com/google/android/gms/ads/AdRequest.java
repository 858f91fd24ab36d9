// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): AdRequest.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** An ad request; it carries the custom targeting and network extras the app adds. */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_NO_FILL = 3;

    protected final Map<String, String> customTargeting = new HashMap<>();
    protected final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

    protected AdRequest() {
    }

    /** The custom targeting, as the ad views log their requests. */
    @Override
    public String toString() {
        return "targeting " + customTargeting;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
