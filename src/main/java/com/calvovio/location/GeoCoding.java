/*
 * Collects location fixes for a fixed time window, reports a chosen best point to a GeoListener,
 * then writes the final coordinates into the form data. getLocation seeds the history from one
 * cached fix, registers MyLocationListener and starts three timers: a one-second GPS re-request, a
 * later loop that requests GPS and network updates, and a one-shot deadline that reports
 * lLat/lLon/lProvider and calls cleanupGPS. Each fix passes through updateLocation and
 * insertLocation into hLocation, and getBestLocation re-ranks the whole history on every insert.
 * It prefers GPS entries and otherwise takes a digit-agreement consensus of network readings.
 */
package com.calvovio.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.calvovio.ui.baseform.BaseForm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

public class GeoCoding {

    private Context context, mContext;
    private long period, delay, networkDelay, lastDelay;
    private Location currentLocation;
    private LocationManager lm;
    private LocationListener locationListener;
    private ArrayList<GeoLocations> hLocation;
    private boolean isFound = false;
    private final String tag = GeoCoding.class.getSimpleName();
    /**
     * lati and longi hold the latest raw reading. lLat and lLon hold the last point picked by
     * getBestLocation, which is what the deadline task reports; they stay 0.0 if nothing was
     * picked.
     */
    public double lati = 0.0, longi = 0.0, lLat = 0.0, lLon = 0.0;
    /**
     * The polling tasks write plain labels here, and readings write strings such as GPS|5.0
     * (upper-cased provider name, a bar, then the accuracy in metres). getBestLocation matches
     * these strings by substring.
     */
    public String provider = "OTHERS", lProvider = "OTHERS";
    private long startTime = 0, prevTime = 0, time = 0, diff = 0;
    public GeoLocations geoLocation;

    /**
     * cleanupGPS cancels all three timers, and a cancelled Timer rejects new schedules, so one
     * instance supports only one getLocation run.
     */
    private final Timer timer, nTimer, eTimer;
    /**
     * The no-argument Handlers bind to the Looper of the constructing thread, so the object must
     * be built on a thread that has one. Timer tasks run on background threads and post their work
     * here, so location requests and listener callbacks run on that thread.
     */
    private final Handler handler = new Handler();
    private final Handler eHandler = new Handler();
    private final Handler gHandler = new Handler();
    private TimerTask scanTask, scanNTask, exceedTask;
    private GeoListener gListener = null;
    private String _projectID;

    /**
     * The arguments are seconds and are stored as milliseconds. For example, period 5, delay 30
     * and nDelay 10 give updates at least 5000 ms apart, network polling from 10000 ms and the
     * final report at 30000 ms. The delay argument becomes lastDelay, while the polling repeat
     * delay is fixed at 1000 ms.
     */
    public GeoCoding(Context context, long period, long delay, long nDelay) {
        this.context = context;
        this.period = period * 1000;
        this.delay = 1000;
        this.networkDelay = nDelay * 1000;
        this.lastDelay = delay * 1000;
        this.hLocation = new ArrayList<>();
        nTimer = new Timer();
        eTimer = new Timer();
        timer = new Timer();
    }

    /**
     * cleanupGPS passes mContext to BaseForm.getInstance, so it must be set before the deadline
     * fires or cleanupGPS is called.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void set_projectID(String _projectID) {
        this._projectID = _projectID;
    }

    /**
     * With a null listener, or after cleanupGPS clears it, best-location notifications are
     * skipped, and the deadline task neither reports nor cleans up.
     */
    public void setGeoListener(GeoListener listener) {
        this.gListener = listener;
    }

