/*
 * Shows one store's status reports as swipeable tabs and lets the user record Start, Resume, End
 * or a reason for the store in the local database, with location, provider and optional battery
 * level. It then hands the press on to the form's own button listener. onCreateView reads project
 * flags, reason lists and tab titles from the database and binds them to the views. Each tab's
 * rows are loaded when its page is scrolled or selected. A location source is chosen in checkGps,
 * either GmsGps polled by timers or GeoCoding callbacks. Both write the shared latitude, longitude
 * and gps_type fields, which the button tasks and the geofence check read later.
 */
package com.calvovio.smart.ui.screens;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationRequest;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.location.GeoCoding;
import com.calvovio.location.GeoLocations;
import com.calvovio.location.GmsGps;
import com.calvovio.smart.data.model.SMStoreCV;
import com.calvovio.smart.ui.dialogs.SMAlertDialog;
import com.calvovio.smart.ui.fragments.SMFragmentStoreStatus;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.smart.utils.Utilities;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.util.Utils;

import io.realm.Realm;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment hosted by a BaseForm. All per-store state lives in instance fields that the lifecycle
 * methods, click handlers and background tasks share.
 */
public class SMStoreCVScreen extends android.support.v4.app.Fragment implements View.OnClickListener {

    /*--------------------------------------------------------------------------------------------*/
    /*
     * Data members.
     */
    public String user = "", spinnerItem = "", storecode = "", gps_type = "NO";
    /**
     * Filled by TabsPagerAdapter.getItem in the order the pager creates pages, and read back by
     * page position. The two only match while pages are created in position order.
     */
    ArrayList<SMFragmentStoreStatus> storeStatusFragments = new ArrayList<>();
    /**
     * Replaced in initflags by the project's rejection reasons with a placeholder at index 0, so a
     * size above 1 means at least one real reason exists.
     */
    ArrayList<String> reasons = new ArrayList<>();
    /**
     * StartbtnValue and EndbtnValue record whether the button label was the plain Start or End
     * label at click time. geoFenced starts true, so presses go ahead when geofencing is off or no
     * fix exists. It changes only when checkGeofence can measure a distance.
     */
    boolean StartbtnValue = true, EndbtnValue = true, geoFenced = true;
    /**
     * Priority and both intervals are handed unchanged to the GmsGps constructor in
     * checkLocationWithGps.
     */
    int priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
    long interval = 5, fastestInterval = 1;
    public Location mLocation;
    long lastDelay = 60;
    /**
     * timer runs the one-second polling task and fTimer the single final read. onDestroy cancels
     * both.
     */
    private Timer timer, fTimer;
    public GmsGps mGmsLocation;
    /**
     * isGmsStarted turns true once checkLocationWithGps has built mGmsLocation. onStart and onStop
     * only connect or disconnect GmsGps after that.
     */
    public boolean isGmsStarted = false, isGpsAndCellular = false;
    /**
     * Set by checkGps and cleared by finishGpsTask, so onStart starts a new check only when none
     * is running.
     */
    private boolean hasStartedChecking = false;
    /**
     * Both flags are refreshed on every checkGps call: gpsEnabled from the GPS provider and
     * gmsEnabled from the network provider.
     */
    public boolean gpsEnabled = false, gmsEnabled = false;//always start with gms disabled
    /**
     * Zero in either coordinate is treated as "no fix yet" by checkGeofence and by the GeoCoding
     * listener.
     */
    public double latitude = 0, longitude = 0;
    /**
     * These defaults are overwritten with 1, 10 and 30 in gpsLocationService before GeoCoding is
     * built.
     */
    private int gps_period = 20, network_delay = 60, last_delay = 120;
    public GeoLocations locations;
    private ArrayList<GeoLocations> locationsList;
    public GeoCoding geoCoding;

    /**
     * Set true after either location path starts, so later checkGps calls never create a second
     * GmsGps, timer pair or GeoCoding.
     */
    public boolean isGpsStarted;

    /**
     * Recomputed on every onResume from whether a Start entry already exists for this user, store
     * and project.
     */
    private boolean isStoreStarted = false;
    private boolean isFromGoogleMAp = false;
    private LinearLayout ll_bottom;
    /**
     * Button labels set in initflags. The click handlers decide their path by comparing the
     * current button text with these strings.
     */
    public String rejectReason, endReason, startReason, resumeReason;
    private boolean storeRejectionDirect;
    /**
     * isStoreLock comes from the StoreLock flag. It adds Start and End to the reasons and selects
     * the locked branch, in which entries need isStoreEnable.
     */
    private boolean isStoreLock = false, isProductInformationTemp = false;
    private StyleInitializer styles;
    public View rootView;
    public Utilities utilities;
    private Button btnStart, btnEnd;
    private Spinner reasonSpinner;
    private LinearLayout llReason;
    public ArrayList<SMStoreCV> storeData;
    private Toolbar toolbar;
    private TabsPagerAdapter adapter;
    /**
     * titles has one entry per tab. Attribute1 and Val1 are the row lists passed to the current
     * tab's fragment. Attribute and Val keep the last GapReport lists.
     */
    public ArrayList<String> titles, Attribute1, Val1, Attribute, Val;
    /**
     * Store coordinates from getStoreLocation. checkGeofence reads index 0 as latitude and index 1
     * as longitude.
     */
    double[] location;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Assigned in initValues. Every method that queries the database must run after that point in
     * onCreateView.
     */
    private PlexiceDBHelper pdbh;

    BaseForm baseForm;
    ProjectInfo projectInfo;

    ArrayList<PlexiceObject> plexiceObject;

    String userName = "";

    /*--------------------------------------------------------------------------------------------*/
    /*
     * Constructors.
     */

    public SMStoreCVScreen() {

    }

    /**
     * The constructor that supplies baseForm and projectInfo, which onCreateView and every later
     * step read directly.
     */
    @SuppressLint("ValidFragment")
    public SMStoreCVScreen(BaseForm baseForm) {
        this.baseForm = baseForm;
        // Plex objects of the form's current screen, taken once at construction.
        this.plexiceObject = baseForm.formBuilder.scrn.getPlexObjects();
        this.projectInfo = baseForm.projectInfo;

    }

    /**
     * Refreshes the GPS check and then resets the two button labels from the database on each
     * return to the screen.
     */
    @Override
    public void onResume() {
        checkGps();
        Log.d("tag", "tag");

        // Looks up whether a row with the Start label already exists for this user, store and
        // project.
        isStoreStarted = pdbh.isRejectionExists(user, storecode, startReason, projectInfo.projectId);
        // The reason row is hidden on every resume. It reappears only when End is pressed while it
        // carries the Reject label.
        llReason.setVisibility(View.GONE);
        reasonSpinner.setVisibility(View.GONE);

        // A started store shows Resume/End. Otherwise End shows Reject when real reasons exist.
        // Example: reasons ["--- SELECT ---","Closed"] has size 2, so the buttons read Start and
        // Reject.
        if (isStoreStarted) {
            btnStart.setText(resumeReason);
            btnEnd.setText(endReason);
        } else {
            btnStart.setText(startReason);
            if (reasons.size() > 1) {
                btnEnd.setText(rejectReason);
            } else
                btnEnd.setText(endReason);
        }


        super.onResume();
    }

