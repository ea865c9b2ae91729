/*
 * Looks up the last known fix of every enabled provider on each call and keeps no state between
 * calls.
 */
package com.calvovio.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's newest known position at the time of each call; 0 when there is none.
 */
public class LocationHelper {

    private final LocationManager locationManager;

    public LocationHelper(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public double getLat() {
        Location location = LocationService.lastKnownLocation(locationManager, null);
        return location == null ? 0 : location.getLatitude();
    }

    public double getLong() {
        // Each getter queries on its own, so latitude and longitude can come from different fixes
        // if a newer one arrives between the two calls.
        Location location = LocationService.lastKnownLocation(locationManager, null);
        return location == null ? 0 : location.getLongitude();
    }
}
