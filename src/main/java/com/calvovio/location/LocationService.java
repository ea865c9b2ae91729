/*
 * Holds two package helpers that pick the newest fix by its time, and a listener class that mixes
 * last known fixes with live updates. lastKnownLocation reads cached fixes only and never requests
 * updates; LocationManagerService requests them on its first getLocation, stores each delivered
 * fix, and compares it with the cached ones on every call until stopUsingGPS removes it.
 */
package com.calvovio.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * Location readings from Android's LocationManager.
 */
public class LocationService {

    /**
     * The newest last known fix of the given providers (all enabled ones when null), or null.
     * Without location permission there is none.
     */
    static Location lastKnownLocation(LocationManager lm, List<String> providers) {
        Location best = null;
        try {
            if (providers == null) {
                providers = lm.getProviders(true);
            }
            for (String provider : providers) {
                Location l = lm.getLastKnownLocation(provider);
                // Only a strictly newer time replaces best, so on equal times the provider earlier
                // in the list wins; if a SecurityException stops the loop midway, the fix found so
                // far is still returned.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or unknown provider: no reading
        }
        return best;
    }

    static Location newer(Location a, Location b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        // Equal times return a, the first argument.
        return b.getTime() > a.getTime() ? b : a;
    }

    /**
     * Answers at once from the newest fix known (getLocation never waits), and keeps GPS and network
     * updates coming from the first getLocation until stopUsingGPS.
     */
    public static class LocationManagerService implements LocationListener {

        private static final long MIN_TIME_MS = 1000;
        /**
         * A zero distance means updates are limited by time only, at most one per second.
         */
        private static final float MIN_DISTANCE_M = 0;

        private final LocationManager locationManager;
        private volatile Location latest;
        /**
         * Read and written only inside the synchronized methods.
         */
        private boolean listening;
        private boolean isGPSEnabled;
        private boolean isNetworkEnabled;
        private double mLatitude;
        private double mLongitude;

        public LocationManagerService(Context context) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Run here so the two enabled flags are valid before the first getLocation.
            recheckProviders();
        }

        public void recheckProviders() {
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        public boolean getIsGPSEnabled() {
            return isGPSEnabled;
        }

        public boolean getIsNetworkEnabled() {
            return isNetworkEnabled;
        }

        public synchronized Location getLocation() {
            recheckProviders();
            if (!listening) {
                // The non-short-circuit | makes both requests run even when the GPS one succeeds;
                // with || the network provider would never be asked then. Once this is true no
                // request is made again until stopUsingGPS clears it, even if a provider is
                // enabled later.
                listening = request(LocationManager.GPS_PROVIDER, isGPSEnabled)
                        | request(LocationManager.NETWORK_PROVIDER, isNetworkEnabled);
            }
            // Listener fixes are stored in latest, so a live update newer than every cached fix
            // wins here.
            Location location = newer(lastKnownLocation(locationManager, null), latest);
            // With no fix the last coordinates are kept, and they are 0 before any fix was found.
            if (location != null) {
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
            }
            return location;
        }

        private boolean request(String provider, boolean enabled) {
            if (!enabled) {
                return false;
            }
            try {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                return true;
            } catch (SecurityException | IllegalArgumentException e) {
                return false;
            }
        }

        public double getmLatitude() {
            return mLatitude;
        }

        public double getmLongitude() {
            return mLongitude;
        }

        public synchronized void stopUsingGPS() {
            locationManager.removeUpdates(this);
            listening = false;
        }

        @Override
        public void onLocationChanged(Location location) {
            latest = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
