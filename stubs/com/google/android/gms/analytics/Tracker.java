// Stand-in for Google Analytics v4 (play-services-analytics, not served by Maven Central): Tracker.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Sends hits of one tracking id; with no analytics server the stand-in only logs them. */
public class Tracker {
    private static final String TAG = "GAv4StandIn";

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Ignored here, unlike Analytics v4, where it turns advertising id collection on or off.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("screenName", screenName);
        }
        Log.d(TAG, trackingId + " " + hit);
    }
}
