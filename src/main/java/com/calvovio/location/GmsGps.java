package com.calvovio.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's fused-location client, served by Android's LocationManager: priority 100 (high
 * accuracy) listens to GPS and network, any other priority to network only. The update interval
 * is in seconds; LocationManager has no fastest interval, so that one is unused. getLocation
 * answers at once with the newest fix known, started or not.
 */
public class GmsGps implements LocationListener {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private final LocationManager locationManager;
    private final int priority;
    private final long interval;
    private volatile Location mLocation;
    private volatile boolean connected;

    public GmsGps(Context context, int priority, long interval, long fastestInterval) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.priority = priority;
        this.interval = interval;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (priority == PRIORITY_HIGH_ACCURACY && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    public Location getLocation() {
        return LocationService.newer(LocationService.lastKnownLocation(locationManager, providers()), mLocation);
    }

    /**
     * 1 while updates are being received (between onStart and onStop), else 0.
     */
    public int isConnected() {
        return connected ? 1 : 0;
    }

    public synchronized void onStart() {
        if (connected) {
            return;
        }
        for (String provider : providers()) {
            try {
                locationManager.requestLocationUpdates(provider, interval * 1000, 0, this, Looper.getMainLooper());
                connected = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // not allowed or not present: skip this provider
            }
        }
    }

    public synchronized void onStop() {
        locationManager.removeUpdates(this);
        connected = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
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