    /**
     * Reconnects GmsGps when it reports 0 from isConnected, then starts a GPS check only if none
     * is already in progress.
     */
    @Override
    public void onStart() {

        super.onStart();
        if (isGmsStarted && mGmsLocation != null) {
            if (mGmsLocation.isConnected() == 0) {
                mGmsLocation.onStart();
            }
        }
        // GPS based

        if(!hasStartedChecking)
        {
            checkGps();
        }
    }

    /**
     * Disconnects GmsGps while the fragment is stopped, but only when isConnected reports 1.
     */
    @Override
    public void onStop() {

        if (isGmsStarted && mGmsLocation != null) {
            if (mGmsLocation.isConnected() == 1) {
                mGmsLocation.onStop();
            }
        }

        super.onStop();
    }

    /**
     * Stops GeoCoding updates and cancels both timers so no location work keeps writing into this
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (geoCoding != null) {
            geoCoding.cleanupGPS();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (fTimer != null) {
            fTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Read from the MandatoryStart and MandatoryEnd flags. They add database checks before the
     * Start and End presses are handled.
     */
    private boolean startMandatory = false, endMandatory = false;

    /**
     * The order matters. initViews must come before the styling calls that use the buttons and
     * spinner. initValues assigns pdbh, storecode and titles and builds the tabs before initflags
     * and setAdapters query the database. initflags fills reasons before setAdapters binds them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sm_screen_storecv, container, false);
        initViews();
        styleScreen(rootView);
        applyStylestoButton();
        applyStylestoComboBox();
        initValues();
        initflags();

        setAdapters();
        initListeners();
        initMenu();


        return rootView;
    }

    /**
     * Rebuilds the form menu for this screen. Command 1000 is added only when the current page
     * differs from the form's start page, and 1001 is added in both cases.
     */
    private void initMenu() {

        baseForm.mainMenu.clear();
        baseForm.menuObject.clear();

        if(baseForm.startScreenPgNumber != baseForm.naviPgNumber)
        {
            baseForm.addCommand(1000);
            baseForm.addCommand(1001);
        }else {
            baseForm.addCommand(1001);
        }
    }