    /**
     * Must run before any timer task, because the tasks use lm and locationListener, which are
     * created here.
     */
    public void getLocation() {

        // Getting LocationManager object from System Service LOCATION_SERVICE
        this.locationListener = new MyLocationListener();
        this.lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // We want to know when the location has been changed;
        // Framework is notified only when there is at least 10 meter change
        List<String> providers = lm.getProviders(true);

        // Walks the enabled providers from the end of the list and keeps only the first non-null
        // last-known fix, so at most one cached location seeds hLocation before live updates
        // arrive.
        for (int i = providers.size() - 1; i >= 0; i--) {
            Location l = lm.getLastKnownLocation(providers.get(i));
            if (l != null) {
                this.provider = l.getProvider().toUpperCase(Locale.ENGLISH) + "|" + l.getAccuracy();
                insertLocation(l.getLatitude(), l.getLongitude(), this.provider);
                break;
            }
        }
        // time is set here so the first onLocationChanged measures its gap from the start of the
        // request rather than from zero.
        startTime = time = System.currentTimeMillis();
        this.provider = "GPS";
        this.lProvider = this.provider;

        // The initial request uses a 10 m minimum distance; the polling tasks later re-register
        // the same listener with 1 m.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, period, 10.0f, locationListener);
        } else {
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, period, 10.0f, locationListener);
        }
        startTask();

    }

    /**
     * All three tasks are scheduled at once, and only their delays order them: GPS polling starts
     * at 300 ms, network polling at networkDelay, and the deadline fires at lastDelay.
     */
    private void startTask() {
        getFromSatelitte();
        getFromAnywhere();
        getLastLocationAfterExceed();
    }

    private void getFromSatelitte() {

        // Runs every second from 300 ms, re-requesting GPS updates on the handler thread, until
        // getFromAnywhere or cleanupGPS cancels timer.
        scanTask = new TimerTask() {
            @Override

            public void run() {

                gHandler.post(new Runnable() {
                    public void run() {
                        try {
                            Log.v(tag, "GPS_PROVIDER");
                            Log.d(tag, "Checking location GPS :  " + ((System.currentTimeMillis() - time) / 1000) + " Context : " + context.getClass().getSimpleName() + " sec");
                            provider = "GPS";
                            lProvider = provider;
                            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, period, 1, locationListener);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                });
            }

        };

        timer.schedule(scanTask, 300, delay);
    }

    private void getFromAnywhere() {

        scanNTask = new TimerTask() {
            @Override
            public void run() {

                handler.post(new Runnable() {
                    public void run() {
                        Log.d(tag, "Checking location in :  " + ((System.currentTimeMillis() - time) / 1000) + " sec Context : " + context.getClass().getSimpleName());
                        try {
                            // Cancelling timer ends the GPS-only polling, while this task keeps
                            // repeating every second on nTimer.
                            timer.cancel();
                            if (isProviderSupported(lm, LocationManager.GPS_PROVIDER)) {
                                Log.v(tag, "GPS_PROVIDER");
                                provider = "GPS";
                                lProvider = provider;
                                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, period, 1, locationListener);
                            }
                            // The network branch runs after the GPS branch, so when both providers
                            // are listed, provider and lProvider end as NETWORK. If network is not
                            // listed, the labels become OTHERS and the network request is still
                            // attempted, with any exception caught below.
                            if (isProviderSupported(lm, LocationManager.NETWORK_PROVIDER)) {
                                Log.v(tag, "NETWORK_PROVIDER");
                                provider = "NETWORK";
                                lProvider = provider;
                                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, period, 1, locationListener);
                            } else {
                                Log.v(tag, "Provider not supported:");
                                provider = "OTHERS";

                                lProvider = provider;
                                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, period, 1, locationListener);
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }
                });
            }

        };
        nTimer.schedule(scanNTask, networkDelay, delay);
    }

    private void getLastLocationAfterExceed() {

        exceedTask = new TimerTask() {
            public void run() {
                eHandler.post(new Runnable() {
                    public void run() {
                        if (gListener != null) {
                            geoLocation = new GeoLocations();
                            geoLocation.setLatitude(lLat);
                            geoLocation.setLongitude(lLon);
                            geoLocation.setProvider(lProvider);
                            Log.d(tag, "last delay called");
                            Log.d(tag, "212 latitude : " + geoLocation.getLatitude() + " longitude : " + geoLocation.getLongitude());
                            isFound = true;
                            gListener.onBestLocationChange(geoLocation, true);
                            cleanupGPS();
                        }
                    }
                });
            }

        };

        // One-shot: after lastDelay it reports whatever was last chosen in lLat/lLon/lProvider
        // (0.0 and 0.0 if nothing was), then calls cleanupGPS, which ends the run.
        eTimer.schedule(exceedTask, lastDelay);

    }


    /**
     * Searches getAllProviders, which also lists disabled providers, for an exact name match. If
     * the providers cannot be listed, the provider counts as unsupported.
     */
    private static boolean isProviderSupported(LocationManager locationManager, String in_Provider) {
        boolean lv_SupportedFlag = false;
        List<String> lv_List;
        try {
            lv_List = locationManager.getAllProviders();
        } catch (Throwable e) {
            // providers could not be listed, treat as unsupported
            return lv_SupportedFlag;
        }
        for (int lv_N = 0; lv_N < lv_List.size(); lv_N++) {
            if (in_Provider.equals(lv_List.get(lv_N))) {
                lv_SupportedFlag = true;
                break;
            }
        }
        return lv_SupportedFlag;
    }

    /**
     * Only fixes with both coordinates positive are filled in. Any other fix, for example a
     * southern latitude such as -33.9, still adds an unfilled GeoLocations to the history. Each
     * insert triggers a full re-ranking.
     */
    private void insertLocation(double latitude, double longitude, String p) {
        GeoLocations g = new GeoLocations();
        if (latitude > 0 && longitude > 0) {
            g.setProvider(p);
            g.setLatitude(latitude);
            g.setLongitude(longitude);
        }
        hLocation.add(g);
        getBestLocation();
    }


    /**
     * Called by the deadline task or from outside. It stops updates and stores the most recently
     * inserted history entry, which need not be the chosen best, into the form data, or 0.0 and
     * 0.0 when the history is empty. It then writes the form file, cancels all timers and drops
     * the listener so later tasks and rankings notify no one.
     */
    public void cleanupGPS() {
        Log.v(tag, "GPS called off is sent " + isFound + " Context : " + context);
        this.isFound = true;
        lm.removeUpdates(locationListener);
        BaseForm bForm = BaseForm.getInstance(mContext);

        if (hLocation.size() > 0) {
            bForm.formDataHelper.setGpsLongitute(hLocation.get(hLocation.size() - 1).getLongitude());
            bForm.formDataHelper.setGpsLatitude(hLocation.get(hLocation.size() - 1).getLatitude());
        } else {
            bForm.formDataHelper.setGpsLongitute(0.0);
            bForm.formDataHelper.setGpsLatitude(0.0);
        }
        bForm.formDataHelper.writeToFile(_projectID, bForm.allScrnComp);
        try {
            timer.cancel();
            nTimer.cancel();
            eTimer.cancel();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        this.gListener = null;
    }

    /**
     * Relies on onLocationChanged having set currentLocation to this same fix just before. Fixes
     * at exactly zero latitude or longitude are not stored.
     */
    private void updateLocation(Location location) {
        Log.d(tag, "GPS? : " + provider + " " + lProvider);
        lati = location.getLatitude();
        longi = location.getLongitude();
        provider = location.getProvider().toUpperCase(Locale.ENGLISH) + "|" + location.getAccuracy();
        if (this.currentLocation.getLatitude() != 0 && this.currentLocation.getLongitude() != 0) {
            insertLocation(lati, longi, provider);
        }

        Log.v(tag, "Latitude : " + this.currentLocation.getLatitude() + " \t Longitude : " + this.currentLocation.getLongitude());
    }

    /**
     * Re-scans the whole history on each call. Any entry whose label contains GPS beats all
     * network entries; among those, the last in the list is chosen and reported if its latitude is
     * positive.
     */
    private void getBestLocation() {

        int count = 0;
        this.geoLocation = new GeoLocations();
        if (hLocation.size() > 0) {
            for (GeoLocations g : hLocation) {
                Log.d(tag,"~~~~~ LIST PROVIDER: "+g.getProvider());
                if (g.getProvider().contains("GPS")) {
                    lLat = g.getLatitude();
                    lLon = g.getLongitude();
                    lProvider = g.getProvider();
                    geoLocation = g;
                    count++;
                }
            }
            Log.d(tag,"Count of points: "+count);
            if (count > 0) {
                if (gListener != null) {
                    if (geoLocation.getLatitude() > 0) {
                        Log.d(tag, "386 latitude : " + geoLocation.getLatitude() + " longitude : " + geoLocation.getLongitude());
                        isFound = true;
                        gListener.onBestLocationChange(geoLocation, true);
                    }
                    Log.d(tag,"While getting GPS provider: "+geoLocation.getProvider());
                }
            } else {

                    // With no GPS entry, every entry is taken as a network reading. lLat, lLon and
                    // lProvider first take the last entry, then the consensus result replaces them
                    // unless it failed with the label NO.
                    ArrayList<Double> aLatitude = new ArrayList<>();
                    ArrayList<Double> aLongitude = new ArrayList<>();


                    for (GeoLocations g : hLocation) {

                        Log.d(tag,"While getting NETWORK provider: "+g.getProvider());
                        if (!g.getProvider().contains("GPS")) {
                            double latitude = g.getLatitude();
                            double longitude = g.getLongitude();
                            lLat = g.getLatitude();
                            lLon = g.getLongitude();
                            lProvider = g.getProvider();
                            provider = lProvider;
                            aLatitude.add(latitude);
                            aLongitude.add(longitude);
                        }
                    }

                    if (aLongitude.size() > 0 && aLatitude.size() > 0) {
                        geoLocation = getMaxPreciseReadings(aLatitude, aLongitude);
                        Log.v(tag, "Actual Latitude : " + geoLocation.getLatitude() + " Actual Longitude : " + geoLocation.getLongitude());
                        if (!lProvider.equalsIgnoreCase("NO")) {
                            Log.v(tag, "Set");
                            lLat = geoLocation.getLatitude();
                            lLon = geoLocation.getLongitude();
                            lProvider = geoLocation.getProvider();
                            provider = lProvider;
                            if (gListener != null) {
                                Log.d(tag, "424 latitude : " + geoLocation.getLatitude() + " longitude : " + geoLocation.getLongitude());
                                isFound = true;
                                gListener.onBestLocationChange(geoLocation, true);
                            }
                        }
                    }
                }
        }
    }

    /**
     * Latitude and longitude are ranked separately, as their Double.toString text, so the result
     * can pair the consensus latitude with a longitude from a different reading. If getBestPoint
     * finds no consensus, it returns an empty string and parseDouble throws. The result is then
     * 0,0 with lProvider set to NO, which getBestLocation ignores.
     */
    private GeoLocations getMaxPreciseReadings(ArrayList<Double> aLatitude, ArrayList<Double> aLongitude) {

        String bestLatitude = null, bestLongitude = null;
        ArrayList<String> aLat = new ArrayList<>();
        ArrayList<String> aLon = new ArrayList<>();
        for (Double lat : aLatitude) {
            if (lat >= 0) {
                aLat.add(lat + "");
            }
        }
        for (Double lon : aLongitude) {
            if (lon >= 0) {
                aLon.add(lon + "");
            }
        }
        bestLatitude = getBestPoint(aLat);
        bestLongitude = getBestPoint(aLon);

        Log.d(tag, "Best Latitude : " + bestLatitude + " Best Longitude : " + bestLongitude);
        double latitude = 0;
        double longitude = 0;
        try {
            latitude = Double.parseDouble(bestLatitude);
            longitude = Double.parseDouble(bestLongitude);

        } catch (NumberFormatException e) {
            latitude = 0;
            longitude = 0;
            lProvider = "NO";
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            latitude = 0;
            longitude = 0;
            lProvider = "NO";
            e.printStackTrace();
        }
        return new GeoLocations(latitude, longitude, lProvider);
    }


    /**
     * Groups readings by their first four decimal digits and returns an empty string unless at
     * least five readings match the leading group. Example: 12.34561 three times and 12.34569
     * twice both give group 3456, which all five strings contain, so the threshold is met.
     * 12.34561 then counts 3 against 2 for 12.34569 and is returned.
     */
    private String getBestPoint(ArrayList<String> geoPoints) {

        int start = 0, end = 4, best = 0, count = 0, prevCount = 0;
        String bestPoint = "", point = "", mid = "", pMid = "", mLat = "";
        ArrayList<String> aMid = new ArrayList<>();
        ArrayList<String> p = new ArrayList<>();
        ArrayList<String> aPoints = new ArrayList<>();
        for (String k : geoPoints) {
            mLat = k;
            StringTokenizer token = new StringTokenizer(mLat, ".");
            // skip the integer part, keep the decimals
            token.nextToken();
            String token2 = token.nextToken();
            // Decimals of four digits or fewer, such as 12.5 or 12.3456, form no group but can
            // still count as matches below.
            if (token2.length() > 4) {
                mid = token2.substring(start, end);
                if (!aMid.contains(mid)) {
                    Log.d(tag, "4 digit latitude: " + mid);
                    aMid.add(mid);
                }
            }
        }


        for (String z : aMid) {
            count = 0;
            for (String y : geoPoints) {
                // Matching is by substring anywhere in the text, so digits in the integer part can
                // also match a group.
                if (y.contains(z)) {
                    count++;
                }
            }
            // With <=, a later group wins a tie in count.
            if (prevCount <= count) {
                prevCount = count;
                pMid = z;

            }
        }

        if (prevCount >= 5 && !pMid.equalsIgnoreCase("")) {

            for (String k : geoPoints) {
                if (k.contains(pMid)) {
                    aPoints.add(k);
                    Log.d(tag, "Useful Point: " + k);
                }
            }
            Log.d(tag, "Size of useful points : " + aPoints.size());
            count = 0;
            for (String a : aPoints) {
                // Each distinct useful point enters `p` once and is counted, so the result is the
                // most frequent string that contains the winning group.
                if (!p.contains(a)) {
                    p.add(a);
                    point = a;
                    count = 0;
                    Log.d(tag, "New point: " + point);
                } else {
                    continue;
                }
                for (String b : aPoints) {
                    if (b.equals(point)) {
                        count++;
                        Log.d(tag, "Point : " + b + " count : " + count);
                        // On a tie, a later distinct string replaces the earlier one as soon as
                        // its count reaches the best.
                        if (best <= count) {
                            best = count;
                            bestPoint = point;
                            Log.d(tag, "Found new best : " + bestPoint + " Count: " + best);
                        }
                    }
                }
            }
        }

        return bestPoint;

    }

    private final class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            Log.d(tag, "Provider " + provider + " " + lProvider);

            // diff is the gap in whole seconds between consecutive fixes; the first gap is
            // measured from the time set in getLocation.
            prevTime = time;
            time = System.currentTimeMillis();
            if (prevTime == 0) diff = 0;
            else diff = (time - prevTime) / 1000;
            Log.d(tag, "Reading in : " + diff + "ms");
            Log.d(tag, "Total Time : " + (time - startTime) / 1000 + "ms");
            // currentLocation must be assigned before updateLocation, which reads it.
            currentLocation = location;
            updateLocation(location);

        }

        /**
         * Provider enable, disable and status events are ignored; only new fixes drive the
         * ranking.
         */
        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    /**
     * Receives each newly chosen location. getBestLocation may call it many times during a run,
     * and the deadline task calls it once more before cleanup. Every call in this class passes
     * true for state.
     */
    public interface GeoListener {
        void onBestLocationChange(GeoLocations geoLocation, boolean state);
    }
}
