package com.lorvera.sdk.core.location;

import android.content.Context;

import com.lorvera.sdk.core.settings.LorveraSettingsManager;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.core.util.LorveraUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide singleton that periodically copies the last known location into static-readable
 * fields.
 */
public class LorveraLocationManager {
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Default geo timeout value, in seconds
     */
    private static final int DEFAULT_GEO_TIMEOUT_SECONDS = 600;
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private static final LorveraLocationManager INSTANCE = new LorveraLocationManager();
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private Timer locationTimer;
    /**
     * Latitude and longitude stay 0 until a refresh succeeds, and keep their previous values when
     * a later refresh fails.
     */
    private double latitude = 0;
    private double longitude = 0;

    private LorveraLocationManager() {
    }

    public static LorveraLocationManager getInstance() {
        return INSTANCE;
    }

    public static double getLatitude() {
        return INSTANCE.latitude;
    }

    public static double getLongitude() {
        return INSTANCE.longitude;
    }

    /**
     * Start to geolocation repeating
     */
    public void setLocationGetter(final Context context) {
        // Calling again while a timer exists does nothing, so the first context passed is the one
        // used until removeLocationGetter().
        LorveraLog.debug("setLocationGetter()", this);
        // If still tracking, don't start
        if (locationTimer == null) {
            LorveraLog.debug("set locationTimer", this);
            locationTimer = new Timer();
            // refresh immediately first
            // refresh again according to geo timeout
            TimerTask locationTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, so latitude and longitude are written
                    // off the caller's thread without synchronization.
                    refreshLocation(context);
                }
            };
            int geoTimeout = LorveraSettingsManager.getGeoTimeout();
            // A zero or negative server value falls back to 600 seconds, since Timer.schedule
            // rejects a period of 0 or less.
            if (geoTimeout <= 0) {
                geoTimeout = DEFAULT_GEO_TIMEOUT_SECONDS;
            }
            // The first delay of 0 refreshes at once. The period is in milliseconds, so 600
            // seconds becomes 600000 ms.
            locationTimer.schedule(locationTask, 0, geoTimeout * 1000);
        }
    }

    /**
     * Stop geolocation repeating
     */
    public void removeLocationGetter() {
        LorveraLog.debug("removeLocationGetter()", this);
        if (locationTimer != null) {
            locationTimer.cancel();
            // Cleared so a later setLocationGetter() can create a new Timer, because a cancelled
            // Timer cannot be scheduled again.
            locationTimer = null;
        }
    }

    /**
     * Location retrieval process
     *
     * @param context normally the calling activity, to obtain the system service
     */
    private void refreshLocation(final Context context) {
        LorveraLog.debug("handleLocationRefresh()", this);
        if (context != null) {
            // check permission first
            if (LorveraUtil.isApplicationSupportLocationService(context)) {
                LorveraGPSTracker gps = new LorveraGPSTracker(context);
                // check if GPS enabled
                if (gps.canGetLocation()) {
                    // When no fix is cached, the tracker returns 0, so a 0,0 result keeps the
                    // previous values.
                    double newLatitude = gps.getLatitude();
                    double newLongitude = gps.getLongitude();
                    if (newLatitude != 0 || newLongitude != 0) {
                        latitude = newLatitude;
                        longitude = newLongitude;
                    }
                    LorveraLog.debug("latitude: " + latitude + ", longitude: " + longitude, this);
                } else {
                    LorveraLog.debug("cannot get location", this);
                    // can't get location; GPS or Network is not enabled
                }
            } else {
                LorveraLog.debug("no permission", this);
            }
        } else {
            LorveraLog.debug("context = null", this);
        }
    }
}
