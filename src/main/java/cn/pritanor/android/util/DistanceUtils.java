/*
 * Computes the distance in meters between two points with Location.distanceTo, either from two
 * existing Locations or from raw latitude and longitude pairs set on new Location objects.
 */
package cn.pritanor.android.util;

import android.location.Location;

public class DistanceUtils {
    public static float getDistance(double lat1, double lon1, double lat2, double lon2) {
        Location location1 = new Location("");
        location1.setLatitude(lat1);
        location1.setLongitude(lon1);
        Location location2 = new Location("");
        location2.setLatitude(lat2);
        location2.setLongitude(lon2);
        return getDistance(location1, location2);
    }

    public static float getDistance(Location firstLocation, Location secondLocation) {
        float distance = firstLocation.distanceTo(secondLocation);
        return distance;
    }
}
