/*
 * Declares the contract for a location source: lifecycle-bound start and stop of updates, nullable
 * current coordinates, a permission flag, and a readiness check that reports which prerequisite is
 * missing.
 */
package cn.pritanor.android.manager

import android.Manifest
import androidx.lifecycle.Lifecycle

interface LocationManager {
    val currentLatitude: Double?
    val currentLongitude: Double?
    val isPermissionGranted: Boolean
    fun observeLifecycle(lifecycle: Lifecycle)
    fun startLocationUpdates()
    fun stopLocationUpdates()
    fun isReadyForLocationUpdates(): Status

    enum class Status {
        SUCCESS,
        MOBILE_SERVICES_NOT_AVAILABLE,
        LOCATION_SERVICE_NOT_ENABLED,
        PERMISSION_REQUIRED
    }

    companion object {
        /**
         * Fine and coarse location, in that order, to be requested together.
         */
        val permissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
