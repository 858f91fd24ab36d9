/*
 * Wraps the fused location provider as a lazily created singleton that keeps the latest fix and
 * hands it out as latitude and longitude. init checks Play services, the device location switch
 * and permission, then either calls initLocation or asks for permission. initLocation builds the
 * client, the callback and a balanced-power request, then sets mLocationSatisfied.
 * startLocationUpdates checks the settings and registers the callback, which stores each fix and
 * notifies the listener; stopLocationUpdates unregisters it. Until a fix arrives, or after
 * availability is lost, the getters return 0.
 */
package cn.pritanor.android.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.util.MathUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;

import java.text.DateFormat;
import java.util.Date;

public class MyLocationManager {

	/**
	 * Latest fix from the callback. It is null before the first result and after availability
	 * drops, which getLatitude, getLongitude and isCurrentLocationNotFound all read as no
	 * location.
	 */
	private Location mCurrentLocation;

	private FusedLocationProviderClient mFusedLocationClient;

	private String mLastUpdateTime;

	private LocationCallback mLocationCallback;

	private LocationRequest mLocationRequest;

	/**
	 * Becomes true only at the end of initLocation or through setLocationSatisfied; start and stop
	 * return early while it is false.
	 */
	private boolean mLocationSatisfied = false;

	private OnLocationUpdateListener mLocationUpdateListener;

	private LocationSettingsRequest mLocationSettingsRequest;

	private SettingsClient mSettingsClient;

	/**
	 * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, without explicit
	 * locking.
	 */
	private static class SingletonInstance {
		private static final MyLocationManager INSTANCE = new MyLocationManager();
	}

	public static MyLocationManager getInstance() {
		return MyLocationManager.SingletonInstance.INSTANCE;
	}

	private MyLocationManager() {
	}

	private void updateLocation() {
		if (mCurrentLocation != null) {
			double lat = mCurrentLocation.getLatitude();
			double lng = mCurrentLocation.getLongitude();

			AppLogger.i("Lat: " + lat + ", Lng: " + lng);

			AppLogger.i("Last updated on: " + mLastUpdateTime);

			if (mLocationUpdateListener != null) {
				mLocationUpdateListener.onLocationUpdate(lat, lng);
			}
		}
	}

	public double getLatitude() {
		return mCurrentLocation != null ? mCurrentLocation.getLatitude() : 0;
	}

	/**
	 * 0 means no fix and is returned unchanged. Any other value goes through
	 * MathUtils.roundToDecimalPlaces with 10 places.
	 */
	public double getLatitudeForTracking() {
		double latitude = getLatitude();

		if (latitude == 0) {
			return latitude;
		}

		return MathUtils.roundToDecimalPlaces(latitude, 10);
	}

	public double getLongitude() {
		return mCurrentLocation != null ? mCurrentLocation.getLongitude() : 0;
	}

	public double getLongitudeForTracking() {
		double longitude = getLongitude();

		if (longitude == 0) {
			return longitude;
		}

		return MathUtils.roundToDecimalPlaces(longitude, 10);
	}

	/**
	 * Each early return leaves initLocation uncalled, so mLocationSatisfied stays false and
	 * startLocationUpdates does nothing. When permission is missing, the answer arrives in the
	 * activity's onRequestPermissionsResult with request code 1001; initLocation is not called
	 * from here in that case.
	 */
	public void init(Activity activity) {
		AppLogger.i("Going to init %s", "Google Location Manager");

		if (!isGooglePlayServicesAvailable(activity)) {
			AppLogger.i("%s: google play services not available in this device!", "Google Location Manager");
			return;
		}

		if (!isLocationSettingEnabled(activity)) {
			AppLogger.i("%s: user disable location setting in this device!", "Google Location Manager");
			return;
		}

		if (isPermissionGranted(activity)) {
			initLocation(activity);
		} else {
			requestPermission(activity);
		}
	}

	public void initLocation(Activity activity) {
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);

		mSettingsClient = LocationServices.getSettingsClient(activity);

		// Callbacks are delivered on the looper passed to requestLocationUpdates in
		// startLocationUpdates.
		mLocationCallback = new LocationCallback() {
			@Override
			public void onLocationAvailability(LocationAvailability locationAvailability) {
				super.onLocationAvailability(locationAvailability);

				// Clearing the fix makes the getters report 0 until a new result arrives.
				if (!locationAvailability.isLocationAvailable()) {
					mCurrentLocation = null;
				}
			}

			@Override
			public void onLocationResult(LocationResult locationResult) {
				super.onLocationResult(locationResult);

				mCurrentLocation = locationResult.getLastLocation();

				// Timestamp in the default locale's date-time format; it is only written to the
				// log by updateLocation.
				mLastUpdateTime = DateFormat.getDateTimeInstance().format(new Date());

				updateLocation();
			}
		};