    /**
     * Makes the spinner full width with side margins from Utils.GetMargin. It then sets a 20 px
     * bottom margin on the layout params object the spinner now holds.
     */
    private void applyStylestoComboBox() {

        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int txtLeftMargin = Utils.GetMargin(getActivity());
        txtParams.leftMargin = txtLeftMargin;
        txtParams.rightMargin = txtLeftMargin;
        reasonSpinner.setLayoutParams(txtParams);ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) reasonSpinner.getLayoutParams();
        marginLayoutParams.bottomMargin = 20;
    }

    /**
     * Builds shared state drawables for both buttons from the PrimaryColor and TertiaryColor style
     * entries. This replaces the plain backgrounds set in styleScreen, so it must run after
     * styleScreen.
     */
    private void applyStylestoButton() {

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
        shape.setCornerRadius(4);

        ColorDrawable btn_pre = new ColorDrawable(Color.parseColor(styles.getStyles().get("TertiaryColor").trim()));
        ColorDrawable btn_dis = new ColorDrawable(Color.parseColor("#C6C6C6"));

        // A StateListDrawable uses the first state that matches, so pressed is listed before
        // enabled. A pressed enabled button shows the tertiary color, not the primary one.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, btn_pre);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, shape);
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, btn_dis);

        // View.setBackground exists from API 16. Older devices go through the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            btnStart.setBackground(stateDrawable);
            btnEnd.setBackground(stateDrawable);
        } else {
            btnStart.setBackgroundDrawable(stateDrawable);
            btnEnd.setBackgroundDrawable(stateDrawable);
        }


        // ColorStateList

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{}
        };

        // Colors pair with states by index: grey when disabled, primary when pressed, tertiary
        // otherwise. The empty state set matches anything, so it must stay last.
        int[] colors = new int[]{
                Color.parseColor("#A2A2A2"),
                Color.parseColor(styles.getStyles().get("PrimaryColor").trim()),
                Color.parseColor(styles.getStyles().get("TertiaryColor").trim())
        };

        ColorStateList stateListDrawable = new ColorStateList(states, colors);
        btnStart.setTextColor(stateListDrawable);
        btnEnd.setTextColor(stateListDrawable);
    }

    /**
     * Looks up the views in the freshly inflated rootView. Every later method relies on these
     * fields being non-null.
     */
    private void initViews() {

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        btnStart = (Button) rootView.findViewById(R.id.btnStart);
        btnEnd = (Button) rootView.findViewById(R.id.btnEnd);
        llReason = (LinearLayout) rootView.findViewById(R.id.llReason);
        ll_bottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        reasonSpinner = (Spinner) rootView.findViewById(R.id.spStatus);
    }

    /**
     * Stores the StyleInitializer singleton in styles, which applyStylestoButton reads, and
     * applies the background color to the whole screen.
     */
    private void styleScreen(View root) {

        styles = StyleInitializer.getInstance(getActivity());
        root.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));

         btnStart.setBackground(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor").trim())));
         btnEnd.setBackground(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor").trim())));
    }

    /**
     * Each flag is true only when its type-master value equals "Yes" ignoring case, with "No" as
     * the default.
     */
    private void initflags() {

        storeRejectionDirect = pdbh.gettypemasterstring(projectInfo.projectId, "StoreRejectionDirect", "No").equalsIgnoreCase("Yes");
        isStoreLock = pdbh.gettypemasterstring(projectInfo.projectId, "StoreLock", "No").equalsIgnoreCase("Yes");
        isProductInformationTemp = pdbh.gettypemasterstring(projectInfo.projectId, "ProductInformationTemp", "No").equalsIgnoreCase("Yes");

        startReason = "Start";
        endReason = "End";
        resumeReason = "Resume";
        rejectReason = "Reject";

        // The placeholder goes at index 0, so spinner position 0 is never a real reason and the
        // selection listener skips it.
        reasons = pdbh.getTypeReasons(projectInfo.projectId, "StoreRejection");
        reasons.add(0, "--- SELECT ---");

        // startMandatory and endMandatory are read here, after pdbh was set in initValues.
        startMandatory = pdbh.gettypemasterstring(projectInfo.projectId, "MandatoryStart", "No").equalsIgnoreCase("Yes");

        endMandatory = pdbh.gettypemasterstring(projectInfo.projectId, "MandatoryEnd", "No").equalsIgnoreCase("Yes");


    }

    /**
     * When equal to "Yes" ignoring case, both buttons run checkGeofence before doing any work.
     */
    public String isGeoFencingRequired = "";

    /**
     * Loads the user id and user name from Realm, the store code from the form's map, the tab
     * titles, geofence settings and store location. It ends by building the tab pager, which needs
     * titles to be set.
     */
    private void initValues() {

        Realm realm = Realm.getDefaultInstance();

        storecode = baseForm.mpCont.get("Storecode");
        AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
        // The user id is kept as text because every database call takes it as a string.
        user = Long.toString(auth.getUserId());

        utilities = new Utilities(getActivity());

        // Credentials are looked up by Id 1, and their user name becomes the prefix of the Json
        // report key.
        UserCredentials userCredentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        userName = userCredentials.getUsername();


        titles = new ArrayList<>();
        Attribute1 = new ArrayList<>();
        Val1 = new ArrayList<>();


        // An existing helper is kept. Otherwise the shared helper from AppData is used.
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;

        titles = pdbh.getDistinctTileForStoreCv(storecode, projectInfo.projectId);

        baseForm.selectedTask = "";

        isGeoFencingRequired = pdbh.gettypemasterstring(projectInfo.projectId, "isGeoFencingRequired", "No");
        // Default is 1000. A non-numeric Radius value makes parseInt throw NumberFormatException
        // during onCreateView.
        radius = Integer.parseInt(pdbh.gettypemasterstring(projectInfo.projectId, "Radius", "1000"));

        location = pdbh.getStoreLocation(storecode, projectInfo.projectId);
        setUpTabs();
    }

    /**
     * Binds the reasons to the spinner and applies the lock-related button states.
     */
    private void setAdapters() {

        // Under StoreLock the list becomes, for example, ["--- SELECT
        // ---","Start","End","Closed"], so Start and End can be picked from the spinner too.
        if (isStoreLock) {
            reasons.add(1, "Start");
            reasons.add(2, "End");
        }


        // With StoreLockResponse on, the End button starts disabled and its state drawable shows
        // the grey disabled look.
        if (pdbh.gettypemasterstring(projectInfo.projectId, "StoreLockResponse", "No").equalsIgnoreCase("Yes"))
            btnEnd.setEnabled(false);


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, reasons);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        // attaching data adapter to spinner
        reasonSpinner.setAdapter(dataAdapter);

        // The listener is attached only when a real reason exists. With the placeholder alone, the
        // spinner stays hidden.
        if (reasons.size() > 1) {
            initSpinners();
        } else {
            reasonSpinner.setVisibility(View.GONE);
        }

    }

    private void initListeners() {
        btnStart.setOnClickListener(this);
        btnEnd.setOnClickListener(this);
    }

    /**
     * Any real selection writes the entry at once through spinnerValueSync. The placeholder at
     * position 0 is ignored, including the spinner's initial selection.
     */
    private void initSpinners() {


        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                spinnerItem = reasonSpinner.getSelectedItem().toString();
                if (!spinnerItem.equalsIgnoreCase("--- SELECT ---")) {

                    spinnerValueSync();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Records the reason picked in the spinner in a background task, then reports the outcome on
     * the UI thread and may pass an End press on to the form.
     */
    private void spinnerValueSync() {

        new AsyncTask<Void, Void, Void>() {
            private ProgressDialog St_PD;
            private boolean isStoreEntryMade = false;
            private boolean isTargetAchieved = true;
            private int target = 0, achieved = 0;

            @Override
            protected Void doInBackground(Void... params) {

                Date date = new Date();

                if (latitude != 0 && longitude == 0) {
                }

                // Sets the view-task marker on the store's call cycle: 1 when "View Tasks" is
                // picked, 0 for any other reason.
                pdbh.updateViewTaskCallCyle(spinnerItem.equalsIgnoreCase("View Tasks")?1:0,projectInfo.projectId,storecode);

                // Under StoreLockResponse an "End" pick is always treated as target not met.
                // Otherwise only "End" reads the StoreEnd percentage.
                if (pdbh.gettypemasterstring(projectInfo.projectId, "StoreLockResponse", "No").equalsIgnoreCase("Yes")) {


                    if (spinnerItem.equalsIgnoreCase("End"))
                        isTargetAchieved = false;

                } else if (spinnerItem.equalsIgnoreCase("End")) {

                    try {
                        // Example: StoreEnd "80" with 65 achieved leaves isTargetAchieved false
                        // and no row is written. A non-numeric value falls back to 0, which skips
                        // the check.
                        target = Integer.parseInt(pdbh.gettypemasterstring(projectInfo.projectId, "StoreEnd", "0"));
                    } catch (Exception e) {

                        target = 0;
                    }

                    if (target > 0) {

                        achieved = pdbh.getTargetAchievedPercent(user, storecode, target, projectInfo.projectId);

                        if (achieved < target) {

                            isTargetAchieved = false;
                        }
                    }
                }


                // The locked branch applies when the StoreLock field or either lock flag in the
                // database is on. It writes only when isStoreEnable accepts the store.
                if (isStoreLock || pdbh.gettypemasterstring(projectInfo.projectId, "StoreLock", "No").equalsIgnoreCase("Yes") || pdbh.gettypemasterstring(projectInfo.projectId, "StoreLockSE", "No").equalsIgnoreCase("Yes")) {

                    if (isTargetAchieved) {

                        if (pdbh.isStoreEnable(storecode, projectInfo.projectId)) {

                            // Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f…". The coordinates
                            // are the shared fields at this moment, possibly 0 when no fix has
                            // arrived.
                            pdbh.insertRejectedCallCycle(projectInfo.projectId, user, storecode, spinnerItem, "" + new Timestamp(date.getTime()), latitude + "", longitude + "", "0", gps_type);

                            if (pdbh.gettypemasterstring(projectInfo.projectId, "isBattery", "No").equalsIgnoreCase("Yes")) {
                                // The battery row reuses the same timestamp with a
                                // "_Battery_status" suffix. It stores the battery percent
                                // truncated to an int where gps_type would go.
                                pdbh.insertRejectedCallCycle(projectInfo.projectId, user, storecode, spinnerItem + "_Battery_status", "" + new Timestamp(date.getTime()), latitude + "", longitude + "", "0", String.valueOf((int) getBatteryLevel()));
                            }
                            isStoreEntryMade = true;

                        }
                    }
                } else {


                    if (isTargetAchieved) {

                        // Without a lock the row is written whenever the target check passed,
                        // whatever reason was picked.
                        pdbh.insertRejectedCallCycle(projectInfo.projectId, user, storecode, spinnerItem, "" + new Timestamp(date.getTime()), latitude + "", longitude + "", "0", gps_type);

                        if (pdbh.gettypemasterstring(projectInfo.projectId, "isBattery", "No").equalsIgnoreCase("Yes")) {
                            pdbh.insertRejectedCallCycle(projectInfo.projectId, user, storecode, spinnerItem + "_Battery_status", "" + new Timestamp(date.getTime()), latitude + "", longitude + "", "0", String.valueOf((int) getBatteryLevel()));
                        }

                        isStoreEntryMade = true;
                    }
                }

                return null;
            }

            // Runs on the UI thread: closes the progress dialog, explains a missing entry, then
            // decides whether to pass the press on to the form.
            @Override
            protected void onPostExecute(Void result) {


                if (St_PD != null && St_PD.isShowing()) {
                    St_PD.dismiss();
                }

                if (!isStoreEntryMade) {

                }


                // A toast appears only when no entry was made. The one case left silent is
                // StoreLockResponse with "End" and the target unmet.
                if (!(isStoreEntryMade || (pdbh.gettypemasterstring(projectInfo.projectId, "StoreLockResponse", "No").equalsIgnoreCase("Yes") && spinnerItem.equalsIgnoreCase("End") && !isTargetAchieved))) {

                    if (spinnerItem.equalsIgnoreCase("End") && !isTargetAchieved) {

                        Toast.makeText(getActivity(), "Please complete atleast " + target + "% before selecting End. Currently " + achieved + "% of task is done", Toast.LENGTH_LONG).show();

                    }
                    else if(!spinnerItem.equalsIgnoreCase("View Tasks")){

                        Toast.makeText(getActivity(), "Either this store is compeleted or other store is incomplete. Please select View Tasks to view the tasks.", Toast.LENGTH_LONG).show();

                    }
                    else
                    {
                        Toast.makeText(getActivity(), "This store will be available for view purpose. To enable it please select other than View Tasks", Toast.LENGTH_LONG).show();

                    }
                }


                // The press is passed on as an End click for any reason other than "View Tasks",
                // except a Start entry that was written. Example: "Closed" written leads to an End
                // click, while "Start" written only shows "Start entry inserted".
                if ((!isStoreEntryMade || !spinnerItem.trim().equalsIgnoreCase("Start")) && !spinnerItem.trim().equalsIgnoreCase("View Tasks"))
                    baseForm.formBuilder.btnClickListener.onClick(btnEnd);
                else if (!spinnerItem.trim().equalsIgnoreCase("View Tasks"))
                    Toast.makeText(getActivity(), "Start entry inserted", Toast.LENGTH_LONG).show();

                super.onPostExecute(result);
            }

            // Shows the progress dialog only when the activity is not finishing.
            @Override
            protected void onPreExecute() {

                if (St_PD != null && St_PD.isShowing()) {
                    St_PD.dismiss();
                }
                if (!getActivity().isFinishing()) {
                    St_PD = ProgressDialog.show(getActivity(), "", "Updating Store Status");
                }

                super.onPreExecute();
            }

        }.execute();

    }


    /**
     * Builds a fresh pager adapter over titles and links the tab strip to it. The adapter's
     * constructor empties storeStatusFragments first.
     */
    public void setUpTabs() {
        adapter = new TabsPagerAdapter();
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        // Four or more tabs scroll. Up to three share the width: 4 titles give MODE_SCROLLABLE and
        // 3 give MODE_FIXED.
        if (titles.size() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }

        // Keeps every page alive, so fragments built by getItem stay at the index they were added
        // with while the user swipes.
        viewPager.setOffscreenPageLimit(titles.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // During a swipe, position is the page at the left edge, and the title comes from
                // the same position. This runs on every scroll frame and reloads the rows from
                // the database each time.
                String st;
                String t = titles.get(position);

                // The report type stored for this tab title chooses how the rows are built.
                // SMFragmentStoreStatus.level and st are static and shared by all tabs, so they
                // are set before each setupRecyclerView.
                st = pdbh.getdistinctRpt_Type(projectInfo.projectId, t);
                SMFragmentStoreStatus.level = 0;

                // Json tabs get a key made of the user name, store code and the first summary
                // row's attribute, with empty row lists.
                if (st.equalsIgnoreCase("Json")) {
                    storeData = pdbh.getSummaryDataForVariable(storecode, "json", projectInfo.projectId);
                    storeStatusFragments.get(position).setupRecyclerView("Json", userName + storecode + storeData.get(0).attribute, new ArrayList<>(), new ArrayList<>());

                } else if (st.equalsIgnoreCase("powerbi")) {
                    // powerbi tabs get only the value list and no attributes.
                    ArrayList<String> vals = pdbh.getDistinctValForStoreCv(storecode, t, projectInfo.projectId);
                    storeStatusFragments.get(position).setupRecyclerView("powerbi", "", new ArrayList<>(), vals);

                } else if (st.equalsIgnoreCase("UNAVAILABLE")) {

                    ArrayList<String> attributes = pdbh.getDistinctAtttributeeForStoreCv(storecode, t, projectInfo.projectId);
                    ArrayList<String> vals = pdbh.getDistinctValForStoreCv(storecode, t, projectInfo.getProjectId());

                    // When no attributes come back, Attribute1 and Val1 keep whatever an earlier
                    // tab left in them.
                    if (attributes != null && attributes.size() > 0) {
                        // Pipe-separated attributes use the part before the first "|". Example at
                        // position 0: "Shelf|A" with values ["Yes"] asks for responses to "Shelf"
                        // with "Yes". Three responses give Val1 = ["Yes","Yes","Yes"].
                        if (attributes.get(0).contains("|")) {
                            String[] parts = attributes.get(position).split("\\|");
                            Attribute1 = pdbh.getResponsesByTaskName(user, storecode, parts[0], vals.get(0), projectInfo.projectId);
                        } else {
                            Attribute1 = pdbh.getResponsesByTaskName(user, storecode, attributes.get(0), vals.get(0), projectInfo.projectId);
                        }
                        Val1.clear();
                        for (String str : Attribute1)
                            Val1.add(vals.get(0));

                    }
                    SMFragmentStoreStatus.st = st;
                    storeStatusFragments.get(position).setupRecyclerView("", "", Attribute1, Val1);

                } else if (st.equalsIgnoreCase("GapReport")) {
                    // Each attribute's value is the display text of its gap report for this user
                    // and store.
                    Attribute1 = pdbh.getDistinctAtttributeeForStoreCv(storecode, t, projectInfo.projectId);
                    Attribute1 = pdbh.getDistinctAtttributeeForStoreCv(storecode, t, projectInfo.projectId);
                    Val1.clear();

                    for (String str : Attribute1) {
                        String res = pdbh.getGapReportForStoreCV(user, storecode, str).display;
                        Val1.add(res);
                    }

                    // Attribute and Val refer to the same list objects as Attribute1 and Val1, not
                    // copies.
                    Attribute = Attribute1;
                    Val = Val1;

                    SMFragmentStoreStatus.st = st;
                    storeStatusFragments.get(position).setupRecyclerView("", "", Attribute1, Val1);

                } else {
                    // Any other type shows the attribute and value lists exactly as the database
                    // returns them. A missing fragment at this position only prints a stack trace.
                    Attribute1 = pdbh.getDistinctAtttributeeForStoreCv(storecode, t, projectInfo.projectId);
                    Val1 = pdbh.getDistinctValForStoreCv(storecode, t, projectInfo.projectId);
                    SMFragmentStoreStatus.st = st;
                    try {
                        storeStatusFragments.get(position).setupRecyclerView("", "", Attribute1, Val1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Does the same per-type loading as onPageScrolled for the page that became current,
            // reading the title through getCurrentItem.
            @Override
            public void onPageSelected(int position) {

                String st;
                String t = titles.get(viewPager.getCurrentItem());

                st = pdbh.getdistinctRpt_Type(projectInfo.projectId, t);
                SMFragmentStoreStatus.level = 0;


                if (st.equalsIgnoreCase("Json")) {
                    storeData = pdbh.getSummaryDataForVariable(storecode, "json", projectInfo.projectId);
                    storeStatusFragments.get(position).setupRecyclerView("Json", userName + storecode + storeData.get(0).attribute,new ArrayList<>(),new ArrayList<>());
                } else if (st.equalsIgnoreCase("powerbi")) {
                    ArrayList<String> vals = pdbh.getDistinctValForStoreCv(storecode, t, projectInfo.projectId);
                    storeStatusFragments.get(position).setupRecyclerView("powerbi", "", new ArrayList<>(), vals);
                } else if (st.equalsIgnoreCase("UNAVAILABLE")) {

                    // UNAVAILABLE tabs again use the first attribute, or its part before "|", and
                    // repeat the first value once per response.
                    ArrayList<String> attributes = pdbh.getDistinctAtttributeeForStoreCv(storecode, t, projectInfo.projectId);
                    ArrayList<String> vals = pdbh.getDistinctValForStoreCv(storecode, t, projectInfo.projectId);

                    if (attributes != null && attributes.size() > 0) {
                        if (attributes.get(0).contains("|")) {
                            String[] parts = attributes.get(position).split("\\|");
                            Attribute1 = pdbh.getResponsesByTaskName(user, storecode, parts[0], vals.get(0), projectInfo.projectId);
                        } else {
                            Attribute1 = pdbh.getResponsesByTaskName(user, storecode, attributes.get(0), vals.get(0), projectInfo.projectId);
                        }
                        Val1.clear();
                        for (String str : Attribute1)
                            Val1.add(vals.get(0));

                    }
                    SMFragmentStoreStatus.st = st;
                    storeStatusFragments.get(position).setupRecyclerView("", "", Attribute1, Val1);

                } else if (st.equalsIgnoreCase("GapReport")) {
                    // GapReport rows are rebuilt from the database each time the page is selected.
                    Attribute1 = pdbh.getDistinctAtttributeeForStoreCv(storecode, t, projectInfo.projectId);
                    Val1.clear();

                    for (String str : Attribute1) {
                        String res = pdbh.getGapReportForStoreCV(user, storecode, str).display;
                        Val1.add(res);
                    }

                    Attribute = Attribute1;
                    Val = Val1;

                    SMFragmentStoreStatus.st = st;
                    storeStatusFragments.get(position).setupRecyclerView("", "", Attribute1, Val1);

                } else {
                    // Unlike the scroll handler, a missing fragment here is not caught.
                    Attribute1 = pdbh.getDistinctAtttributeeForStoreCv(storecode, t, projectInfo.projectId);
                    Val1 = pdbh.getDistinctValForStoreCv(storecode, t, projectInfo.projectId);
                    SMFragmentStoreStatus.st = st;
                    storeStatusFragments.get(position).setupRecyclerView("", "", Attribute1, Val1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Both buttons share this handler. Each press checks the mandatory rules, runs the geofence
     * check, and then writes the entry in a background task before passing the press on to the
     * form.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnStart:

                // With MandatoryStart on, a store cannot be started while a previously started
                // store is still open.
                if (startMandatory) {

                    if (!pdbh.checkStartedStoresEnded(projectInfo.projectId, storecode)) {
                        Toast.makeText(getContext(), "Please End stores which are previously started!", Toast.LENGTH_LONG).show();
                        break;
                    }
                }

                final View finalView = v;

                // The label is Start or Resume. Only Start writes a new row, but both count as a
                // made entry.
                if (btnStart.getText().toString().trim().equalsIgnoreCase(startReason)) {
                    StartbtnValue = true;
                } else {
                    StartbtnValue = false;
                }

                // checkGeofence may set geoFenced false and show an alert, which stops the press
                // here. Without a fix, geoFenced keeps its last value.
                if (isGeoFencingRequired.equalsIgnoreCase("Yes"))
                    checkGeofence();
                if (geoFenced) {
                    new AsyncTask<Void, Void, Void>() {
                        private ProgressDialog St_PD;
                        private boolean isStoreEntryMade = false;
                        private boolean isTargetAchieved = true;
                        private int target = 0, achieved = 0;

                        @Override
                        protected Void doInBackground(Void... params) {

                            Date date = new Date();

                            if (latitude != 0 && longitude == 0) {

                            }

                            // The view-task marker follows the spinner's last pick, not the
                            // button.
                            if (spinnerItem.equalsIgnoreCase("View Tasks")) {

                                pdbh.updateViewTaskCallCyle(1, projectInfo.projectId, storecode);
                            } else {

                                pdbh.updateViewTaskCallCyle(0, projectInfo.projectId, storecode);
                            }

                            // The same target rules as the spinner path, keyed on the spinner's
                            // last pick rather than on the Start button.
                            if (pdbh.gettypemasterstring(projectInfo.projectId, "StoreLockResponse", "No").equalsIgnoreCase("Yes")) {


                                if (spinnerItem.equalsIgnoreCase("End"))
                                    isTargetAchieved = false;

                            } else if (spinnerItem.equalsIgnoreCase("End")) {

                                try {
                                    target = Integer.parseInt(pdbh.gettypemasterstring(projectInfo.projectId, "StoreEnd", "0"));
                                } catch (Exception e) {

                                    target = 0;
                                }

                                if (target > 0) {

                                    achieved = pdbh.getTargetAchievedPercent(user, storecode, target, projectInfo.projectId);

                                    if (achieved < target) {

                                        isTargetAchieved = false;
                                    }
                                }
                            }


                            if (isStoreLock || pdbh.gettypemasterstring(projectInfo.projectId, "StoreLock", "No").equalsIgnoreCase("Yes") || pdbh.gettypemasterstring(projectInfo.projectId, "StoreLockSE", "No").equalsIgnoreCase("Yes")) {

                                if (isTargetAchieved) {

                                    // For a Resume label, StartbtnValue is false, so no row is
                                    // written, yet isStoreEntryMade still turns true when the
                                    // store is enabled.
                                    if (pdbh.isStoreEnable(storecode, projectInfo.projectId)) {
                                        if (StartbtnValue) {

                                            pdbh.insertRejectedCallCycle(projectInfo.projectId, user, storecode, startReason, "" + new Timestamp(date.getTime()), latitude + "", longitude + "", "0", gps_type);

                                            if (pdbh.gettypemasterstring(projectInfo.projectId, "isBattery", "No").equalsIgnoreCase("Yes")) {
                                                pdbh.insertRejectedCallCycle(projectInfo.projectId, user, storecode, startReason + "_Battery_status", "" + new Timestamp(date.getTime()), latitude + "", longitude + "", "0", String.valueOf((int) getBatteryLevel()));
                                            }
                                        }
                                        isStoreEntryMade = true;

                                    }
                                }
                            } else {


                                // Without a lock, a spinner pick of "View Tasks" blocks the entry
                                // and leaves isStoreEntryMade false.
                                if (isTargetAchieved && !spinnerItem.equalsIgnoreCase("View Tasks")) {
                                    if (StartbtnValue) {

                                        pdbh.insertRejectedCallCycle(projectInfo.projectId, user, storecode, startReason, "" + new Timestamp(date.getTime()), latitude + "", longitude + "", "0", gps_type);

                                        if (pdbh.gettypemasterstring(projectInfo.projectId, "isBattery", "No").equalsIgnoreCase("Yes")) {
                                            pdbh.insertRejectedCallCycle(projectInfo.projectId, user, storecode, startReason + "_Battery_status", "" + new Timestamp(date.getTime()), latitude + "", longitude + "", "0", String.valueOf((int) getBatteryLevel()));
                                        }

                                    }

                                    isStoreEntryMade = true;
                                }
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {


                            if (St_PD != null && St_PD.isShowing()) {
                                St_PD.dismiss();
                            }

                            if (!isStoreEntryMade && startReason.equalsIgnoreCase(btnStart.getText().toString().trim()) && !spinnerItem.trim().equalsIgnoreCase("View Tasks")) {

                            }

                            // Uses the same toast rules as the spinner task, with the messages
                            // chosen by the spinner's last pick.
                            if (!(isStoreEntryMade || (pdbh.gettypemasterstring(projectInfo.projectId, "StoreLockResponse", "No").equalsIgnoreCase("Yes") && spinnerItem.equalsIgnoreCase("End") && !isTargetAchieved))) {

                                if (spinnerItem.equalsIgnoreCase("End") && !isTargetAchieved) {

                                    Toast.makeText(getActivity(), "Please complete atleast " + target + "% before selecting End. Currently " + achieved + "% of task is done", Toast.LENGTH_LONG).show();

                                } else if (!spinnerItem.equalsIgnoreCase("View Tasks")) {

                                    Toast.makeText(getActivity(), "Either this store is compeleted or other store is incomplete. Please select View Tasks to view the tasks.", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), "This store will be available for view purpose. To enable it please select other than View Tasks", Toast.LENGTH_LONG).show();

                                }

                            }



                            // The Start press reaches the form only after an entry was made while
                            // the button read Start or Resume.
                            if (isStoreEntryMade && (startReason.equalsIgnoreCase(btnStart.getText().toString().trim()) || resumeReason.equalsIgnoreCase(btnStart.getText().toString().trim()))) {

                                baseForm.formBuilder.btnClickListener.onClick(finalView);
                            }

                            super.onPostExecute(result);
                        }

                        @Override
                        protected void onPreExecute() {

                            if (St_PD != null && St_PD.isShowing()) {
                                St_PD.dismiss();
                            }
                            if (!getActivity().isFinishing()) {
                                St_PD = ProgressDialog.show(getActivity(), "", "Updating Store Status");
                            }

                            super.onPreExecute();
                        }

                    }.execute();

                }

                break;

            // With MandatoryEnd on, the store must have been started and checkCallCycleEnd must
            // pass before End is handled.
            case R.id.btnEnd:

                if (endMandatory) {

                    if (!pdbh.checkStoreStarted(storecode, projectInfo.projectId)) {
                        Toast.makeText(getContext(), "Please start this store first", Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        if (!checkCallCycleEnd()) {
                            Toast.makeText(getContext(), "Please complete all mandatory questions before ending store!", Toast.LENGTH_LONG).show();
                            break;
                        }

                    }


                }


                final View finalViewEnd = v;
                // EndbtnValue is true only for the plain End label. The Reject label skips the
                // task and opens the reason row instead.
                if (btnEnd.getText().toString().trim().equalsIgnoreCase(endReason)) {
                    EndbtnValue = true;
                } else {
                    EndbtnValue = false;
                }

                if (isGeoFencingRequired.equalsIgnoreCase("Yes"))
                    checkGeofence();

                user = user;

                try {

                    user = user;

                } catch (Exception e) {

                    e.printStackTrace();
                    user = user;
                }
                if (user == null || user == "")

                    user = user;

                if (geoFenced) {

                    // Both conditions are needed: the label must be End and the button enabled.
                    // Any other state goes to the reason-list branch.
                    if (btnEnd.getText().toString().equalsIgnoreCase(endReason) && btnEnd.isEnabled()) {
                        new AsyncTask<Void, Void, Void>() {
                            private ProgressDialog St_PD;
                            private boolean isStoreEntryMade = false;
                            private boolean isTargetAchieved = true;
                            private int target = 0, achieved = 0;

                            @Override
                            protected Void doInBackground(Void... params) {

                                Date date = new Date();

                                if (latitude != 0 && longitude == 0) {

                                }

                                // An End press always sets the view-task marker back to 0.
                                pdbh.updateViewTaskCallCyle(0, projectInfo.projectId, storecode);


                                // Unlike the spinner and Start paths, the StoreEnd target is
                                // checked here whatever StoreLockResponse says.
                                try {
                                    target = Integer.parseInt(pdbh.gettypemasterstring(projectInfo.projectId, "StoreEnd", "0"));
                                } catch (Exception e) {

                                    target = 0;
                                }

                                if (target > 0) {

                                    achieved = pdbh.getTargetAchievedPercent(user, storecode, target, projectInfo.projectId);

                                    if (achieved < target) {

                                        isTargetAchieved = false;
                                    }
                                }

                                // Only the StoreLock field read at creation selects the locked
                                // branch here. The StoreLockSE flag is not consulted.
                                if (isStoreLock) {

                                    if (isTargetAchieved) {

                                        if (pdbh.isStoreEnable(storecode, projectInfo.projectId)) {
                                            if (EndbtnValue) {

                                                pdbh.insertRejectedCallCycle(projectInfo.projectId, user, storecode, endReason, "" + new Timestamp(date.getTime()), latitude + "", longitude + "", "0", gps_type);

                                                if (pdbh.gettypemasterstring(projectInfo.projectId, "isBattery", "No").equalsIgnoreCase("Yes")) {
                                                    pdbh.insertRejectedCallCycle(projectInfo.projectId, user, storecode, endReason + "_Battery_status", "" + new Timestamp(date.getTime()), latitude + "", longitude + "", "0", String.valueOf((int) getBatteryLevel()));
                                                }
                                            }
                                            isStoreEntryMade = true;

                                        }
                                    }
                                } else {


                                    // StoreLockResponse ends the task with no row and no entry
                                    // made. onPostExecute still runs and passes the End press on.
                                    if (pdbh.gettypemasterstring(projectInfo.projectId, "StoreLockResponse", "No").equalsIgnoreCase("Yes")) {

                                        return null;
                                    }
                                    if (isTargetAchieved) {

                                        if (EndbtnValue) {
                                            pdbh.insertRejectedCallCycle(projectInfo.projectId, user, storecode, endReason, "" + new Timestamp(date.getTime()), latitude + "", longitude + "", "0", gps_type);

                                            if (pdbh.gettypemasterstring(projectInfo.projectId, "isBattery", "No").equalsIgnoreCase("Yes")) {
                                                pdbh.insertRejectedCallCycle(projectInfo.projectId, user, storecode, endReason + "_Battery_status", "" + new Timestamp(date.getTime()), latitude + "", longitude + "", "0", String.valueOf((int) getBatteryLevel()));
                                            }
                                        }

                                        isStoreEntryMade = true;
                                    }
                                }

                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {


                                if (St_PD != null && St_PD.isShowing()) {
                                    St_PD.dismiss();
                                }

                                if (!isStoreEntryMade && endReason.equalsIgnoreCase(btnEnd.getText().toString())) {

                                }


                                // Toasts about a missing entry appear only when StoreLockResponse
                                // is off.
                                if (!isStoreEntryMade && !pdbh.gettypemasterstring(projectInfo.projectId, "StoreLockResponse", "No").equalsIgnoreCase("Yes")) {

                                    if (endReason.equalsIgnoreCase(btnEnd.getText().toString()) && !isTargetAchieved) {

                                        Toast.makeText(getActivity(), "Please complete at least " + target + "% before selecting " + endReason + ". Currently " + achieved + "% of task is done", Toast.LENGTH_LONG).show();

                                    } else {

                                        Toast.makeText(getActivity(), "Either this store is compeleted or other store is incomplete. Please select View Tasks to view the tasks.", Toast.LENGTH_LONG).show();

                                    }
                                }

                                // Passing the press on does not depend on whether a row was
                                // written. Example: target 80 and 65 achieved shows the percentage
                                // toast and still sends the End click to the form.
                                if (endReason.equalsIgnoreCase(btnEnd.getText().toString()) || endReason.equalsIgnoreCase("Rejection")) {
                                    baseForm.formBuilder.btnClickListener.onClick(finalViewEnd);
                                }

                                super.onPostExecute(result);
                            }

                            @Override
                            protected void onPreExecute() {

                                if (St_PD != null && St_PD.isShowing()) {
                                    St_PD.dismiss();
                                }
                                if (!getActivity().isFinishing()) {
                                    St_PD = ProgressDialog.show(getActivity(), "", "Updating Store Status");
                                }

                                super.onPreExecute();
                            }

                        }.execute();

                    } else {

                        // Reject opens the reason spinner when at least one real reason exists.
                        // Picking one then runs spinnerValueSync.
                        if (reasons.size() > 1) {
                            llReason.setVisibility(View.VISIBLE);
                            reasonSpinner.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "Reason list is empty", Toast.LENGTH_SHORT).show();
                            reasonSpinner.setVisibility(View.GONE);
                            llReason.setVisibility(View.GONE);

                        }
                    }


                }

                break;
            default:
                break;

        }

    }

    /**
     * True when today's completed count for this store and project, in local time, is at least its
     * assigned count. Example: assigned 10, completed 9 returns false and blocks End.
     */
    boolean checkCallCycleEnd() {

        // escape quotes so the values cannot break out of the SQL literals
        String safeStoreCode = String.valueOf(storecode).replace("'", "''");
        String safeProjectId = String.valueOf(projectInfo.projectId).replace("'", "''");
        int assign = pdbh.getSumOf("assigned","SMReference", "where storeCode='"+safeStoreCode+"' and projectid='"+ safeProjectId +"' and Date(responseDate) = Date('now','localtime')");
        int completed = pdbh.getSumOf("completed","SMReference", "where storeCode='"+safeStoreCode+"' and projectid='"+ safeProjectId +"' and Date(responseDate) = Date('now','localtime')");

        if (completed >= assign) {
            return true;
        }
        return false;
    }

    /**
     * lat and lng hold the store coordinates copied from location. dist holds the last measured
     * distance. radius comes from the Radius setting in initValues.
     */
    double lat = 0, lng = 0, tPlat = 0, tpLng = 0, dist = 0;
    int radius = 0;

    /**
     * Decides geoFenced from the distance between the current fix and the store location.
     */
    private void checkGeofence() {

        // Missing coordinates are filled from GeoCoding's last known values when that path is
        // running.
        if ((latitude == 0 || longitude == 0) && geoCoding != null) {

            latitude = geoCoding.lLat;
            longitude = geoCoding.lLon;

        }

        // Without any fix, geoFenced keeps its previous value, so the first press goes ahead when
        // no location has arrived.
        if (latitude != 0 && longitude != 0) {

            lat = location[0];
            lng = location[1];
            // The last argument 0 is passed unchanged to Utilities.calculateDistance, and the
            // alert text reports the result as meters.
            dist = utilities.calculateDistance(latitude, longitude, lat, lng, 0);


            // Inside or on the boundary counts as fenced. Example: radius 1000 and dist 1250 sets
            // geoFenced false and shows "1250 meters away".
            if (radius >= dist) {
                geoFenced = true;
            } else {
                geoFenced = false;
                showAlertGeofencing(dist);

            }

        }
    }

    /**
     * Any exception while building or showing the alert is printed and dropped, so the click
     * handling carries on.
     */
    private void showAlertGeofencing(double dist) {

        try {
            final SMAlertDialog alert = new SMAlertDialog(getActivity(), SMAlertDialog.WARNING_TYPE);
            // The distance is rounded to a whole number before it is placed in the message.
            alert.setTitleText("Alert !").setContentText("You are not in the store geofence area,You are " + String.valueOf(Math.round(dist)) + " meters away").setConfirmText("OK").setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                @Override
                public void onClick(SMAlertDialog sDialog) {


                    if (pdbh.gettypemasterstring(projectInfo.projectId, "Isdistancerequired", "No").equalsIgnoreCase("Yes")) {


                    }
                    sDialog.dismiss();
                }
            }).show();
        } catch (Exception e) {

            e.printStackTrace();
        }


    }


    /**
     * Landscape hides the main activity toolbar and the bottom button bar so the report tabs get
     * the full height. Portrait shows both again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            AppData.getInstance().mainActivity.toolbar.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            AppData.getInstance().mainActivity.toolbar.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
        }

    }

    public float getBatteryLevel() {
        // Passing a null receiver returns the current sticky battery broadcast without registering
        // anything.
        Intent batteryIntent = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // fall back to 50% when the level is unknown
        if (level == -1 || scale == -1) {
            return 50.0f;
        }

        // Example: level 45 of scale 100 gives 45.0. Callers cast the result to int, so 45.9 is
        // stored as 45.
        return ((float) level / (float) scale) * 100.0f;
    }

    /**
     * Warns when the required location providers are off, then starts one location source. GmsGps
     * is used when Google Play services is available, and GeoCoding otherwise.
     */
    public void checkGps() {
        // Marked before any work so onStart does not start a second check while this one runs.
        hasStartedChecking = true;
        boolean showAlert = false;
        LocationManager service = (LocationManager)
                getActivity().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);

        gmsEnabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        String gpsRequiredOnWrite = AppData.getInstance().dbHelper.getSettingValue("GpsTrackingOnSaveBatch");
        // With GpsTrackingOnSaveBatch set to "1", the GPS provider itself must be on. Otherwise
        // either GPS or network location is enough.
        if (!TextUtils.isEmpty(gpsRequiredOnWrite) && gpsRequiredOnWrite.equals("1")) {
            if (!gpsEnabled)
                showAlert = true;
        } else if (!gpsEnabled && !gmsEnabled)
            showAlert = true;

        if (showAlert) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("GPS is not enabled.")
                    .setMessage("The company requires that GPS is enabled. Please turn on GPS")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // OK opens the system location settings so the user can turn the
                            // provider on.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);

                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }

        // checking the availability of google play services
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity().getApplicationContext()) == ConnectionResult.SUCCESS) {
            checkLocationWithGps();
        } else {
            // isGpsAndCellular is true only when both the GPS and network providers are enabled.
            isGpsAndCellular = gpsEnabled && gmsEnabled ? true : false;
            // isGpsStarted keeps later calls, such as one from each onResume, from starting
            // GeoCoding again.
            if (!isGpsStarted) {
                gpsLocationService();
                isGpsStarted = true;
            }
        }
    }

    /**
     * Runs once per fragment because of isGpsStarted. It takes an immediate reading, polls every
     * second and schedules one final reading that ends the search.
     */
    public void checkLocationWithGps() {
        if (isGpsStarted == false) {
            mGmsLocation = new GmsGps(getActivity().getApplicationContext(), priority, interval, fastestInterval);
            // poll every second until a location is available
            mLocation = mGmsLocation.getLocation();
            setLocation(mLocation);
            // Timer tasks run on the timer's background thread, so setLocation writes the shared
            // fields off the UI thread. The polling task cancels itself after the first non-null
            // location.
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    mLocation = mGmsLocation.getLocation();
                    setLocation(mLocation);
                    if (mLocation != null) {
                        this.cancel();
                    }
                }
            };

            timer = new Timer();
            timer.schedule(task, 0, 1000);

            TimerTask fTask = new TimerTask() {
                @Override
                public void run() {
                    // The final task stores whatever reading is available, clears
                    // hasStartedChecking and cancels the polling task and both timers. Any
                    // exception is swallowed so the timer thread keeps running.
                    try {
                        mLocation = mGmsLocation.getLocation();
                        setLocation(mLocation);
                        if (task != null) {
                            finishGpsTask();
                            task.cancel();
                        }
                        timer.cancel();
                        fTimer.cancel();
                    } catch (Exception e) {

                    }

                }
            };
            fTimer = new Timer();
            // Timer.schedule takes milliseconds, so this final read runs lastDelay (60) seconds
            // after start. It then stops the polling task whether or not a fix came in.
            fTimer.schedule(fTask, lastDelay * 1000);

            isGpsStarted = true;

            isGmsStarted = true;
            // Connects GmsGps now that isGmsStarted is true. hasStartedChecking is still true, so
            // onStart does not call checkGps back.
            onStart();
        }
    }

    /**
     * Once cleared, the next onStart runs checkGps again. That call does not rebuild GmsGps,
     * because isGpsStarted stays true.
     */
    public void finishGpsTask() {
        hasStartedChecking = false;
    }

    public void setLocation(Location location) {
        // A null reading is ignored, so the previous fix is kept. Example: provider "fused" with
        // accuracy 12.5 gives gps_type "FUSED|12.5". Locale.ENGLISH keeps the upper-casing the
        // same on any device language.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            gps_type = location.getProvider().toUpperCase(Locale.ENGLISH) + "|" + location.getAccuracy();
        }
    }

    /**
     * Fallback source when Google Play services is missing. The listener is attached right after
     * getLocation starts the updates.
     */
    private void gpsLocationService() {


        gps_period = 1;
        network_delay = 10;
        last_delay = 30;

        locationsList = new ArrayList<>();
        locations = new GeoLocations();
        // The arguments go in the order period, last delay, network delay: 1, 30 and 10.
        geoCoding = new GeoCoding(getActivity(), gps_period, last_delay, network_delay);
        geoCoding.setmContext(getActivity());
        geoCoding.getLocation();
        geoListener();
    }

    /**
     * Each fix with non-zero coordinates replaces the shared location fields and is appended to
     * locationsList.
     */
    private void geoListener() {
        geoCoding.setGeoListener(new GeoCoding.GeoListener() {


            @Override
            public void onBestLocationChange(GeoLocations location, boolean isBest) {


                if (location.getLatitude() != 0 && location.getLongitude() != 0) {


                    locations = location;
                    latitude = locations.getLatitude();
                    longitude = locations.getLongitude();
                    gps_type = locations.getProvider();
                    locationsList.add(locations);
                }
                // Once more than five fixes are stored and the provider text contains "GPS",
                // updates stop. Example: the sixth accepted GPS fix triggers cleanupGPS.
                if (locationsList.size() > 5 && gps_type.contains("GPS")) {
                    geoCoding.cleanupGPS();
                }
            }


        });
    }

    /**
     * Uses the child fragment manager, so the tab fragments belong to this fragment. Each page is
     * the status fragment for one title.
     */
    class TabsPagerAdapter extends FragmentStatePagerAdapter {

        public TabsPagerAdapter() {
            super(getChildFragmentManager());

            // Emptying the list makes a new adapter's fragments start again at index 0.
            storeStatusFragments.clear();

        }

        /**
         * Creates a new status fragment for the title at this index and appends it to
         * storeStatusFragments, where the page listeners look it up by position.
         */
        @Override
        public Fragment getItem(int index) {

            String s = titles.get(index);

            SMFragmentStoreStatus storeStatusFragment = SMFragmentStoreStatus.newInstance(titles.get(index));
            storeStatusFragments.add(storeStatusFragment);
            return storeStatusFragment;
        }

        /**
         * One page per title, so titles must not change size while the adapter is attached.
         */
        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }


    }

}
