/*
 * Computes the distance along the Earth's surface between two latitude/longitude points given in
 * degrees; the Location2 overload reads both points' coordinates into the numeric one.
 */
package com.calravik.retail.android.internal.util;

import com.calravik.retail.android.internal.model.Location2;

/**
 * Great-circle distances in metres (haversine on a sphere of radius 6,371,000 m).
 */
public final class GeoUtils {
    private static final double EARTH_RADIUS_METERS = 6371000.0;

    private GeoUtils() {
    }

    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        final double dLat = Math.toRadians(lat2 - lat1);
        final double dLon = Math.toRadians(lon2 - lon1);
        // a lies in 0..1; two points on the equator one degree of longitude apart give about
        // 111,195 m.
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static double distance(Location2 from, Location2 to) {
        return distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }
}