		mLocationRequest = new LocationRequest();

		// 10 minutes
		mLocationRequest.setInterval(600000L);

		// 5 minutes
		mLocationRequest.setFastestInterval(300000L);

		mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

		// The settings request carries this same LocationRequest, so checkLocationSettings tests
		// the device against exactly this interval and priority.
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

		builder.addLocationRequest(mLocationRequest);

		mLocationSettingsRequest = builder.build();

		mLocationSatisfied = true;
	}

	public boolean isCurrentLocationNotFound() {
		return mCurrentLocation == null;
	}

	public boolean isGooglePlayServicesAvailable(Activity activity) {
		return isGooglePlayServicesAvailable(activity, false);
	}

	/**
	 * Returns true only for SUCCESS. A user-resolvable error can show Google's fix-up dialog with
	 * request code 9000, and any other error returns false with no dialog.
	 */
	public boolean isGooglePlayServicesAvailable(Activity activity, boolean showDialog) {
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
		if (resultCode == ConnectionResult.SUCCESS) {
			return true;
		} else if (googleApiAvailability.isUserResolvableError(resultCode)) {
			if (showDialog) {
				Dialog dialog = googleApiAvailability.getErrorDialog(activity, resultCode, 9000);
				dialog.show();
			}
			return false;
		}
		return false;
	}

	public boolean isLocationSatisfied() {
		return mLocationSatisfied;
	}

	/*
	  Return the current state of the permissions needed.
	 */
	public boolean isPermissionGranted(Context context) {
		// Before Android 6, permissions are granted at install, so this returns true. From Android
		// 6 on, either fine or coarse location is enough.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return true;
		return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
	}

	public boolean isLocationSettingEnabled(Context context) {
		// Android 9 and later ask LocationManager directly. Older versions read the LOCATION_MODE
		// secure setting, and a missing setting counts as disabled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			return lm.isLocationEnabled();
		} else {
			try {
				return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE)
						!= Settings.Secure.LOCATION_MODE_OFF;
			} catch (Settings.SettingNotFoundException ex) {
				return false;
			}
		}
	}

	public void requestPermission(Activity activity) {
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
	}

	public void setLocationSatisfied(boolean locationSatisfied) {
		mLocationSatisfied = locationSatisfied;
	}

	/**
	 * Starts location updates once permission is granted and location has been initialised.
	 */
	@SuppressLint("MissingPermission")
	public void startLocationUpdates(Activity activity) {
		// The three guards require, in order, a granted permission, a completed initLocation and
		// its settings client; any miss returns silently.
		if (!isPermissionGranted(activity)) {
			return;
		}

		if (!mLocationSatisfied) {
			return;
		}

		if (mSettingsClient == null) {
			return;
		}

		AppLogger.d("startLocationUpdates");

		// Begin by checking if the device has the necessary location settings.
		mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
				.addOnSuccessListener(activity, locationSettingsResponse -> {
					AppLogger.d("Google Location Manager: All location settings are satisfied.");

					// The callback is bound to the looper of the thread running this success
					// listener.
					mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
							Looper.myLooper());
				})
				.addOnFailureListener(activity, e -> {
					AppLogger.e(e, "Google Location Manager");
					// RESOLUTION_REQUIRED opens the system dialog with request code 1000, and
					// SETTINGS_CHANGE_UNAVAILABLE only logs. Any other status code is logged above
					// and otherwise ignored.
					int statusCode = ((ApiException) e).getStatusCode();
					switch (statusCode) {
						case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
							AppLogger.i("%s: Location settings are not satisfied. Attempting to upgrade " +
											"location settings.",
									"Google Location Manager");
							try {
								// Show the dialog by calling startResolutionForResult().
								ResolvableApiException rae = (ResolvableApiException) e;
								rae.startResolutionForResult(activity, 1000);
							} catch (IntentSender.SendIntentException sie) {
								AppLogger.i("%s: PendingIntent unable to execute request.",
										"Google Location Manager");
							}
							break;
						case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
							String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix" +
									" in Settings.";
							AppLogger.e("%s: %s", "Google Location Manager", errorMessage);
							break;
					}
				});
	}

	/**
	 * Removes location updates if location has been initialised.
	 */
	public void stopLocationUpdates(Activity activity) {
		// Together these guards make the call a no-op when init never completed, so it can run
		// from a lifecycle method without extra checks.
		if (!mLocationSatisfied) {
			return;
		}

		if (mFusedLocationClient == null || mLocationCallback == null) {
			return;
		}

		AppLogger.d("stopLocationUpdates");

		mFusedLocationClient.removeLocationUpdates(mLocationCallback);
	}

	public interface OnLocationUpdateListener {
		void onLocationUpdate(double lat, double lng);
	}
}
