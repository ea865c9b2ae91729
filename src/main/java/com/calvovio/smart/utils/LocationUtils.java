package com.calvovio.smart.utils;

public class LocationUtils {

    private static final double EARTH_RADIUS_M = 6371000.0;

    /**
     * Great-circle (haversine) distance in metres between two points given in degrees. el is the
     * height difference in metres, added by Pythagoras; callers pass 0.
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2, double el) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double distance = EARTH_RADIUS_M * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return Math.sqrt(distance * distance + el * el);
    }
}
