// Stand-in for Google Analytics v4 (play-services-analytics, not served by Maven Central): GoogleAnalytics.
package com.google.android.gms.analytics;

import android.content.Context;

/** The analytics instance of the app; it makes trackers. */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
