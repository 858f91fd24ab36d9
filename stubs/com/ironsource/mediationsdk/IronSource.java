// Stand-in for the ironSource mediation SDK (not served by Maven Central): IronSource.
package com.ironsource.mediationsdk;

import android.app.Activity;

/** The stand-in shows no ironSource ads, so meta data and lifecycle calls have nothing to act on. */
public final class IronSource {
    private IronSource() {
    }

    public static void setMetaData(String key, String value) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
