/*
 * Shows today's call-cycle stores for one route on a Google map, colouring each marker by the
 * day's assigned, completed and synced counts in the local database. onCreateView finds views in
 * both the fragment and the host activity, reads settings and the user id, then loads the map
 * asynchronously. onMapReady turns on the location layer and plots the markers, each tagged with
 * its ContentValues row. The info window adapter records the shown marker in storeMk and copies
 * its row onto the activity's bottom sheet and direction button, which the click handlers later
 * read for directions, reload and sync. Location updates draw a radius circle around the user,
 * redrawn after a move of more than 100 metres.
 */
package com.calvovio.smart.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.location.GmsGps;
import com.calvovio.smart.data.helpers.CallcycleHelper;
import com.calvovio.smart.data.helpers.QuestionResponseHelper;
import com.calvovio.smart.data.managers.SMSyncManager;
import com.calvovio.smart.ui.activity.SMAttendance;
import com.calvovio.smart.ui.dialogs.SMAlertDialog;
import com.calvovio.smart.utils.LocationUtils;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.smart.utils.Utilities;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as the map's ready, click, info window and location listener, and as the click listener for
 * the host activity's bottom sheet and buttons.
 */
public class SMFragmentCallcycleMap extends Fragment
        implements OnMapReadyCallback, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMyLocationChangeListener,View.OnClickListener {

    private final static String TAG = SMFragmentCallcycleMap.class.getSimpleName();
    private MapView mapView = null;
    private MarkerOptions currentPositionMarker = null;
    private GoogleMap map;
    private GoogleMap.InfoWindowAdapter myInfoWindowAdapter;
    private Realm mRealm;
    public Utilities utilities;
    /**
     * Holds the project's type-master "isGeoFencingRequired" value, defaulting to "No"; it is set
     * only when the bottom sheet is tapped.
     */
    public String isGeoFencingRequired = "";
    int radius = 0;
    /**
     * priority, interval and fastestInterval are handed to a new GmsGps in each onResume.
     */
    int priority = 100;// HIGH_ACCURACY
    long interval = 5;
    long fastestInterval = 1;
    public GmsGps mGmsLocation;
    double lati = 0.0;
    double lngi = 0.0;
    double tPlat = 0.0;
    double tpLng = 0.0;
    double dist = 0.0;
    private Marker currentLocationMarker;
    private Location location, lastL;
    /**
     * Replaced with a fresh list on each plot; the info window adapter reads rows from marker tags
     * rather than from this list.
     */
    private ArrayList<ContentValues> lstTodaysCallcycle = new ArrayList<>();
    /**
     * storeMk is the last store marker whose info window was built; the reload and sync dialogs
     * take the store code from its tag.
     */
    private Marker userMk, storeMk;
    private Context mContext;
    private LayoutInflater inflater;
    private PlexiceDBHelper pdbh;
    private PlexiceObject plexiceObject;
    private StyleInitializer style;
    private int primaryColor;
    /**
     * False until the first location fix draws the user's circle and moves the camera; reset in
     * initVal and onDestroyView so a recreated view zooms in again.
     */
    private boolean isCurrentLocationSet = false;
    private String inTime = "";
    private String outTime = "";
    private String reason = "";
    private BottomSheetBehavior bottomSheetBehavior;
    private FloatingActionButton btnDirection;
    private View viewBottomSheet, viewIndicator;
    private TextView txtStore, txtStoreAddr, txtIn, txtOut, txtDist;
    /**
     * Reset to 0 before each plot and raised once for every row that has both coordinates.
     */
    int displayOutlets = 0;
    private ImageButton btnReload, btnSync;
    private String user = "";
    private String storecode;
    private String scrnGB=null;
    /**
     * Route filter taken from the "Page" argument and passed to the call-cycle query.
     */
    public String route = "";
    private Screen scrn;
    private ProjectInfo projectInfo;
    private BaseForm baseForm;

    /**
     * No-argument constructor the framework uses when re-creating the fragment; it leaves
     * baseForm, scrn and projectInfo unset.
     */
    public SMFragmentCallcycleMap() {

    }

    /**
     * Takes the form, screen and group directly; projectInfo is copied from the form, so baseForm
     * must not be null.
     */
    @SuppressLint("ValidFragment")
    public SMFragmentCallcycleMap(BaseForm baseForm,Screen scrn,String scrngb) {
        this.baseForm=baseForm;
        this.projectInfo=baseForm.projectInfo;
        this.scrn=scrn;
        this.scrnGB=scrngb;
    }

    /**
     * Only page is stored in the arguments bundle, where initVal reads it back as the route;
     * calType is not kept.
     */
    public static SMFragmentCallcycleMap newInstance(String page, String calType,BaseForm baseForm,Screen scrn,String scrnGB) {
        SMFragmentCallcycleMap fragment =new SMFragmentCallcycleMap(baseForm,scrn,scrnGB);
        Bundle args = new Bundle();
        args.putString("Page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.inflater = inflater;
        View mView = inflater.inflate(R.layout.sm_frag_callcycle_map, viewGroup, false);
        initViews(mView, savedInstanceState);
        styleScreen(mView);
        initVal(mView);
        initMap(savedInstanceState);
        initListener();
        return mView;
    }

    /**
     * The sheet and buttons belong to the activity layout, so this makes this fragment their click
     * listener in place of any earlier one.
     */
    private void initListener() {
        btnReload.setOnClickListener(this);
        btnSync.setOnClickListener(this);
        viewBottomSheet.setOnClickListener(this);
        btnDirection.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("Map", "KK Google Map onStop");
    }

    /**
     * Destroys the map view and clears the field, so the later onDestroy finds it null and skips a
     * second destroy; also closes the Realm opened in initVal.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            try {
                // Exceptions from the map view are swallowed so teardown always reaches the Realm
                // close.
                mapView.onDestroy();
            } catch (Exception e) {
            }
            mapView = null;
        }
        if (mRealm != null) {
            mRealm.close();
        }
        Log.d("Map", "KK Google Map onDestroyView");
        isCurrentLocationSet = false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // Enable MyLocation Layer of Google Map
            map.setMyLocationEnabled(true);

            // Enable MyLocation Button in Google Map
            map.getUiSettings().setMyLocationButtonEnabled(true);
            // Zoom level 15 is applied before any fix is known; the first location update later
            // animates to the user at the same zoom.
            map.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
            map.setOnMyLocationChangeListener(this);
            map.setOnInfoWindowClickListener(this);
            // The adapter is created before plotting, so every marker added below already uses it.
            myInfoWindowAdapter = new MyInfoWindowAdapter(lstTodaysCallcycle);
            map.setInfoWindowAdapter(myInfoWindowAdapter);
            map.setOnMarkerClickListener(this);
            googleMap.getUiSettings().setMapToolbarEnabled(true);
            googleMap.getUiSettings().setAllGesturesEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            // Plotting happens here because it needs map to be set.
            plotOutletLocations();

        }
    }

    /**
     * Paints the fragment root with the style's "BackgroundColor"; Color.parseColor throws if that
     * entry is not a valid colour string.
     */
    private void styleScreen(View mView) {
        style = StyleInitializer.getInstance(getActivity());
        mView.setBackgroundColor(Color.parseColor(style.getStyles().get("BackgroundColor").trim()));
    }

    private void initViews(View mView, Bundle savedInstanceState) {
        // Initialises the Maps SDK so the camera and bitmap factories can be used before the map
        // is ready.
        MapsInitializer.initialize(getActivity());
        mapView = (MapView) mView.findViewById(R.id.mapview);
        // These views are looked up in the host activity, not in the inflated fragment view, so
        // the activity layout must contain them.
        btnDirection = (FloatingActionButton) getActivity().findViewById(R.id.btn_direction);
        viewBottomSheet = getActivity().findViewById(R.id.bottom_sheet);
        txtStore = (TextView) getActivity().findViewById(R.id.txt_store);
        txtStoreAddr = (TextView) getActivity().findViewById(R.id.txt_storeaddress);
        txtDist = (TextView) getActivity().findViewById(R.id.txt_distance);
        txtIn = (TextView) getActivity().findViewById(R.id.txt_In);
        txtOut = (TextView) getActivity().findViewById(R.id.txt_Out);
        btnReload = (ImageButton) getActivity().findViewById(R.id.btn_reload);
        btnSync = (ImageButton) getActivity().findViewById(R.id.btn_sync);
        viewIndicator = getActivity().findViewById(R.id.view_indicator);
        // The sheet is made hideable so it can start, and later be set, in the hidden state.
        bottomSheetBehavior = BottomSheetBehavior.from(viewBottomSheet);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Each state change is only logged; visibility of the direction button is handled
                // in onSlide and the click handlers.
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        Log.d("BSB", "hidden");
                        break;
                    }
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        Log.d("BSB", "expanded");
                        break;
                    }
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        Log.d("BSB", "collapsed");
                        break;
                    }
                    case BottomSheetBehavior.STATE_DRAGGING: {
                        Log.d("BSB", "dragging");
                        break;
                    }
                    case BottomSheetBehavior.STATE_SETTLING:
                        Log.d("BSB", "settling");
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.d("BSB", "sliding " + slideOffset);
                // A slide offset of -1 means the sheet has been fully hidden, so the direction
                // button is hidden along with it, which covers swipe-dismiss.
                if (slideOffset == -1) {
                    btnDirection.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Needs scrn with at least one plex object and a stored AuthDetailModel; an existing pdbh is
     * kept, otherwise the shared helper is used. The Realm opened here stays open until
     * onDestroyView.
     */
    public void initVal(View mView) {
        mContext = getActivity();
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        // The first plex object supplies the column names for latitude, longitude, store code and
        // store name used throughout.
        plexiceObject = scrn.getPlexObjects().get(0);
        style = StyleInitializer.getInstance(mContext);
        primaryColor = Color.parseColor(style.getStyles().get("PrimaryColor").trim());
        isCurrentLocationSet = false;
        utilities = new Utilities(mContext);
        mRealm = Realm.getDefaultInstance();
        AuthDetailModel auth = mRealm.where(AuthDetailModel.class).findFirst();
        // The user id is kept as a string for the per-store sync count in getColor.
        user = Long.toString(auth.getUserId());
        route = getArguments().getString("Page");
    }

    /**
     * getMapAsync later calls onMapReady; any exception is swallowed, in which case map stays null
     * and nothing is plotted.
     */
    private void initMap(Bundle savedInstanceState) {
        if (mapView != null) {
            try {
                mapView.onCreate(savedInstanceState);
                mapView.getMapAsync(this);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Reads rows from the table "CALLCYCLE_" plus the project id for the current route; if that
     * table does not exist, or the map is not ready, the map is left as it is.
     */
    public void plotOutletLocations() {
        boolean tableExists;
        tableExists = pdbh.tableExists("CALLCYCLE_" + projectInfo.getProjectId());

        if (tableExists) {
            displayOutlets = 0;
            if (map != null) {
                // clear also removes every circle, including the user's radius circle, which
                // returns only after the next fix more than 100 metres away.
                map.clear();
                lstTodaysCallcycle = CallcycleHelper.getTodaysCallcycle(pdbh, "CALLCYCLE_" + projectInfo.getProjectId(), route);
                for (ContentValues cv : lstTodaysCallcycle) {
                    addMarkerOnMap(map, cv);
                }
            }
        }
    }

    /**
     * Launches SMAttendance when the project's type master has RequiredAttendance set to "Yes",
     * unless the SMAttendance table exists and already holds today's attendance for the user. If
     * the attendance table is missing, the activity is launched anyway.
     */
    void startAttendance() {
        //-----------------------check for is attedance required for project
        boolean tableExists = pdbh.tableExists("TYPE_" + projectInfo.getProjectId());
        if (tableExists && pdbh.gettypemasterstring(projectInfo.projectId, "RequiredAttendance", "No").equalsIgnoreCase("Yes")) {
            //-----------------------check for is attendance table exists or not
            tableExists = pdbh.tableExists("SMAttendance");
            if (tableExists) {
                //-----------------------check for is attendance already taken for today
                Realm myRealm = null;
                myRealm = Realm.getDefaultInstance();
                UserCredentials credentials = myRealm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
                AuthDetailModel auth = myRealm.where(AuthDetailModel.class).findFirst();
                String mUserAccountId = Long.toString(auth.getUserId());
                // This Realm is separate from mRealm and is closed as soon as the user id has been
                // read.
                myRealm.close();
                boolean isAttendanceMarked = pdbh.checkTodayAttendance(pdbh.getCurrentDate(), String.valueOf(mUserAccountId), true,projectInfo.projectId);
                if (isAttendanceMarked) {
                    return;
                }
            }
            //-----------------------attendance required and not yet marked
            Intent attendanceIntent = new Intent(getActivity(), SMAttendance.class);
            attendanceIntent.putExtra("project_id", projectInfo.projectId);
            startActivity(attendanceIntent);
        }
    }

    /**
     * Returns 0 for no work today (blue), 2 when fewer completed than assigned (red), 3 when all
     * are completed and synced (green), and 1 when all are completed but not all synced (yellow).
     * Example: assigned 4, completed 2 gives 2; assigned 4, completed 4, synced 4 gives 3;
     * assigned 4, completed 4, synced 3 gives 1.
     */
    int getColor(String storeCode) {
        int color = 0;
        // escape quotes so the store code cannot break out of the SQL literal
        String safeStoreCode = storeCode != null ? storeCode.replace("'", "''") : null;
        // Both sums count only responses whose responseDate falls on today's local date.
        int assigned = pdbh.getSumOf("assigned", "SMReference", "where storeCode='" + safeStoreCode + "' and projectid='" + projectInfo.projectId + "' and Date(responseDate) = Date('now','localtime')");
        int completed = pdbh.getSumOf("completed", "SMReference", "where storeCode='" + safeStoreCode + "' and projectid='" + projectInfo.projectId + "'and Date(responseDate) = Date('now','localtime')");
        int synced = pdbh.getSyncCount(user, storeCode);
        Log.d("maheshsum", "assigned " + assigned + " completed" + completed + " synced" + synced);
        // When both sums are 0 the result stays 0, whatever the synced count is.
        if (completed > 0 || assigned > 0) {
            if (completed < assigned) {
                color = 2;//red
            } else if (completed >= assigned && completed <= synced) {
                color = 3;//green
            } else if (completed >= assigned) {
                color = 1;//yellow
            }

        }
        return color;
    }

    /**
     * Returns null, and adds nothing, for a null row or one with an empty latitude or longitude;
     * otherwise it adds a coloured marker and a small circle and tags the marker with the row.
     * Double.parseDouble throws on coordinates that are not numbers.
     */
    public Marker addMarkerOnMap(GoogleMap map, ContentValues cv) {
        Marker marker = null;
        if (cv != null) {
            String lat = cv.getAsString(plexiceObject.latitudeField);
            String lng = cv.getAsString(plexiceObject.longitudeField);
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                displayOutlets++;
                String storeCode = cv.getAsString(plexiceObject.dataListField1);
                String storeName = cv.getAsString(plexiceObject.dataListField2);
                LatLng l = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                // The snippet has the form "code|name|lat | lng", while the title holds only the
                // coordinates in brackets.
                String data = storeCode + "|" + storeName + "|" + l.latitude + " | " + l.longitude;
                marker = map.addMarker(new MarkerOptions()
                        .position(l)
                        .title("(" + l.latitude + " , " + l.longitude + ")")
                        .snippet(data)
                        .visible(true));
                int colr = 0;
                switch (getColor(storeCode)) {
                    case 0:
                        // toHexString of an opaque colour int gives eight digits, e.g. 0xFF00FF00
                        // becomes "#ff00ff00", which parseColor reads as ARGB.
                        marker.setIcon(getMarkerIcon("#" + Integer.toHexString(ContextCompat.getColor(getActivity(), R.color.indicator_blue))));
                        colr = ContextCompat.getColor(mContext, R.color.indicator_blue);
                        break;
                    case 1:
                        marker.setIcon(getMarkerIcon("#" + Integer.toHexString(ContextCompat.getColor(getActivity(), R.color.indicator_yellow))));
                        colr = ContextCompat.getColor(mContext, R.color.indicator_yellow);
                        break;
                    case 2:
                        marker.setIcon(getMarkerIcon("#" + Integer.toHexString(ContextCompat.getColor(getActivity(), R.color.indicator_red))));
                        colr = ContextCompat.getColor(mContext, R.color.indicator_red);
                        break;
                    case 3:
                        marker.setIcon(getMarkerIcon("#" + Integer.toHexString(ContextCompat.getColor(getActivity(), R.color.indicator_green))));
                        colr = ContextCompat.getColor(mContext, R.color.indicator_green);
                        break;
                    default:
                        marker.setIcon(getMarkerIcon("#" + Integer.toHexString(ContextCompat.getColor(getActivity(), R.color.indicator_blue))));
                        colr = ContextCompat.getColor(mContext, R.color.indicator_blue);
                        break;
                }

                //Adding circle on marker
                addCircle(l, 5, ContextCompat.getColor(mContext, R.color.button_dark_grey), colr);
                marker.setTag(cv);
            }
        }
        return marker;
    }

    /**
     * The default marker takes only a hue, so saturation and brightness of the colour are dropped;
     * "#ffff0000" yields hue 0.
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    /**
     * Does nothing while map is null; radius is in metres.
     */
    public void addCircle(LatLng lt, int radius, int color1, int color2) {
        if (map != null) {
            CircleOptions circleOptions = new CircleOptions()
                    .center(lt)
                    .radius(radius)
                    .fillColor(color2)
                    .strokeColor(color1);

            map.addCircle(circleOptions);
            Circle circle1 = null;
            circle1 = map.addCircle(new CircleOptions()
                    .center(lt)
                    .radius(radius)
                    .strokeColor(color1)
                    .fillColor(color2));
            circle1.setVisible(true);
        }
    }

    /**
     * The radius comes from the first plex object's radiusInMetersField, 0 when null;
     * Integer.parseInt throws if it is not a whole number. The fill is the stroke colour with
     * alpha 0x4D, roughly 30 percent opacity.
     */
    public void addRadiusOnMarker(GoogleMap map, Location location, boolean isAnimateCamera) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        String radius = scrn.plexObjects.get(0).radiusInMetersField;
        addCircle(latLng, (radius != null) ? Integer.parseInt(radius) : 0, Color.parseColor("#BCA9F5"), Color.parseColor("#4DBCA9F5"));

        if (isAnimateCamera) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15);
            map.animateCamera(cameraUpdate);
        }
    }

    @Override
    public void onResume() {
        // MapView needs the fragment's lifecycle calls forwarded to it; failures are ignored.
        if (mapView != null) {
            try {
                mapView.onResume();
            } catch (Exception e) {

            }

        }
        // A new GmsGps is built on every resume with the priority and interval fields.
        mGmsLocation = new GmsGps(getContext(), priority, interval, fastestInterval);
        super.onResume();
        Log.d("Map", "KK Google Map onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            try {
                mapView.onPause();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception e) {
            }
        }
        Log.d("Map", "KK Google Map onDestroyView");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
        }
    }

    /**
     * The first fix draws the circle and animates the camera; after that a new circle is drawn
     * only when the fix is more than 100 metres from the last one drawn. Example: 80 metres away
     * does nothing, 120 metres draws a circle and moves lastL. Older circles stay on the map.
     */
    @Override
    public void onMyLocationChange(Location location) {

        if (!isCurrentLocationSet) {
            addRadiusOnMarker(map, location, true);
            lastL = location;
            isCurrentLocationSet = true;
        }
        // On the very first fix lastL equals location, so the distance is 0 and no second circle
        // is drawn.
        if (lastL != null && lastL.distanceTo(location) > 100) {
            addRadiusOnMarker(map, location, false);
            lastL = location;

        }
        // The latest fix is kept for the distance shown in the info window.
        this.location = location;
    }

    @Override

    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng coordinates) {
    }

    /**
     * Tapping an info window dismisses the bottom sheet and the direction button if the sheet is
     * showing.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker.getTag() != null) {
            ContentValues cv = (ContentValues) marker.getTag();
            if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                btnDirection.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bottom_sheet:
                ContentValues cv = (ContentValues) view.getTag();
                String lat = cv.getAsString("latitude");
                String lng = cv.getAsString("longitude");
                String storeCode = cv.getAsString("storecode");
                // Refreshes the geofencing flag, then hands the sheet view, with its row tag, to
                // the form's own button listener.
                isGeoFencingRequired = pdbh.gettypemasterstring(projectInfo.projectId, "isGeoFencingRequired", "No");
                baseForm.formBuilder.btnClickListener.onClick(view);
                break;
            case R.id.btn_direction:
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    btnDirection.setVisibility(View.GONE);
                }
                ContentValues cv1 = (ContentValues) view.getTag();
                String lat1 = cv1.getAsString(plexiceObject.latitudeField);
                String lng1 = cv1.getAsString(plexiceObject.longitudeField);
                // Builds a directions link to the store's coordinates, opens it in the Google Maps
                // app first, then in any app that handles the link, and finally shows a toast if
                // neither is found.
                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=" + lat1 + "," + lng1);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException innerEx) {
                    try {
                        intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(intent);
                    } catch (ActivityNotFoundException innerEx2) {
                        Toast.makeText(mContext.getApplicationContext(), "Please Install/Enable google map application", Toast.LENGTH_LONG).show();

                    }
                }
                break;
            case R.id.btn_reload:
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    btnDirection.setVisibility(View.GONE);
                }
                // After confirmation, deletes the selected store's masters and downloads them
                // again for that one store.
                new SMAlertDialog(mContext, SMAlertDialog.WARNING_TYPE)
                        .setTitleText("Alert !")
                        .setContentText("Do you want to reload data ?")
                        .setConfirmText("Yes,reload it!")
                        .setCancelText("No,cancel it!")
                        .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(SMAlertDialog sDialog) {
                                sDialog.dismiss();
                                //delete data with position of selected store
                                String storeCode = ((ContentValues) storeMk.getTag()).getAsString(plexiceObject.dataListField1);
                                QuestionResponseHelper.deleteMastersOnRelaod(projectInfo.projectId, storeCode);
                                ArrayList<String> lstSelStores = new ArrayList<>();
                                lstSelStores.add(storeCode);
                                SMSyncManager syncManager = SMSyncManager.getInstance(mContext);
                                syncManager.initStoreMastersDownloading(projectInfo, lstSelStores, true);
                            }
                        })
                        .setCancelClickListener(new SMAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(SMAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.btn_sync:
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    btnDirection.setVisibility(View.GONE);
                }
                // After confirmation, syncs the sync-master list for the selected store only.
                new SMAlertDialog(mContext, SMAlertDialog.WARNING_TYPE)
                        .setTitleText("Alert !")
                        .setContentText("Do you want to sync data ?")
                        .setConfirmText("Yes,sync it!")
                        .setCancelText("No,cancel it!")
                        .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(SMAlertDialog sDialog) {
                                sDialog.dismiss();
                                String storeCode = ((ContentValues) storeMk.getTag()).getAsString(plexiceObject.dataListField1);
                                ArrayList<String> lstSelStores = new ArrayList<>();
                                lstSelStores.add(storeCode);
                                SMSyncManager syncManager = SMSyncManager.getInstance(mContext);
                                syncManager.initStoreMastersSyncing(projectInfo, lstSelStores, true, SMSyncManager.lstSyncMasters, null);
                            }
                        })
                        .setCancelClickListener(new SMAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(SMAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * The distance is rounded to whole metres for the message, e.g. 152.6 shows as 153; any
     * failure building the dialog is only printed.
     */
    private void showAlertGeofencing(double dist) {
        try {
            new SMAlertDialog(mContext, SMAlertDialog.WARNING_TYPE)
                    .setTitleText("Alert !")
                    .setContentText("You are not in the store geofence area,You are " + String.valueOf(Math.round(dist)) + " meters away")
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                        @Override
                        public void onClick(SMAlertDialog sDialog) {
                            if (pdbh.gettypemasterstring(projectInfo.projectId, "Isdistancerequired", "No").equalsIgnoreCase("Yes")) {
                            }
                            sDialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Builds the content of a store marker's info window and, as a side effect, fills the
    * activity's bottom sheet from the same row.
    */
   class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private View myContentsView;
        private ArrayList<ContentValues> lstCallcycle;

        MyInfoWindowAdapter(ArrayList<ContentValues> lstCallcycle) {
            this.lstCallcycle = lstCallcycle;
        }

        @Override
        public View getInfoContents(Marker marker) {

            // Besides building the view, this records the marker as storeMk, points the
            // activity's shared sheet buttons at this page and copies its row onto the direction
            // button and bottom sheet. Reload, sync and directions act on whichever store's window
            // was shown last.
            if (marker != null && !marker.getTitle().equalsIgnoreCase("YOU ARE HERE!")) {
                storeMk = marker;
                initListener();
                ContentValues cv = (ContentValues) marker.getTag();
                if (cv != null) {
                    // Inflated without a parent because the map draws the returned view as an
                    // image.
                    myContentsView = inflater.inflate(R.layout.information_window_map, null);
                    TextView tvLat = ((TextView) myContentsView
                            .findViewById(R.id.user_lat));
                    TextView tvLon = ((TextView) myContentsView
                            .findViewById(R.id.user_lon));
                    TextView tvStoreName = ((TextView) myContentsView
                            .findViewById(R.id.txtStoreName));
                    TextView tvStoreCode = ((TextView) myContentsView
                            .findViewById(R.id.txtStoreCode));
                    String lat = cv.getAsString(plexiceObject.latitudeField);
                    String lng = cv.getAsString(plexiceObject.longitudeField);
                    String storeCode = cv.getAsString(plexiceObject.dataListField1);
                    String storeName = cv.getAsString(plexiceObject.dataListField2);
                    tvStoreName.setText(storeName);
                    tvStoreCode.setText(storeCode);
                    tvLat.setText(lat);
                    tvLon.setText(lng);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    btnDirection.setVisibility(View.VISIBLE);
                    txtStore.setText(storeName);
                    txtStoreAddr.setText(storeCode);
                    btnDirection.setTag(cv);
                    viewBottomSheet.setTag(cv);
                    storeMk.setTag(cv);
                    // A rejection reason other than "start" or "end" is shown in the Out field and
                    // hides the In field; otherwise in and out times are shown.
                    reason = pdbh.getRejectedReason(storeCode, projectInfo.projectId);
                    if (reason != null && reason.length() > 0 && !reason.equalsIgnoreCase("start") && !reason.equalsIgnoreCase("end")) {
                        txtOut.setText(reason);
                        txtIn.setVisibility(View.GONE);
                    } else {
                        txtIn.setVisibility(View.VISIBLE);
                        inTime = pdbh.getStoreIntime(storeCode, projectInfo.projectId);
                        outTime = pdbh.getStoreOuttime(storeCode, projectInfo.projectId);
                        try {
                            // Keeps the first five characters after the first space, so a value
                            // whose time part is "09:15:30" shows as "09:15". A null value makes
                            // both labels bare, and the null checks below keep them bare; a
                            // non-null value without a space is still written untrimmed below.
                            inTime = inTime.split(" ")[1].substring(0, 5);
                            outTime = outTime.split(" ")[1].substring(0, 5);
                        } catch (Exception e) {
                            txtIn.setText("In:");
                            txtOut.setText("Out:");
                        }
                        if (inTime != null) {
                            txtIn.setText("In:" + inTime);
                        }
                        if (outTime != null) {
                            txtOut.setText("Out:" + outTime);
                        }
                    }
                    // the current location is only known after the first location update
                    if (location != null) {
                        // Casting truncates, so 152.9 metres shows as 152.
                        int dist = (int) LocationUtils.calculateDistance(location.getLatitude(), location.getLongitude(), Double.parseDouble(lat), Double.parseDouble(lng), 0);
                        txtDist.setText(dist + " Meters away.");
                    }
                    // Uses the same status mapping as the marker colour in addMarkerOnMap.
                    switch (getColor(storeCode)) {
                        case 0:
                            viewIndicator.setBackgroundColor(getResources().getColor(R.color.indicator_blue));
                            break;
                        case 1:
                            viewIndicator.setBackgroundColor(getResources().getColor(R.color.indicator_yellow));
                            break;
                        case 2:
                            viewIndicator.setBackgroundColor(getResources().getColor(R.color.indicator_red));
                            break;
                        case 3:
                            viewIndicator.setBackgroundColor(getResources().getColor(R.color.indicator_green));
                            break;
                        default:
                            viewIndicator.setBackgroundColor(getResources().getColor(R.color.indicator_blue));
                            break;
                    }
                }
            }
            // For a marker titled "YOU ARE HERE!" or one with no tag, the view built for the
            // previous store is returned again, or null if none was built yet.
            return myContentsView;
        }

        @Override
        public View getInfoWindow(Marker arg0) {
            // Returning null keeps the default window frame around the view from getInfoContents.
            return null;
        }
    }


}
