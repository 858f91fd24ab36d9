/*
 * Tracks the device position while an observed screen is in the foreground: observeLifecycle
 * registers this object, onResume starts fused updates and onPause stops them. Updates start only
 * when isReadyForLocationUpdates passes, and isUpdating keeps a single request active at a time.
 * The coordinates are null before the first fix and keep their last values after updates stop.
 */
package cn.pritanor.android.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.pritanor.android.domain.usecase.DefaultCheckMobileServicesAvailabilityUseCase
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import timber.log.Timber

/**
 * Location from the fused provider of Play services. Updates run while an observed lifecycle is
 * resumed; the last fix is kept for readers.
 */
class DefaultLocationManager(
    private val context: Context,
    private val systemLocationManager: android.location.LocationManager,
    private val checkMobileServicesAvailabilityUseCase: DefaultCheckMobileServicesAvailabilityUseCase,
) : LocationManager, DefaultLifecycleObserver {

    override var currentLatitude: Double? = null
        private set

    override var currentLongitude: Double? = null
        private set

    /**
     * True when any one of the permissions LocationManager lists is granted, so a single granted
     * entry is enough.
     */
    override val isPermissionGranted: Boolean
        get() = LocationManager.permissions.any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    private var isUpdating = false

    /**
     * Created lazily, so the Play services client is built only once startLocationUpdates has
     * passed the readiness checks.
     */
    private val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(context) }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result without a last location leaves the previous pair untouched; both values
            // come from the same fix.
            result.lastLocation?.let {
                currentLatitude = it.latitude
                currentLongitude = it.longitude
            }
        }
    }

    override fun observeLifecycle(lifecycle: Lifecycle) {
        // If the lifecycle is already resumed, onResume is delivered straight away, so updates can
        // begin during this call.
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        startLocationUpdates()
    }

    override fun onPause(owner: LifecycleOwner) {
        stopLocationUpdates()
    }

    @SuppressLint("MissingPermission")
    override fun startLocationUpdates() {
        if (isUpdating || isReadyForLocationUpdates() != LocationManager.Status.SUCCESS) return
        // The flag is set before the asynchronous request completes, so a second start made
        // meanwhile returns early. The failure listener clears the flag so that the next onResume
        // can try again.
        isUpdating = true
        val request = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, UPDATE_INTERVAL_MS).build()
        fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
            .addOnFailureListener {
                Timber.w("requestLocationUpdates failed, error: $it")
                isUpdating = false
            }
    }

    override fun stopLocationUpdates() {
        if (!isUpdating) return
        isUpdating = false
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Checks run in order and the first failure wins: with Play services missing and permission
     * also denied, the result is MOBILE_SERVICES_NOT_AVAILABLE.
     */
    override fun isReadyForLocationUpdates(): LocationManager.Status = when {
        !checkMobileServicesAvailabilityUseCase() -> LocationManager.Status.MOBILE_SERVICES_NOT_AVAILABLE
        !LocationManagerCompat.isLocationEnabled(systemLocationManager) -> LocationManager.Status.LOCATION_SERVICE_NOT_ENABLED
        !isPermissionGranted -> LocationManager.Status.PERMISSION_REQUIRED
        else -> LocationManager.Status.SUCCESS
    }

    companion object {
        private const val UPDATE_INTERVAL_MS = 60_000L
    }
}
