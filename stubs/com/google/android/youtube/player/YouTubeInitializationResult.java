// Stand-in for the YouTube Android Player API (a jar shipped by hand, not served by Maven Central): YouTubeInitializationResult.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/** Why the player could not start. The stand-in only ever reports SERVICE_MISSING. */
public enum YouTubeInitializationResult {
    SUCCESS, INTERNAL_ERROR, UNKNOWN_ERROR, SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED,
    SERVICE_DISABLED, SERVICE_INVALID, ERROR_CONNECTING_TO_SERVICE, CLIENT_LIBRARY_UPDATE_REQUIRED,
    NETWORK_ERROR, DEVELOPER_KEY_INVALID, INVALID_APPLICATION_SIGNATURE;

    /** No YouTube service app can be installed from here, so no result is recoverable by the user. */
    public boolean isUserRecoverableError() {
        // Always false here; the real API counts SERVICE_MISSING among recoverable results.
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return null;
    }
}
