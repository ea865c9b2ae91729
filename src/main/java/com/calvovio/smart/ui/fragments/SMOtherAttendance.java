/*
 * Lists the users mapped under the current user, read from a per-project table, and gathers the
 * device location into the public latitude, longitude and gps_type fields. checkGps runs from
 * onStart and onResume. It warns when the required location providers are off, then starts one of
 * two sources: Play Services through GmsGps polled by timers, or GeoCoding callbacks when Play
 * Services is unavailable. isGpsStarted keeps a second source from being started.
 * hasStartedChecking stays true until the 60-second deadline on the GmsGps path clears it.
 * saveOtherAttendance copies the latest fix from whichever source was started into the fields.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.location.GeoCoding;
import com.calvovio.location.GeoLocations;
import com.calvovio.location.GmsGps;
import com.calvovio.smart.data.model.SMSubMapping;
import com.calvovio.smart.ui.adapters.OtherAttendanceAdapter;
import com.calvovio.smart.utils.Const;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SMOtherAttendance extends Fragment {
    private PlexiceActivity context;
    private RecyclerView mRVOtherAttendance;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<SMSubMapping> listSubMapping = new ArrayList<>();
    private OtherAttendanceAdapter otherAttendanceAdapter;
    private Context mCtx;
    /**
     * Set once GmsGps is created; onStart and onStop touch the GmsGps connection only while this
     * is true.
     */
    public boolean isGmsStarted = false;
    private StyleInitializer styles;
    public double latitude = 0.0;
    public double longitude = 0.0;
    /**
     * Provider of the last fix, "NO" until one arrives. The GmsGps path stores
     * "PROVIDER|accuracy"; the GeoCoding path stores the provider text as given.
     */
    public String gps_type = "NO";
    public boolean isGpsAndCellular = false;

    public boolean gpsEnabled = false;
    public boolean gmsEnabled = false;
    public GeoCoding geoCoding;
    public GmsGps mGmsLocation;
    public Location mLocation;
    public boolean isGpsStarted;
    public GeoLocations locations;
    private ArrayList<GeoLocations> locationsList;
    /**
     * gpsLocationService replaces these defaults with 1, 10 and 30 before they are used.
     */
    private int gps_period = 20;
    private int network_delay = 60;
    private int last_delay = 120;
    /**
     * True from a checkGps call until finishGpsTask runs; while it is true, onStart skips its own
     * checkGps call.
     */
    private boolean hasStartedChecking = false;
    private BaseForm baseForm;
    /**
     * Leaves baseForm null, and initValues dereferences it, so the view can be built only after
     * the two-argument constructor was used.
     */
    public SMOtherAttendance(){
        super();
    }
    @SuppressLint("ValidFragment")
    public SMOtherAttendance(BaseForm baseForm, FrameLayout containerView) {
       this.baseForm = baseForm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_smother_attendance, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initValues();
        styleScreen(view.findViewById(R.id.smoa_ll_parent));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, unlike onStart, which skips the check while one is pending.
        checkGps();
    }

    @Override
    public void onStop() {
        // The GmsGps connection is stopped here only when isConnected() returns 1, and onStart
        // restarts it when isConnected() returns 0.
        if (isGmsStarted && mGmsLocation != null && mGmsLocation.isConnected() == 1) {
            mGmsLocation.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases GeoCoding's location updates if the fallback path was started.
        if (geoCoding != null)
            geoCoding.cleanupGPS();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isGmsStarted && mGmsLocation != null && mGmsLocation.isConnected() == 0)
            mGmsLocation.onStart();
        if (!hasStartedChecking)
            checkGps();
    }

    private void styleScreen(View viewById) {
        styles = StyleInitializer.getInstance(getActivity());
        StyleInitializer currentStyles = styles;
        // The style value is trimmed before Color.parseColor, which throws
        // IllegalArgumentException on text it cannot read.
        viewById.setBackgroundColor(Color.parseColor(currentStyles.getStyles().get("BackgroundColor").trim()));
    }

    private void initViews(View view) {
        mRVOtherAttendance = (RecyclerView) view.findViewById(R.id.smoa_rv);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRVOtherAttendance.setLayoutManager(mLayoutManager);
    }

    private void initValues() {
        mCtx = getActivity();
        baseForm.selectedTask = getActivity().getResources().getString(R.string.menu_other_attendance);
        // The host activity must be a PlexiceActivity with a support action bar.
        context = (PlexiceActivity) getActivity();
        context.getSupportActionBar().setTitle(context.getResources().getString(R.string.menu_other_attendance));
        // The SubMapping_<projectId> table comes with the generic masters: the users mapped under
        // this one, each with the attendance they marked today.
        String table = Const.TABLE_SUBMAPPING + "_" + baseForm.projectInfo.projectId;
        if (AppData.getInstance().dbHelper.tableExists(table)) {
            // The column order in this select fixes the cursor indexes 0 to 2 read below.
            Cursor c = AppData.getInstance().dbHelper.selectQuery("select " + Const.COL_SUBMAPPING_USERID + ", " + Const.COL_SUBMAPPING_NAME
                    + ", " + Const.COL_SUBMAPPING_ATTENDANCE + " from " + table);
            while (c.moveToNext()) {
                SMSubMapping row = new SMSubMapping();
                row.userId = c.getString(0);
                row.name = c.getString(1);
                row.attendance = c.getString(2);
                listSubMapping.add(row);
            }
            c.close();
        }
        // If the table does not exist, the list stays empty and the adapter shows no rows.
        otherAttendanceAdapter = new OtherAttendanceAdapter(listSubMapping);
        mRVOtherAttendance.setAdapter(otherAttendanceAdapter);
    }

    /**
     * Needs checkGps to have started a source first. Without GmsGps it reads GeoCoding's last
     * values, so geoCoding must exist. With GmsGps it asks for a fresh location, and a null result
     * keeps the previous fields.
     */
    void saveOtherAttendance() {
        if (mGmsLocation == null) {
            latitude = geoCoding.lLat;
            longitude = geoCoding.lLon;
            gps_type = geoCoding.lProvider;
        } else {
            mLocation = mGmsLocation.getLocation();
            setLocation(mLocation);
        }
    }


    public void checkGps() {
        hasStartedChecking = true;
        boolean msgDisplayed = false;

        LocationManager lm = (LocationManager) mCtx.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        gmsEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        String gpsTrackingValue = AppData.getInstance().dbHelper.getSettingValue("GpsTrackingOnSaveBatch");

        // With the GpsTrackingOnSaveBatch setting at "1", only the GPS provider counts; otherwise
        // GPS or the network provider is enough. With network on and GPS off, the dialog shows
        // only in the first case.
        if (!TextUtils.isEmpty(gpsTrackingValue) && gpsTrackingValue.equals("1")) {
            if (!gpsEnabled)
                msgDisplayed = true;
        } else {
            if (!gpsEnabled && !gmsEnabled)
                msgDisplayed = true;
        }

        if (msgDisplayed) {
            new AlertDialog.Builder(mCtx)
                    .setTitle("GPS is not enabled.")
                    .setMessage("The company requires that GPS is enabled. Please turn on GPS")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // OK opens the system location settings. If providers are still off
                            // afterwards, the warning shows again on the next checkGps call, such
                            // as the one from onResume.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

        //CHECK IF GOOGLEPLAY SERVICE IS INSTALLED
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mCtx.getApplicationContext()) == ConnectionResult.SUCCESS) {
            checkLocationWithGps();
        } else {
            // Records whether both providers are on; only this fallback path sets it.
            isGpsAndCellular = gpsEnabled && gmsEnabled;
            // Stops later onResume calls from creating a second GeoCoding.
            if (!isGpsStarted) {
                gpsLocationService();
                isGpsStarted = true;

            }
        }

    }

    private void gpsLocationService() {

        // These values reach GeoCoding's constructor in the order gps_period, last_delay,
        // network_delay, which differs from the field order.
        gps_period = 1;
        network_delay = 10;
        last_delay = 30;
        locationsList = new ArrayList<>();

        locations = new GeoLocations();
        geoCoding = new GeoCoding(mCtx, gps_period, last_delay, network_delay);
        geoCoding.setmContext(mCtx);  /// context is needed for location service
        geoCoding.getLocation();
        // The callback adds to locationsList, so the list must be created above before the
        // listener is registered.
        geoListener();
    }

    //callback to get lat and longs
    private void geoListener() {
        geoCoding.setGeoListener(new GeoCoding.GeoListener() {
            @Override
            public void onBestLocationChange(GeoLocations location, boolean tasklast) {

                // Fixes with a zero latitude or longitude are ignored and leave the fields at
                // their previous values.
                if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                    locations = location;
                    latitude = locations.getLatitude();
                    longitude = locations.getLongitude();
                    gps_type = locations.getProvider();
                    locationsList.add(locations);
                }

                // On the sixth accepted fix, if the provider text contains "GPS" (case-sensitive),
                // GeoCoding is cleaned up. The check runs on every callback, rejected fixes
                // included.
                if (locationsList.size() > 5 && gps_type.contains("GPS")) {

                    geoCoding.cleanupGPS();
                }
            }
        });
    }


    public void checkLocationWithGps() {
        // Shares isGpsStarted with the fallback path, so GmsGps is created at most once per
        // fragment instance.
        if (!isGpsStarted) {
            final int priority = 100;
            long interval = 5;
            long fastestInterval = 1;
            // The deadline is in seconds and is multiplied by 1000 for the timer.
            long extractedDeadLineTime = 60;

            mGmsLocation = new GmsGps(mCtx.getApplicationContext(), priority, interval, fastestInterval);
            mLocation = mGmsLocation.getLocation();
            // Takes any location already available, so the fields may be filled before the timers
            // run.
            setLocation(mLocation);

            // poll every second until a location is available
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    mLocation = mGmsLocation.getLocation();
                    setLocation(mLocation);
                    if (mLocation != null)
                        this.cancel();
                }
            };



            // Timer tasks run on each Timer's own background thread, so the location fields are
            // written off the main thread.
            final Timer timer = new Timer();
            timer.schedule(task, 0, 1000);
            final Timer timer2 = new Timer();
            // At the deadline this stops both timers, makes one last read and calls finishGpsTask,
            // which lets a later onStart run checkGps again.
            TimerTask timerTaskEnd = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    timer2.cancel();
                    try {
                        mLocation = mGmsLocation.getLocation();
                        setLocation(mLocation);
                        if (task != null) {
                            finishGpsTask();
                            task.cancel();
                        }
                    } catch (Exception e) {

                    }

                }
            };

            // 60 s times 1000 gives a delay of 60,000 ms.
            timer2.schedule(timerTaskEnd, extractedDeadLineTime * 1000);
            isGpsStarted = true;
            isGmsStarted = true;
            // Calls this fragment's own onStart. With isGmsStarted now true, GmsGps is started
            // there when isConnected() returns 0. checkGps is not re-entered because
            // hasStartedChecking is true.
            onStart();
        }
    }

    public void finishGpsTask() {

        hasStartedChecking = false;
    }


    /**
     * A null location leaves the previous values. gps_type joins the upper-cased provider and the
     * accuracy, so provider "gps" with accuracy 12.5 gives "GPS|12.5".
     */
    public void setLocation(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            gps_type = location.getProvider().toUpperCase(Locale.ENGLISH) + "|" + location.getAccuracy();
        }

    }

}
