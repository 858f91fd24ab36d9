/*
 * Takes a one-off snapshot of the device's cached position. The constructor calls getLocation,
 * which asks the system LocationManager whether the network and GPS providers are enabled, then
 * reads each enabled provider's last known fix, network first and GPS second. The result is kept
 * in shared fields: lastLocation plus separate latitude and longitude copies, which getLatitude
 * and getLongitude read back. canGetLocation reports whether any provider was enabled. No updates
 * are requested here, so the values change only when getLocation runs again.
 */
package com.lorvera.sdk.core.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.lorvera.sdk.core.util.LorveraLog;

/**
 * Reads the last known location from the network and GPS providers.
 * Errors while reading are logged and not rethrown.
 */
public class LorveraGPSTracker extends Service implements LocationListener {
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private static final long MIN_UPDATE_TIME_MS = 1000 * 60 * 1; // 1 minute
    private static final long MIN_TIME_INTERVAL_MS = 100;
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private final Context context;
    // flags for GPS status
    boolean isGpsEnabled = false;
    boolean isNetworkEnabled = false;
    /**
     * Set true once either provider is enabled, even if neither has a cached fix; only getLocation
     * assigns it, and nothing resets it to false.
     */
    boolean locationAvailable = false;
    Location lastLocation; // location
    /**
     * These copies are kept apart from lastLocation so the last good coordinates survive when a
     * later provider read returns null; they start at 0.0.
     */
    double latitude; // latitude
    double longitude; // longitude
    // Declaring a Location Manager
    protected LocationManager locationManager;

    /**
     * Reads the location at once, so a new instance already holds the snapshot; a null context or
     * a failing system service is caught and logged inside getLocation.
     */
    public LorveraGPSTracker(Context context) {
        LorveraLog.debug("start", this);
        this.context = context;
        getLocation();
    }

    public Location getLocation() {
        LorveraLog.debug("getLocation()", this);
        try {
            // Any exception in this block, such as a SecurityException when location permission is
            // missing, is caught below, and the previous lastLocation is returned unchanged.
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!isGpsEnabled && !isNetworkEnabled) {
                LorveraLog.debug("getLocation() - no provider", this);
            } else {
                locationAvailable = true;
                LorveraLog.debug("getLocation() - can get isNetworkEnabled: " + isNetworkEnabled + ", isGPSEnabled: " + isGpsEnabled, this);
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    LorveraLog.debug("getLocation() - network", this);
                    if (locationManager != null) {
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (isGpsEnabled) {
                    LorveraLog.debug("getLocation() - GPS", this);
                    if (locationManager != null) {
                        // GPS is read after network, so a GPS fix replaces the network one. If GPS
                        // has no cached fix, lastLocation becomes null while latitude and
                        // longitude keep the network values. Example: a network fix at 10.0, 20.0
                        // with no GPS fix gives a null return, yet getLatitude returns 10.0.
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LorveraLog.error("getLocation()", e, this);
        }
        return lastLocation;
    }

    /**
     * Stop using GPS listener. Calling this function will stop using GPS in your app
     */
    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(LorveraGPSTracker.this);
        }
    }

    /**
     * Function to get latitude
     */
    public double getLatitude() {
        // Falls back to the stored copy when lastLocation is null, so if no fix was ever read this
        // returns 0.0, which LorveraLocationManager treats as no fix.
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }
        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }
        // return longitude
        return longitude;
    }

    /**
     * Function to check GPS/wifi enabled
     *
     * @return boolean
     */
    public boolean canGetLocation() {
        // True means only that a provider was enabled, not that a fix exists, so callers still
        // need the 0.0 check on the coordinates.
        return this.locationAvailable;
    }

    /**
     * The listener callbacks have empty bodies, so any update delivered to this object leaves its
     * fields unchanged.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service.
        return null;
    }
}
