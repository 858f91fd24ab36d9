/*
 * Finds the district closest to the user's current coordinates from the location manager, and
 * returns null when either coordinate is unknown.
 */
package cn.pritanor.android.domain.usecase

import android.location.Location
import cn.pritanor.android.data.model.District
import cn.pritanor.android.manager.LocationManager

class DefaultGetNearestDistrictUseCase(
    private val locationManager: LocationManager,
) : GetNearestDistrictUseCase {
    override fun invoke(districts: List<District>): District? {
        val userLatitude = locationManager.currentLatitude
        val userLogitude = locationManager.currentLongitude

        if (userLatitude != null && userLogitude != null) {
            // Compares distances in meters from Location.distanceBetween, which writes its result
            // into the first array slot; an empty list yields null.
            return districts.minByOrNull { stat ->
                val floats = FloatArray(1)

                Location.distanceBetween(
                    userLatitude,
                    userLogitude,
                    stat.latitude,
                    stat.longitude,
                    floats,
                )

                floats[0]
            }
        }

        return null
    }
}
