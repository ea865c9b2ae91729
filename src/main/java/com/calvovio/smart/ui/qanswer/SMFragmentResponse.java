/*
 * Shows one titled tab of questions for a store in a RecyclerView, and lets the user answer them,
 * attach camera photos, pick or create a ticket number and save everything to the local database.
 * onCreateView wires the views, loads the questions with today's stored answers and photos using
 * the parent screen's form filters, applies dependency rules and installs the adapter. Answer
 * callbacks from the row view holders then re-run HIDE and CHANGE rules that remove, restore or
 * refill rows in lstQuestions, while lstQuestionsOrigin keeps every question object with its
 * isHide flag. Location is tracked in parallel, through Google Play services when available and
 * through GeoCoding otherwise, and the latest fix is stamped on photo answers. On save, AsyncSave
 * validates the answers (Validator questions go through an OTP request), writes photo and response
 * rows, records a completion entry and may start a sync.
 */
package com.calvovio.smart.ui.qanswer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.entity.FileData;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.location.GeoCoding;
import com.calvovio.location.GeoLocations;
import com.calvovio.location.GmsGps;
import com.calvovio.smart.data.helpers.QuestionResponseHelper;
import com.calvovio.smart.data.helpers.QuestionResponseTicketHelper;
import com.calvovio.smart.data.managers.SMSyncManager;
import com.calvovio.smart.data.model.SMDependency;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.data.model.SMReferenceTable;
import com.calvovio.smart.data.model.SMTicketMaster;
import com.calvovio.smart.ui.adapters.ResponseRecyclerViewAdapter;
import com.calvovio.smart.ui.controls.ViewHolderDropdown;
import com.calvovio.smart.ui.controls.ViewHolderSingle;
import com.calvovio.smart.ui.controls.ViewHolderValidator;
import com.calvovio.smart.ui.dialogs.SMAlertDialog;
import com.calvovio.smart.ui.dialogs.progress.CatLoadingView;
import com.calvovio.smart.ui.screens.FullPhotoActivity;
import com.calvovio.smart.ui.screens.SMResponseScreen;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.smart.utils.Utilities;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.ProjectMetaDetailModel;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.components.PopupLoadingbar;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.util.Utils;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

/**
 * Acts as the listener for its own clicks, for the ticket box's focus and item selection, and for
 * the three row callbacks (radio, dropdown, validator button) that setAdapter hands to the
 * adapter. Rows report their position in lstQuestions, so each callback indexes that list directly
 * and changes SMQuestion objects that lstQuestionsOrigin also holds.
 */
@SuppressWarnings("unchecked")
public class SMFragmentResponse extends Fragment implements View.OnClickListener, ViewHolderSingle.OnRClickListener, ViewHolderDropdown.OnDClickListener, ViewHolderValidator.OnBClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = "SMFragmentResponse";
    private static final String TITLE = "title";
    /**
     * Used both as the one-minute limit on Play services location polling in checkLocationWithGps
     * and to turn an OTP expiry given in minutes into milliseconds in getOtp, e.g. 5 minutes gives
     * 300000.
     */
    private static final long ONE_MINUTE_IN_MILLIS = 60 * 1000L;
    /**
     * Request code passed to startActivityForResult in takePhoto and matched in onActivityResult.
     */
    public static final int TAKE_PICTURE = 101;
    public static PopupLoadingbar loadingView;
    /**
     * Static so that code in the static nested AsyncSave and SaveClickListener can reach it;
     * onCreateView sets it to the host activity, and it is then used for toasts, dialogs, the HTTP
     * client and SMSyncManager.
     */
    private static Context mCtx;
    /**
     * Static and shared by all instances of this fragment; initVal sets it to 1 when the project
     * setting isHashMobile is Yes, and AsyncSave passes it to isDuplicateMobile and sends it with
     * the OTP request.
     */
    static int isHashMobile = 0;
    /**
     * Set once a location client has been created, either by checkLocationWithGps or by the
     * GeoCoding branch of checkGps, so later checkGps calls do not create a second client.
     */
    public boolean isGpsStarted;
    public boolean isGmsStarted = false;
    public ProjectInfo projectInfo;
    public PlexiceDBHelper pdbh;
    public PlexiceButton btnSAVEBTN;
    public double latitude = 0;
    public double longitude = 0;
    /**
     * Provider label of the last fix: the GeoCoding provider name, or, from setLocation, the
     * upper-case provider plus accuracy such as FUSED|12.5; it is copied into each photo answer's
     * gpsType.
     */
    public String gps_type = "NO";
    public GeoCoding geoCoding;
    public boolean isGpsAndCellular = false;
    public boolean gpsEnabled = false;
    public boolean gmsEnabled = false;
    public Location mLocation;
    public GeoLocations locations;
    public GmsGps mGmsLocation;
    /**
     * Questions currently shown, in display order. HIDE rules remove rows from this list and
     * reinsert them, so adapter positions are always indexes into it.
     */
    ArrayList<SMQuestion> lstQuestions = new ArrayList<>();
    /**
     * Question list with snap data, loaded alongside lstQuestions; AsyncSave passes both lists to
     * insertOrUpdateSnap when any photo bytes exist.
     */
    ArrayList<SMQuestion> lstQuestionsSnap = new ArrayList<>();
    /**
     * Filled by prepareQuestions with a shallow clone of lstQuestions taken right after loading,
     * so it holds the same SMQuestion objects in their original order, hidden or not; lookups by
     * activity code and reinsertion positions use this list.
     */
    ArrayList<SMQuestion> lstQuestionsOrigin = new ArrayList<>();
    /**
     * JPEG bytes of photos keyed by question qid, loaded from today's stored snaps and extended by
     * each new capture; the adapter receives this same instance.
     */
    SparseArray<byte[]> bmpArray = new SparseArray<>();
    /**
     * Questions of type Ticket for this title; when non-empty, the ticket dropdown is shown and
     * saving requires a ticket number.
     */
    public List<SMQuestion> ticketingList = new ArrayList<>();
    List<SMTicketMaster> ticketMasters = new ArrayList<>();
    private LayoutInflater inflater;
    private TextView txtTicket;
    private RelativeLayout rlBorder;
    private RelativeLayout rlDropdown;
    private RelativeLayout rlTicket;
    private ImageButton imgbtnCancelTicket;
    private AutoCompleteTextView actvTicket;
    private ArrayList<GeoLocations> locationsList;
    private String title = "";
    private ImageButton imgbtnNewTicket;
    /**
     * Holds the literal text null while no ticket is chosen; prepareQuestions, SaveClickListener
     * and onPostExecute all treat both null and empty text as no ticket.
     */
    private String ticketNo = "null";
    private RecyclerView recyclerView;
    /**
     * Position in lstQuestions of the row whose photo button was pressed, read back in
     * onActivityResult once the camera returns.
     */
    private int selQid;
    /**
     * Default target size and JPEG quality for photos. A question's range of the form height:width
     * or height:width:quality overwrites them in onActivityResult, and the new values stay for
     * later photos.
     */
    private int imgWidth = 1024;
    private int imgHeight = 768;
    private int imgQuality = 50;
    private File photo = null;
    private LinearLayout llPlButton;
    private SaveClickListener saveClickListener;
    private Uri imageUri;
    private Intent intentSave;
    private AsyncSave asyncSave;
    /**
     * Timing arguments for GeoCoding; gpsLocationService replaces these defaults with 1, 10 and 30
     * before creating it.
     */
    private int gps_period = 20;
    private int network_delay = 60;
    private int last_delay = 120;
    /**
     * Set by checkGps and cleared by finishGpsTask when the one-minute Play services polling ends,
     * so onStart and onResume re-run checkGps only after that.
     */
    private boolean hasStartedChecking = false;
    private SMResponseScreen smResponseScreen;
    private StyleInitializer style;
    private CatLoadingView mView;
    ArrayAdapter<SMTicketMaster> adapterTicket;

    /**
     * The title stored here is read back in initVal, and every question, snap and ticket query is
     * filtered by it. The Bundle is filled after setArguments, which works because the same Bundle
     * object is put into the fragment's arguments.
     */
    public static SMFragmentResponse newInstance(String Title) {
        SMFragmentResponse fragment = new SMFragmentResponse();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putString(TITLE, Title);
        return fragment;
    }


    /**
     * Drops the save listener and cancels a save task that is still waiting or running, so its
     * callbacks do not reach a destroyed view; a finished task is left as it is.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveClickListener = null;
        if (asyncSave != null) {
            String status = String.valueOf(asyncSave.getStatus());
            // AsyncTask.Status names are PENDING, RUNNING and FINISHED, so this matches any task
            // that has not completed.
            if (status.equalsIgnoreCase("PENDING") || status.equalsIgnoreCase("RUNNING")) {
                asyncSave.cancel(true);
                asyncSave = null;
            }
        }
    }

    /**
     * Re-runs the GPS check when the fragment resumes after the previous check has finished;
     * checkGps sets hasStartedChecking itself, so onStart and onResume in the same cycle do not
     * both run it.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume Called");
        super.onResume();
        if (!hasStartedChecking) {
            checkGps();
        }
    }

    /**
     * Disconnects the Play services location client when it was started and reports isConnected()
     * as 1; onStart connects it again when the fragment returns.
     */
    @Override
    public void onStop() {
        if (isGmsStarted) {
            if (mGmsLocation != null) {
                if (mGmsLocation.isConnected() == 1)
                    mGmsLocation.onStop();
            }
        }
        super.onStop();
    }

    /**
     * Removes today's response rows with status '0' for this user and store before the fragment
     * goes away, then stops GeoCoding updates when that path was used.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy Called");
        deleteResponsesonBack();
        if (geoCoding != null)
            geoCoding.cleanupGPS();
        super.onDestroy();
    }

    /**
     * Needs projectInfo, smResponseScreen and pdbh, all set in onCreateView. It reads the user id
     * from the stored AuthDetailModel and closes the Realm before the delete runs; when no
     * credentials row with Id 1 exists, nothing is deleted.
     */
    private void deleteResponsesonBack() {
        Realm realm = Realm.getDefaultInstance();
        if (realm != null) {
            UserCredentials userCredentials = realm.where(UserCredentials.class)
                    .equalTo("Id", 1)
                    .findFirst();
            if (userCredentials != null) {
                String userNAme = userCredentials.getUsername();
                AuthDetailModel user_Details = realm.where(AuthDetailModel.class).findFirst();
                String mUserAccountId = Long.toString(user_Details.getUserId());
                realm.close();
                // Matches rows with status '0' for this project, the form's Storecode and the
                // current user, dated today in local time, e.g. status = '0' AND projectid='7' AND
                // storecode='S1' AND ... AND userid='42'.
                String where = "status = '0'"
                        + " AND projectid='" + projectInfo.projectId + "' "
                        + " AND storecode='" + smResponseScreen.baseForm.mpCont.get("Storecode") + "' "
                        + " AND Date(responsedate,'localtime')=Date('now','localtime') "
                        + " AND userid='" + mUserAccountId + "' ";

                pdbh.deleteDataWhere("SMResponse", where);
            } else {
                realm.close();
            }
        }
    }

    /**
     * Connects the Play services client again if it was created and now reports isConnected() as
     * 0; checkLocationWithGps calls this method directly to make the first connection.
     */
    @Override
    public void onStart() {
        Log.d(TAG, "onStart Called");
        super.onStart();

        if (isGmsStarted) {
            if (mGmsLocation != null) {
                if (mGmsLocation.isConnected() == 0) {
                    mGmsLocation.onStart();
                }
            }
        }

        if (!hasStartedChecking) {
            checkGps();
        }
    }

    /**
     * The order matters: initViews finds the views every later step uses, initSaveButton needs
     * llPlButton and the parent screen, initVal sets title, pdbh and projectInfo for the ticket
     * and question queries, styleScreen needs the button, and initListeners runs last so
     * SaveClickListener replaces the listener set by initSaveButton.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.inflater = inflater;
        mCtx = getActivity();
        // The fragment must be hosted inside an SMResponseScreen; its baseForm, projectInfo,
        // selStoreCode and scrn supply every filter and the page number used below.
        smResponseScreen = (SMResponseScreen) getParentFragment();
        View view = inflater.inflate(R.layout.sm_frag_response_tab,
                viewGroup, false);
        initViews(view);
        initSaveButton();
        initVal(view);
        prepareTicketView();
        prepareQuestions();
        styleScreen(view);
        initListeners();
        return view;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.response_recycler_view);
        llPlButton = (LinearLayout) view.findViewById(R.id.llPlButton);
        rlDropdown = (RelativeLayout) view.findViewById(R.id.rl_dropdownlayout);
        rlTicket = (RelativeLayout) view.findViewById(R.id.rl_ticketlayout);
        rlBorder = (RelativeLayout) view.findViewById(R.id.rl_border);
        actvTicket = (AutoCompleteTextView) view.findViewById(R.id.actv_ticketmultitab);
        txtTicket = (TextView) view.findViewById(R.id.txt_ticket);
        imgbtnNewTicket = (ImageButton) view.findViewById(R.id.btn_addticket);
        imgbtnCancelTicket = (ImageButton) view.findViewById(R.id.btn_cancelticket);
        // Loading overlay that showDialog opens during a save and AsyncSave.onPostExecute
        // dismisses.
        mView = new CatLoadingView();
    }

    /**
     * Builds an AND clause from each entry of the parent form's mpCont map, e.g. a map with
     * Storecode=S1 gives AND Storecode='S1', and uses it with the title to find questions whose
     * qtype is Ticket, ignoring case.
     */
    private void prepareTicketView() {
        String where = "";
        for (String key : smResponseScreen.baseForm.mpCont.keySet()) {
            String val = smResponseScreen.baseForm.mpCont.get(key);
            where += " AND " + key + "='" + val + "'";
        }

        ticketingList = QuestionResponseHelper.getQuestions(pdbh, smResponseScreen.baseForm.projectInfo.projectId, "WHERE title='" + title + "' AND upper(qtype)=upper('Ticket') " + where);
        // The ticket bar is shown, tinted with the style's PrimaryColor, and the ticket master
        // list is loaded in the background only when ticket questions exist; otherwise the bar
        // keeps its layout visibility and ticketNo stays null.
        if (ticketingList.size() > 0) {
            Log.d(TAG, "Visible dropdown");
            rlBorder.setVisibility(View.VISIBLE);
            StyleInitializer styles = StyleInitializer.getInstance(getActivity().getApplicationContext());
            rlBorder.setBackgroundColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
            rlDropdown.setVisibility(View.VISIBLE);

            setupTicketlistMapping();

        }

    }

    /**
     * Replaces the onClick(this) listener set in initSaveButton, so save clicks go through the
     * confirm dialog and AsyncSave instead of the fragment's onClick.
     */
    private void initListeners() {
        saveClickListener = new SaveClickListener(mCtx, this);
        btnSAVEBTN.setOnClickListener(saveClickListener);
    }

    /**
     * Applies the shared button style and paints both the screen and the button strip with the
     * BackgroundColor style value, parsed as a color string.
     */
    private void styleScreen(View view) {
        // style the buttons
        style = StyleInitializer.getInstance(getActivity());
        style.applyStylestoButton(btnSAVEBTN);
        view.setBackgroundColor(Color.parseColor(style.getStyles().get("BackgroundColor").trim()));
        llPlButton.setBackgroundColor(Color.parseColor(style.getStyles().get("BackgroundColor").trim()));
    }

    /**
     * Reads the title argument, falls back to the app-wide database helper and copies projectInfo
     * from the parent screen; everything loaded afterwards depends on these values.
     */
    private void initVal(View view) {
        title = getArguments().getString(TITLE);
        if (pdbh == null)
            pdbh = AppData.getInstance().dbHelper;

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        projectInfo = smResponseScreen.projectInfo;
        // Reads the project setting isHashMobile with No as the default; only Yes, in any case,
        // sets the static flag to 1, which changes duplicate checking and is sent with OTP
        // requests.
        String curIsHashMobile = pdbh.gettypemasterstring(smResponseScreen.projectInfo.projectId, "isHashMobile", "No");
        if (curIsHashMobile.equalsIgnoreCase("Yes")) {
            isHashMobile = 1;
        }
    }

    /**
     * Reloads the whole tab: it rebuilds the form filter, fetches the questions with their stored
     * answers and the snap questions, takes the origin snapshot, loads today's photo bytes,
     * applies the initial dependency rules and installs a new adapter. It runs on creation and
     * again whenever the ticket changes, so answers not yet saved are replaced by what the
     * database holds.
     */
    private void prepareQuestions() {
        String where = "", whereResponse = "";
        for (String key : smResponseScreen.baseForm.mpCont.keySet()) {
            String val = smResponseScreen.baseForm.mpCont.get(key);
            where += " AND " + key + "='" + val + "'";
        }

        // Stored responses are limited to the ticket, today's local date and this project only
        // when a real ticket is set; otherwise whereResponse stays empty and the response query
        // filters by title alone.
        if (!TextUtils.isEmpty(ticketNo) && !ticketNo.equalsIgnoreCase("null")) {
            whereResponse = where + " AND ticketno = '" + ticketNo + "'"
                    + " AND Date(responsedate,'localtime')=Date('now','localtime') "
                    + " AND projectid='" + projectInfo.projectId + "'";
        }

        lstQuestions = QuestionResponseHelper.getQAnswers(pdbh, smResponseScreen.baseForm.projectInfo.projectId, "WHERE title ='" + title + "' " + where, "WHERE title ='" + title + "' " + whereResponse);
        lstQuestionsSnap = QuestionResponseHelper.getQAnswersSnap(pdbh, smResponseScreen.baseForm.projectInfo.projectId, "WHERE title='" + title + "' " + where, "WHERE title ='" + title + "' " + whereResponse);
        // ArrayList.clone copies the list but not its elements, so hiding a question later removes
        // it from lstQuestions while the same object, with its isHide flag, stays in
        // lstQuestionsOrigin.
        lstQuestionsOrigin = (ArrayList<SMQuestion>) lstQuestions.clone();

        // Photo bytes are loaded only for responses dated today in local time, for this project
        // and the form filter.
        bmpArray = QuestionResponseHelper.getQSnaps(pdbh, "WHERE title='" + title + "' "
                + " AND Date(responsedate,'localtime')=Date('now','localtime')"
                + " AND projectid='" + projectInfo.projectId + "'" + where);

        // Rules are applied before setAdapter, so the first layout already reflects hidden rows
        // and changed option lists.
        checkInitialDependency();

        setAdapter(lstQuestions);

    }


    /**
     * Loads the ticket master entries off the main thread; the dropdown is set up in the task's
     * onPostExecute once the list is ready.
     */
    private void setupTicketlistMapping() {

        Log.d(TAG, "setupTicketlistMapping");

        AsyncGenerateTicket ticketTask = new AsyncGenerateTicket();
        ticketTask.execute();

    }

    /**
     * Hides the soft keyboard when the ticket box loses focus and opens its suggestion list in
     * either case; setupDropdownListner later replaces this with a focus listener that only hides
     * the keyboard.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    ((AutoCompleteTextView) v).getApplicationWindowToken(),
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        actvTicket.showDropDown();
    }

    /**
     * Selecting an entry in the ticket box reloads the questions; the item click listener in
     * setupDropdownListner is the one that also stores the chosen ticket number.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        prepareQuestions();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Runs from AsyncGenerateTicket.onPostExecute, which may arrive after the fragment has left
     * its activity, hence the getActivity check; the listeners below are attached either way.
     */
    private void setupSpinner() {
        if (getActivity() != null) {

            adapterTicket = new ArrayAdapter<SMTicketMaster>(getActivity(),
                    android.R.layout.simple_list_item_1, ticketMasters);

            adapterTicket
                    .setDropDownViewResource(android.R.layout.simple_list_item_1);

            // A threshold of 0 together with showDropDown lets the full ticket list open without
            // typing.
            actvTicket.setThreshold(0);
            actvTicket.showDropDown();
            actvTicket.setOnClickListener(this);
            actvTicket.setOnFocusChangeListener(this);
            // The hint is the first ticket question's description; ticketingList has entries here
            // because the ticket task starts only when it is non-empty.
            actvTicket.setHint(ticketingList.get(0).description);
            actvTicket.setAdapter(adapterTicket);
        }


        setupDropdownListner();
    }

    /**
     * Wires the ticket box and the add and cancel buttons; the box's click and both buttons all
     * land in the fragment's onClick.
     */
    private void setupDropdownListner() {

        actvTicket
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The ticket number is the chosen SMTicketMaster's toString text; the
                        // reload then limits stored responses to that ticket.
                        ticketNo = parent.getItemAtPosition(position).toString();
                        prepareQuestions();
                    }
                });

        // Replaces the focus listener set in setupSpinner, so losing focus now only hides the
        // keyboard and no longer reopens the list.
        actvTicket.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            ((AutoCompleteTextView) v).getApplicationWindowToken(),
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                }

            }
        });

        actvTicket.setOnItemSelectedListener(this);
        imgbtnNewTicket.setOnClickListener(this);
        imgbtnCancelTicket.setOnClickListener(this);
    }


    /**
     * Builds a ticket number from the stored user id, the first visible question's store code, an
     * underscore and a ddMMyyyykkmmss timestamp; user 42 at store S1 gives 42S1_ followed by 14
     * digits. It needs lstQuestions to be non-empty and an AuthDetailModel row in Realm.
     */
    private String geneateUniqueTicket() {

        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel user_Details = realm.where(AuthDetailModel.class).findFirst();
        String mUserAccountId = Long.toString(user_Details.getUserId());
        realm.close();

        return mUserAccountId + lstQuestions.get(0).storecode + "_" + getCurrentCustomFormatted("ddMMyyyykkmmss");
    }

    /**
     * Formats the current time with an English locale; a pattern that SimpleDateFormat rejects is
     * caught and yields an empty string.
     */
    public String getCurrentCustomFormatted(String format) {
        String currentDateTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            currentDateTime = sdf.format(new Date());
        } catch (Exception e) {
        }
        return currentDateTime;
    }

    /**
     * Applies dependency rules once after loading, without notifying the adapter because
     * setAdapter follows. It loops over lstQuestionsOrigin rather than lstQuestions, since
     * removing rows from the list being iterated would throw ConcurrentModificationException.
     */
    private void checkInitialDependency() {

        String query = new String();

        if (lstQuestionsOrigin != null && lstQuestionsOrigin.size() > 0) {
            for (SMQuestion q : lstQuestionsOrigin) {

                // Only visible questions with counteraction 1 drive rules here; their rules come
                // from the project's DEPENDENCY table for the selected store and this question's
                // activity code.
                if (q.counteraction == 1) {
                    if (!q.isHide) {
                        List<SMDependency> lstDep = new ArrayList<>();
                        lstDep = QuestionResponseHelper.getQDependency(pdbh, "DEPENDENCY_" + smResponseScreen.projectInfo.projectId,
                                "WHERE storecode='" + smResponseScreen.selStoreCode
                                        + "' AND activitycode='" + q.activitycode + "'");

                        for (SMDependency dependency : lstDep) {

                            // The target is looked up among all original questions, so a row
                            // already hidden can still be found and shown again; getOriginQ
                            // returns null when no question has that code.
                            SMQuestion targetedQ = getOriginQ(dependency.targetcode);
                            boolean isValid = QuestionResponseHelper.validateCondition(pdbh, lstQuestions, dependency);
                            // HIDE removes the target from lstQuestions when the condition holds
                            // and restores it when the condition fails; isHide on the shared
                            // object records the current state, so repeated evaluations do not
                            // remove or add the same row twice.
                            switch (dependency.action.toUpperCase()) {
                                case "HIDE":
                                    if (isValid) {
                                        if (!targetedQ.isHide) {

                                            int targetPos = getTargetedQPos(targetedQ.activitycode);
                                            lstQuestions.remove(targetPos);
                                            Log.d(TAG, "target position " + targetPos);

                                        }
                                        targetedQ.isHide = true;

                                    } else {
                                        if (targetedQ.isHide) {
                                            // At load time a restored question is appended at the
                                            // end of the list; the click callbacks instead insert
                                            // at the position from getOriginQPos.
                                            lstQuestions.add(targetedQ);
                                        }

                                        targetedQ.isHide = false;
                                    }
                                    break;

                                // CHANGE asks the database for new properties based on the source
                                // answer and uses their Range entry as a query that yields a new
                                // option list for the target, through getDataFromQuery for isstock
                                // targets or getDataFromQueryChange for isChange targets. The list
                                // is set on both the origin object and the row in lstQuestions.
                                case "CHANGE":
                                    if (isValid) {
                                        HashMap<String, String> hm = new HashMap<>();

                                        hm = pdbh.getNewPropertyForCounteraction(q.actualResponse, projectInfo.projectId, q.activitycode,
                                                q.storecode, dependency.targetcode, ticketNo, q.defaultResponse, q.task1);

                                        if (targetedQ.responseoption != null && targetedQ.responseoption.equalsIgnoreCase("isstock")) {
                                            String cQuery = hm.get("Range").toString();
                                            ArrayList<String> Data = pdbh.getDataFromQuery(q.actualResponse, projectInfo.projectId, targetedQ.activitycode, targetedQ.storecode, cQuery, ticketNo, targetedQ.defaultResponse, q.task1);

                                            if (Data != null) {
                                                int targetPos = getTargetedQPos(targetedQ.activitycode);
                                                targetedQ.lstResponseOptions = Data;
                                                lstQuestions.get(targetPos).lstResponseOptions = Data;

                                            }
                                        } else if (targetedQ.responseoption != null && targetedQ.responseoption.equalsIgnoreCase("isChange")) {
                                            String cQuery = hm.get("Range").toString();
                                            ArrayList<String> Data = pdbh.getDataFromQueryChange(q.actualResponse, projectInfo.projectId, targetedQ.activitycode, targetedQ.storecode, cQuery, ticketNo, targetedQ.description, q.task1);

                                            if (Data != null) {
                                                int targetPos = getTargetedQPos(targetedQ.activitycode);
                                                targetedQ.lstResponseOptions = Data;
                                                lstQuestions.get(targetPos).lstResponseOptions = Data;

                                            }

                                        }
                                    }
                                    break;
                            }
                        }

                    }
                }

                // A question with hDependency 1 can show another question's stored answer: the
                // bracketed activity code is extracted from its condition, and when the condition
                // validates, the stored response for that code is appended to the description and
                // the question is shown.
                if (q.hDependency == 1) {
                    String hCondition = pdbh.getDependencyCondition(q.storecode, q.activitycode, "HDependency", projectInfo.projectId);
                    if (!hCondition.equalsIgnoreCase("")) {
                        String c_activitycode = Utilities.performRegEx(hCondition, "\\[(.*?)\\]");
                        Log.d(TAG, "hCondition : " + hCondition + " c_ActivityCode : " + c_activitycode);
                        // When the extracted text equals the whole condition, the question is left
                        // as it is.
                        if (c_activitycode.equalsIgnoreCase(hCondition)) {

                        } else {
                            boolean hCond = pdbh.validateTaskDependency(q.actualResponse, q.storecode, projectInfo.projectId, hCondition, ticketNo, null, q.task1);
                            if (hCond) {
                                String response = pdbh.getDependencyFromResponse(q.storecode, projectInfo.projectId, c_activitycode, ticketNo);
                                q.description += " Response : " + response;
                                q.isHide = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new adapter on each reload, giving it the photo map, the save button and this
     * fragment as all four of its listener arguments; callbacks therefore refer to the list passed
     * here, which is the current lstQuestions.
     */
    private void setAdapter(ArrayList<SMQuestion> lstQuestions) {
        ResponseRecyclerViewAdapter adapter = new ResponseRecyclerViewAdapter(
                lstQuestions, bmpArray, btnSAVEBTN, mCtx, pdbh, smResponseScreen.projectInfo, this, this, this, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Shows the loading overlay without letting a tap dismiss it; AsyncSave.onPostExecute closes
     * it.
     */
    public void showDialog() {
        mView.setClickCancelAble(false);
        mView.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Dispatches by view id between the photo button, the photo preview, the ticket box and the
     * add and cancel ticket buttons.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.d(TAG, "onClick() : " + id);

        switch (id) {

            case R.id.img_photo:
                // The photo button's tag holds the row's position in lstQuestions, which
                // onActivityResult later uses as an index.
                selQid = Integer.parseInt(v.getTag().toString());
                takePhoto();
                break;

            case R.id.btnView:
                Intent it = new Intent(mCtx, FullPhotoActivity.class);
                // The preview button's tag carries the compressed JPEG bytes, passed to the
                // full-screen viewer as the Image extra.
                byte[] b = (byte[]) v.getTag();
                it.putExtra("Image", b);
                startActivity(it);
                break;

            case R.id.actv_ticketmultitab:
                actvTicket.showDropDown();
                break;

            case R.id.btn_addticket:

                // A new ticket switches the bar from the dropdown to a fixed label, stamps the
                // number on each current row and reloads; the reload then reads stored responses
                // for that ticket.
                ticketNo = geneateUniqueTicket();
                rlTicket.setVisibility(View.VISIBLE);
                rlDropdown.setVisibility(View.GONE);
                txtTicket.setText("Ticket : " + ticketNo);

                for (SMQuestion smq : lstQuestions) {
                    smq.ticketNo = ticketNo;
                }
                prepareQuestions();
                break;

            // Cancelling clears each current row's ticket and brings the dropdown back before
            // reloading.
            case R.id.btn_cancelticket:
                for (SMQuestion smq : lstQuestions) {
                    smq.ticketNo = "";
                }
                rlTicket.setVisibility(View.GONE);
                rlDropdown.setVisibility(View.VISIBLE);

                prepareQuestions();
                break;
        }
    }

    /**
     * Handles the camera result: it reads the image the camera wrote to the shared file, scales it
     * to the question's limits, turns it upright from its EXIF tag, optionally stamps a timestamp,
     * compresses it to JPEG, stores the bytes by qid and writes the answer, location and image
     * name onto the row. A cancelled capture leaves the row untouched; any exception reports an
     * event and shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    try {

                        byte[] b;
                        Uri selectedImage = imageUri;

                        // A range like 768:1024:70 sets height 768, width 1024 and quality 70;
                        // with only two parts the quality keeps its previous value, and a
                        // non-numeric part throws into the catch below.
                        if (lstQuestions.get(selQid).range != null) {
                            if (lstQuestions.get(selQid).range.contains(":")) {
                                if (lstQuestions.get(selQid).range.split("\\:")[0] != null) {
                                    imgHeight = Integer.parseInt(lstQuestions.get(selQid).range.split("\\:")[0]);
                                }
                                if (lstQuestions.get(selQid).range.split("\\:")[1] != null) {
                                    imgWidth = Integer.parseInt(lstQuestions.get(selQid).range.split("\\:")[1]);
                                }
                                if (lstQuestions.get(selQid).range.split("\\:").length > 2) {
                                    imgQuality = Integer.parseInt(lstQuestions.get(selQid).range.split("\\:")[2]);
                                }
                            }
                        }

                        mCtx.getContentResolver().notifyChange(selectedImage, null);

                        ContentResolver cr = mCtx.getContentResolver();
                        Bitmap bitmap;
                        bitmap = android.provider.MediaStore.Images.Media.getBitmap(cr, selectedImage);
                        // Scaling happens before rotation, so the width limit applies to the image
                        // as the camera stored it, not as it is finally shown.
                        bitmap = resizeImage(bitmap, imgWidth, imgHeight);

                        // The EXIF orientation is read from the captured file itself; the standard
                        // values 6, 3 and 8 call for rotations of 90, 180 and 270 degrees, and any
                        // other value leaves the image as it is.
                        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
                        int orientation = exif.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION, 0);
                        Log.d("EXIF", "Exif: " + orientation);
                        Matrix matrix = new Matrix();
                        if (orientation == 6) {
                            matrix.postRotate(90);
                            Log.d("EXIF", "Exif: " + orientation);
                        } else if (orientation == 3) {
                            matrix.postRotate(180);
                            Log.d("EXIF", "Exif: " + orientation);
                        } else if (orientation == 8) {
                            matrix.postRotate(270);
                            Log.d("EXIF", "Exif: " + orientation);
                        }
                        // A non-empty length value on a photo question turns on the timestamp
                        // watermark.
                        if (lstQuestions.get(selQid).length != null && !lstQuestions.get(selQid).length.equalsIgnoreCase("")) {
                            bitmap = addWatermark(bitmap, null);
                            Log.d(TAG, "Height " + imgHeight + "Width " + imgWidth + "Compression " + imgQuality);
                        }
                        // Applies the rotation by copying the bitmap through the matrix; with no
                        // rotation the matrix is the identity and the copy keeps the same pixels.
                        Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // JPEG quality ranges from 0 to 100 and comes from imgQuality, which is 50
                        // unless a question's range has set it.
                        bmRotated.compress(Bitmap.CompressFormat.JPEG, imgQuality, baos);
                        b = baos.toByteArray();
                        // Keyed by qid rather than by position, so the photo stays with its
                        // question when rows are hidden or shown.
                        bmpArray.put(lstQuestions.get(selQid).qid, b);
                        String imageName = getImageName();

                        // Without a Play services client the last GeoCoding fix is used; otherwise
                        // the client is asked for its current location, and a null answer keeps
                        // the values of the previous fix.
                        if (mGmsLocation == null) {
                            latitude = geoCoding.lLat;
                            longitude = geoCoding.lLon;
                            gps_type = geoCoding.lProvider;
                        } else {
                            mLocation = mGmsLocation.getLocation();
                            setLocation(mLocation);
                        }
                        // The answer becomes snap, a pipe and the generated name, and the image
                        // name is that name with a .jpg suffix.
                        lstQuestions.get(selQid).actualResponse = "snap"
                                + "|" + imageName;
                        lstQuestions.get(selQid).latitude = String.valueOf(latitude);
                        lstQuestions.get(selQid).longitude = String
                                .valueOf(longitude);
                        lstQuestions.get(selQid).gpsType = String.valueOf(gps_type);
                        lstQuestions.get(selQid).imageName = imageName + ".jpg";

                        // Only this row is redrawn; selQid is the position the photo button
                        // reported.
                        recyclerView.getAdapter().notifyItemChanged(selQid);
                    } catch (Exception e) {
                        HashMap<String, String> props = new HashMap();
                        Utils.uploadEventToMixPanel("SYNC", "Image resize failed", false, props);
                        Toast.makeText(mCtx.getApplicationContext(), "Failed to load",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Builds the text that BaseForm.mark draws on the photo. When no button is passed, as in the
     * call from onActivityResult, the text is just the current time in dd-MMM-yy kk:mm:ss form
     * with the default locale.
     */
    private Bitmap addWatermark(Bitmap bitmap, PlexiceButton plb) {
        Calendar currentDate;
        currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "dd-MMM-yy kk:mm:ss");
        String dateNow = formatter.format(currentDate.getTime());
        String watermarkText = "";
        boolean containerFound = false;
        if (plb != null && plb.isApplyWatermark()) {
            List<List<FileData>> scrns = null;
            for (List<FileData> scrn : scrns) {
                for (FileData sc : scrn) {
                    if (sc.getfVarName() != null && sc.getfVarName().equalsIgnoreCase(plb.getWatermarkContainerName())) {
                        watermarkText = sc.getfVarValue()
                                + " | " + dateNow;
                        containerFound = true;
                        break;
                    }
                }
                if (containerFound)
                    break;
            }
            if (!containerFound) {
                watermarkText = dateNow;
            }
        } else {
            watermarkText = dateNow;
        }
        // Text longer than 255 characters is cut to its first 254.
        if (watermarkText.length() > 255) {
            watermarkText = watermarkText.substring(0, 254);
        }
        return BaseForm.mark(bitmap, watermarkText);
    }

    /**
     * Builds a photo name from the stored user id, an underscore, a yyyyMMddHHmmss timestamp and a
     * random number from 0 to 9998 appended without a separator, so names vary in length; it needs
     * an AuthDetailModel row in Realm.
     */
    private String getImageName() {
        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel user_Details = realm.where(AuthDetailModel.class).findFirst();
        String mUserAccountId = Long.toString(user_Details.getUserId());
        realm.close();
        Calendar currentDate;
        currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateNow = formatter.format(currentDate.getTime());
        int randomNumber = new Random().nextInt(9999);
        return mUserAccountId + "_" + dateNow + randomNumber;
    }

    /**
     * Scales the image to fit inside maxWidth by maxHeight, keeping its aspect ratio; if either
     * limit is zero or negative the image is returned unchanged. A smaller image is scaled up to
     * the same box.
     */
    private Bitmap resizeImage(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // If the box is relatively wider than the image, height binds: a 3000x4000 photo in a
            // 1024x768 box has ratio 0.75, so width becomes 768 x 0.75 = 576 and height 768.
            // Otherwise width binds: a 4000x2000 photo has ratio 2, so height becomes 1024 / 2 =
            // 512.
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }

    /**
     * Starts the camera only when some app can handle the capture intent. The output goes to a
     * fixed Pic.jpg in the image folder through a FileProvider Uri, so each capture overwrites the
     * previous file; onActivityResult reads it back through imageUri and photo.
     */
    public void takePhoto() {

        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(mCtx.getPackageManager()) != null) {
            photo = new File(Define.getLocationOfImageFolder(), "Pic.jpg");

            if (photo != null) {

                // The authority is the package name plus .provider and must match a FileProvider
                // declared by the app; getUriForFile throws for a file outside that provider's
                // configured paths.
                imageUri = FileProvider.getUriForFile(mCtx, mCtx.getApplicationContext().getPackageName() + ".provider", photo);

                List<ResolveInfo> resInfoList = mCtx.getApplicationContext().getPackageManager()
                        .queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);

                // Each app that can take the capture is granted read and write access to the Uri,
                // because the chosen camera app writes the image into this app's file.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mCtx.getApplicationContext().grantUriPermission(packageName, imageUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, TAKE_PICTURE);
            }
        }
    }

    /**
     * Creates the save button in code, sized to the measured height of the word Save at 22dip,
     * tags it with the parent screen's page number and adds it to the button strip.
     */
    private void initSaveButton() {
        DisplayMetrics dm = mCtx.getResources().getDisplayMetrics();
        //get max height
        int textHeight = getHeight(mCtx, "Save", 22, dm.widthPixels);
        btnSAVEBTN = new PlexiceButton(mCtx, "Save", textHeight);
        btnSAVEBTN.origDescrip = "Save";
        btnSAVEBTN.type = "SaveBtn";
        btnSAVEBTN.pageNumber = smResponseScreen.scrn.pageNumber;
        // Temporary listener; initListeners replaces it with SaveClickListener later in
        // onCreateView.
        btnSAVEBTN.setOnClickListener(this);
        llPlButton.addView(btnSAVEBTN);
    }

    /**
     * Measures a throwaway TextView holding the text at the given dip size, allowing at most
     * deviceWidth pixels of width and any height, and returns the measured height in pixels; text
     * that wraps yields a taller result.
     */
    public static int getHeight(Context mContext, String text,
                                int textSize, int deviceWidth) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth,
                View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();

    }

    /**
     * Runs when a radio answer changes. It redraws the row with validation display switched off,
     * then evaluates each dependency rule whose source is this question and applies the HIDE rules
     * to the visible list.
     */
    @Override
    public void onRClick(final int position, String response, RadioButton rb) {

        ((ResponseRecyclerViewAdapter) getRV().getAdapter()).notifyValidateItems(false);
        getRV().getAdapter().notifyItemChanged(position);

        // The position comes from the adapter and indexes the current lstQuestions.
        SMQuestion question = lstQuestions.get(position);

        List<SMDependency> lstDep = new ArrayList<>();
        lstDep = QuestionResponseHelper.getQDependency(pdbh, "DEPENDENCY_" + smResponseScreen.projectInfo.projectId,
                "WHERE storecode='" + smResponseScreen.selStoreCode
                        + "' AND activitycode='" + question.activitycode + "'");

        for (SMDependency dependency : lstDep) {

            SMQuestion targetedQ = getOriginQ(dependency.targetcode);
            boolean isValid = QuestionResponseHelper.validateCondition(pdbh, lstQuestions, dependency);
            switch (dependency.action.toUpperCase()) {
                case "HIDE":
                    if (isValid) {
                        // A visible target is removed at its current position, and the adapter is
                        // told of both the removal and a full data change.
                        if (!targetedQ.isHide) {

                            int targetPos = getTargetedQPos(targetedQ.activitycode);
                            lstQuestions.remove(targetPos);
                            Log.d(TAG, "target position to remove" + targetPos);
                            getRV().getAdapter().notifyItemRemoved(targetPos);
                            getRV().getAdapter().notifyDataSetChanged();

                        }
                        targetedQ.isHide = true;

                    } else {

                        if (targetedQ.isHide) {

                            // A hidden target goes back at the count of visible questions before
                            // it in the original order, or at the end when the list is shorter;
                            // with two visible earlier originals it is inserted at index 2.
                            int targetPos = getOriginQPos(targetedQ.activitycode);
                            if (lstQuestions.size() < targetPos) {
                                lstQuestions.add(targetedQ);
                            } else {
                                lstQuestions.add(targetPos, targetedQ);
                            }

                            Log.d(TAG, "target position to insert " + targetPos);
                            getRV().getAdapter().notifyItemInserted(targetPos);
                            getRV().getAdapter().notifyDataSetChanged();
                        }

                        targetedQ.isHide = false;
                    }
                    break;

                case "CHANGE":
                    break;
            }
        }
    }

    /**
     * Runs when a dropdown answer changes. Unless the save dialog is on screen, it first writes
     * the answer to the database and then evaluates this question's dependency rules: HIDE removes
     * or restores rows as in onRClick, and CHANGE, when the property lookup returns entries,
     * refills the target's options and redraws that row.
     */
    @Override
    public void onDClick(final int position, String response, Spinner sp) {
        // The user id from the stored AuthDetailModel is the one written with the response below.
        Realm realm = Realm.getDefaultInstance();
        UserCredentials userCredentials = realm.where(UserCredentials.class)
                .equalTo("Id", 1)
                .findFirst();
        String userName = userCredentials.getUsername();

        AuthDetailModel user_Details = realm.where(AuthDetailModel.class).findFirst();
        String mUserAccountId = Long.toString(user_Details.getUserId());
        realm.close();

        SMQuestion question = lstQuestions.get(position);

        // Reduces to: no save task yet, or its dialog is not showing; while a save dialog is up,
        // the answer is neither written nor used to evaluate rules.
        if (asyncSave == null || !(asyncSave != null && asyncSave.sDialog.isShowing())) {
            int i = (int) QuestionResponseHelper.insertOrUpdateResponseonCounteraction(question, AppData.getInstance().dbHelper, mCtx, mUserAccountId, projectInfo.projectId);

            List<SMDependency> lstDep = new ArrayList<>();
            lstDep = QuestionResponseHelper.getQDependency(pdbh, "DEPENDENCY_" + smResponseScreen.projectInfo.projectId,
                    "WHERE storecode='" + smResponseScreen.selStoreCode
                            + "' AND activitycode='" + question.activitycode + "'");

            for (SMDependency dependency : lstDep) {

                SMQuestion targetedQ = getOriginQ(dependency.targetcode);
                boolean isValid = QuestionResponseHelper.validateCondition(pdbh, lstQuestions, dependency);
                switch (dependency.action.toUpperCase()) {
                    case "HIDE":
                        if (isValid) {
                            if (!targetedQ.isHide) {

                                int targetPos = getTargetedQPos(targetedQ.activitycode);
                                lstQuestions.remove(targetPos);
                                Log.d(TAG, "target position to remove" + targetPos);
                                getRV().getAdapter().notifyItemRemoved(targetPos);
                                getRV().getAdapter().notifyDataSetChanged();

                            }
                            targetedQ.isHide = true;

                        } else {
                            if (targetedQ.isHide) {
                                int targetPos = getOriginQPos(targetedQ.activitycode);

                                if (lstQuestions.size() < targetPos) {
                                    lstQuestions.add(targetedQ);
                                } else {
                                    lstQuestions.add(targetPos, targetedQ);
                                }

                                Log.d(TAG, "target position to insert " + targetPos);
                                getRV().getAdapter().notifyItemInserted(targetPos);
                                getRV().getAdapter().notifyDataSetChanged();
                            }

                            targetedQ.isHide = false;
                        }
                        break;

                    case "CHANGE":

                        HashMap<String, String> hm = new HashMap<>();

                        hm = pdbh.getNewPropertyForCounteraction(response, projectInfo.projectId, question.activitycode, question.storecode,
                                dependency.targetcode, ticketNo, question.defaultResponse, question.task1);

                        // With an empty property map the target keeps its current options.
                        if (hm.size() > 0) {
                            if (targetedQ.responseoption != null && targetedQ.responseoption.equalsIgnoreCase("isstock")) {
                                String cQuery = hm.get("Range").toString();
                                ArrayList<String> Data = pdbh.getDataFromQuery(response, projectInfo.projectId, targetedQ.activitycode, targetedQ.storecode, cQuery, ticketNo, targetedQ.defaultResponse, question.task1);

                                if (Data != null) {
                                    int targetPos = getTargetedQPos(targetedQ.activitycode);
                                    targetedQ.lstResponseOptions = Data;
                                    lstQuestions.get(targetPos).lstResponseOptions = Data;

                                    getRV().getAdapter().notifyItemChanged(targetPos);
                                }

                            } else if (targetedQ.responseoption != null && targetedQ.responseoption.equalsIgnoreCase("isChange")) {
                                String cQuery = hm.get("Range").toString();
                                ArrayList<String> Data = pdbh.getDataFromQueryChange(response, projectInfo.projectId, targetedQ.activitycode, targetedQ.storecode, cQuery, ticketNo, targetedQ.description, question.task1);

                                if (Data != null) {
                                    int targetPos = getTargetedQPos(targetedQ.activitycode);
                                    targetedQ.lstResponseOptions = Data;
                                    lstQuestions.get(targetPos).lstResponseOptions = Data;

                                    getRV().getAdapter().notifyItemChanged(targetPos);
                                }

                            }
                        }

                        break;
                }
            }

        }
    }

    /**
     * Runs when a validator button is pressed; it applies this question's HIDE rules the same way
     * as onRClick, without redrawing the pressed row first.
     */
    @Override
    public void onBClick(int position, String response, Button sp) {
        SMQuestion question = lstQuestions.get(position);

        List<SMDependency> lstDep = new ArrayList<>();
        lstDep = QuestionResponseHelper.getQDependency(pdbh, "DEPENDENCY_" + smResponseScreen.projectInfo.projectId,
                "WHERE storecode='" + smResponseScreen.selStoreCode
                        + "' AND activitycode='" + question.activitycode + "'");

        for (SMDependency dependency : lstDep) {

            SMQuestion targetedQ = getOriginQ(dependency.targetcode);
            boolean isValid = QuestionResponseHelper.validateCondition(pdbh, lstQuestions, dependency);
            switch (dependency.action.toUpperCase()) {
                case "HIDE":
                    if (isValid) {
                        if (!targetedQ.isHide) {

                            int targetPos = getTargetedQPos(targetedQ.activitycode);
                            lstQuestions.remove(targetPos);
                            Log.d(TAG, "target position to remove" + targetPos);
                            getRV().getAdapter().notifyItemRemoved(targetPos);
                            getRV().getAdapter().notifyDataSetChanged();

                        }
                        targetedQ.isHide = true;

                    } else {
                        if (targetedQ.isHide) {
                            int targetPos = getOriginQPos(targetedQ.activitycode);

                            if (lstQuestions.size() < targetPos) {
                                lstQuestions.add(targetedQ);
                            } else {
                                lstQuestions.add(targetPos, targetedQ);
                            }

                            Log.d(TAG, "target position to insert " + targetPos);
                            getRV().getAdapter().notifyItemInserted(targetPos);
                            getRV().getAdapter().notifyDataSetChanged();
                        }

                        targetedQ.isHide = false;
                    }
                    break;

                case "CHANGE":

                    break;
            }
        }

    }

    @Override
    public void onRefreshItemDD(int pos, String response, Spinner sp) {
        // Record the answer given for the question at this position
        lstQuestions.get(pos).actualResponse = response;
        getRV().getAdapter().notifyItemChanged(pos);
    }

    @Override
    public void onRefreshItem(int pos, String response, RadioButton sp) {
        // Record the answer given for the question at this position
        lstQuestions.get(pos).actualResponse = response;
        getRV().getAdapter().notifyItemChanged(pos);
    }

    @Override
    public void onRefreshItemBB(int pos, String response, Button sp) {
        // Record the answer given for the question at this position
        lstQuestions.get(pos).actualResponse = response;
        getRV().getAdapter().notifyItemChanged(pos);
    }

    private int getQansIndexForActivitycode(String activityCode) {
        int i = 0;
        for (SMQuestion qs : lstQuestions) {
            if (qs.activitycode.equalsIgnoreCase(activityCode))
                break;
            i++;
        }
        return i;
    }


    public int getAddItemPosition(int targetOriginPos) {
        int hideQ = 0;
        for (int i = targetOriginPos - 1; i >= 0; i--) {
            if (!lstQuestionsOrigin.get(i).isHide) {
                hideQ++;
            }
        }
        return (hideQ == 0 ? targetOriginPos - 1 : hideQ + 1);
    }


    /**
     * Finds the original question object by activity code, ignoring case, and returns null when
     * none matches; callers use the result directly.
     */
    public SMQuestion getOriginQ(String activityCode) {
        for (SMQuestion q : lstQuestionsOrigin) {
            if (q.activitycode.equalsIgnoreCase(activityCode)) {
                return q;
            }
        }
        return null;
    }

    // Counts the visible questions that come before the given one in the original order
    public int getOriginQPos(String activityCode) {
        int index = 0;
        // With originals A visible, B hidden, C visible and then D, asking for D returns 2; a code
        // that matches nothing returns the count of all visible originals.
        for (int k = 0; k < lstQuestionsOrigin.size(); k++) {
            if (lstQuestionsOrigin.get(k).activitycode.equalsIgnoreCase(activityCode)) {
                break;
            } else {
                if (!lstQuestionsOrigin.get(k).isHide) {
                    index++;
                }
            }
        }
        return index;
    }

    /**
     * Returns the index in lstQuestions of the first row with this activity code, ignoring case;
     * if none matches, the loop ends on the last index, and an empty list gives 0.
     */
    public int getTargetedQPos(String activityCode) {
        int index = 0;
        for (int i = 0; i < lstQuestions.size(); i++) {
            index = i;
            if (lstQuestions.get(i).activitycode.equalsIgnoreCase(activityCode)) {
                break;
            }
        }
        return index;
    }

    public RecyclerView getRV() {
        return this.recyclerView;
    }

    /**
     * Checks the location providers, warns the user when the required ones are off and starts
     * location tracking at most once per fragment, through Play services when they are available
     * and through GeoCoding otherwise.
     */
    public void checkGps() {
        boolean shouldShowAlert = false;
        hasStartedChecking = true;
        LocationManager lm = (LocationManager) mCtx.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);

        gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        gmsEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // When the setting GpsTrackingOnSaveBatch is 1, only the GPS provider counts; otherwise
        // either GPS or the network provider is enough to avoid the alert.
        String gpsRequiredOnWrite = AppData.getInstance().dbHelper.getSettingValue("GpsTrackingOnSaveBatch");
        if (!TextUtils.isEmpty(gpsRequiredOnWrite) && gpsRequiredOnWrite.equals("1")) {
            if (!gpsEnabled)
                shouldShowAlert = true;
        } else if (!gpsEnabled && !gmsEnabled) {
            shouldShowAlert = true;
        }

        // The alert's OK button opens the system location settings; tracking is started below
        // whether or not the user turns GPS on.
        if (shouldShowAlert) {
            new AlertDialog.Builder(mCtx)
                    .setTitle("GPS is not enabled.")
                    .setMessage("The company requires that GPS is enabled. Please turn on GPS")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        }

        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mCtx.getApplicationContext()) == ConnectionResult.SUCCESS) {
            checkLocationWithGps();
        } else {
            // Recorded only on the GeoCoding path; true when both providers were enabled at this
            // check.
            isGpsAndCellular = (gpsEnabled && gmsEnabled);
            if (!isGpsStarted) {
                gpsLocationService();
                isGpsStarted = true;
            }
        }
    }

    /**
     * Creates GeoCoding with a period of 1, a network delay of 10 and a last delay of 30, starts
     * it, and installs the listener that copies accepted fixes into this fragment's location
     * fields.
     */
    private void gpsLocationService() {
        gps_period = 1;
        network_delay = 10;
        last_delay = 30;
        locationsList = new ArrayList<GeoLocations>();
        locations = new GeoLocations();

        geoCoding = new GeoCoding(mCtx, gps_period, last_delay, network_delay);
        geoCoding.setmContext(mCtx);
        geoCoding.getLocation();
        geoListener();
    }

    private void geoListener() {

        geoCoding.setGeoListener(new GeoCoding.GeoListener() {
            @Override
            public void onBestLocationChange(GeoLocations location, boolean hasStopped) {

                // Fixes with a zero latitude or longitude are ignored; accepted ones update
                // latitude, longitude and gps_type and are kept in locationsList.
                if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                    locations = location;
                    latitude = locations.getLatitude();
                    longitude = locations.getLongitude();
                    gps_type = locations.getProvider();
                    locationsList.add(locations);

                }
                // From the sixth accepted fix on, updates stop once the latest accepted provider
                // name contains GPS; fixes from other providers keep it running.
                if (locationsList.size() > 5) {
                    if (gps_type.contains("GPS")) {
                        geoCoding.cleanupGPS();
                    }
                }
            }
        });
    }


    /**
     * Creates the Play services client with high accuracy and intervals of 5 and 1, takes an
     * immediate reading, then polls every second until a non-null location arrives. A second timer
     * fires after one minute, takes a last reading, calls finishGpsTask and cancels both timers.
     * It runs at most once per fragment because isGpsStarted is set at the end.
     */
    public void checkLocationWithGps() {
        if (!isGpsStarted) {
            int priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
            long interval = 5;
            long fastestInterval = 1;
            long lastDelay = ONE_MINUTE_IN_MILLIS;
            mGmsLocation = new GmsGps(mCtx.getApplicationContext(), priority, interval, fastestInterval);
            Log.d(TAG, "checkGps :" + gps_type + "|" + latitude + "|" + longitude);
            mLocation = mGmsLocation.getLocation();
            setLocation(mLocation);

            // Timer tasks run on the timer's background thread, so mLocation, latitude, longitude
            // and gps_type are written off the main thread while the UI may read them.
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    mLocation = mGmsLocation.getLocation();
                    setLocation(mLocation);
                    // Cancelling the TimerTask stops only this task; its Timer thread ends when
                    // the end task cancels the timer.
                    if (mLocation != null)
                        cancel();
                }

            };
            final Timer timer = new Timer();
            timer.schedule(task, 0, 1000);

            final Timer endTimer = new Timer();
            final TimerTask endTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        mLocation = mGmsLocation.getLocation();
                        setLocation(mLocation);
                        if (task != null) {
                            finishGpsTask();
                            task.cancel();
                        }
                    } catch (Exception e) {
                    }
                    timer.cancel();
                    endTimer.cancel();


                }
            };
            endTimer.schedule(endTask, lastDelay);
            isGpsStarted = true;
            isGmsStarted = true;
            // Calling onStart directly lets its isConnected check connect the new client, now that
            // isGmsStarted is true.
            onStart();
        }
    }


    /**
     * Clears the flag so the next onStart or onResume runs checkGps again; isGpsStarted stays set,
     * so that run only rechecks the providers and may show the alert.
     */
    public void finishGpsTask() {
        hasStartedChecking = false;
    }

    /**
     * Copies a non-null fix into the fields; gps_type becomes the provider name in upper case, a
     * pipe and the accuracy in metres, e.g. FUSED|12.5. A null fix leaves the previous values.
     */
    public void setLocation(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            gps_type = location.getProvider().toUpperCase(Locale.ENGLISH) + "|" + location.getAccuracy();
            Log.d(TAG, "GMS LAT LONG :" + gps_type + "|" + latitude + "|" + longitude);
        }
    }


    // generate AsyncTask for response save data
    public static class AsyncSave extends AsyncTask<SMAlertDialog, Integer, Integer> {
        /**
         * Weak reference so a pending save does not keep the fragment alive; each callback reads
         * it again.
         */
        private final WeakReference<SMFragmentResponse> mFrag;
        /**
         * The confirm dialog from SaveClickListener, reused to show progress and then the saved or
         * not-saved result.
         */
        SMAlertDialog sDialog;
        /**
         * Result of the validation done on the main thread in onPreExecute; when false,
         * doInBackground writes nothing and returns 0, which onPostExecute shows as Not Saved.
         */
        private boolean isValidToSave = false;
        private PlexiceDBHelper pdbh;

        /**
         * pdbh is a field of this task, so it is always null here and comes from the app-wide
         * helper; the save calls below use the fragment's pdbh.
         */
        public AsyncSave(SMFragmentResponse activity) {
            mFrag = new WeakReference<SMFragmentResponse>(activity);
            if (pdbh == null)
                pdbh = AppData.getInstance().dbHelper;
        }

        /**
         * Writes photo rows first when any photo bytes exist, then all response rows; i ends as
         * the count returned by insertOrUpdateResponse, and an exception is printed and leaves i
         * at its previous value.
         */
        @Override
        protected Integer doInBackground(SMAlertDialog... sDialogs) {
            Integer i = 0;
            final SMFragmentResponse activity = mFrag.get();
            this.sDialog = sDialogs[0];
            if (activity != null && isValidToSave) {
                Realm realm = Realm.getDefaultInstance();
                try {
                    UserCredentials userCredentials = realm.where(UserCredentials.class)
                            .equalTo("Id", 1)
                            .findFirst();
                    String userName = userCredentials.getUsername();
                    AuthDetailModel user_Details = realm.where(AuthDetailModel.class).findFirst();
                    String mUserAccountId = Long.toString(user_Details.getUserId());

                    if (activity.bmpArray.size() > 0) {
                        i = (int) QuestionResponseHelper.insertOrUpdateSnap(
                                activity.lstQuestions,
                                activity.lstQuestionsSnap,
                                activity.pdbh, activity.getActivity(), mUserAccountId, activity.smResponseScreen.projectInfo.getProjectId(), activity.ticketNo);
                    }

                    i = (int) QuestionResponseHelper.insertOrUpdateResponse(
                            activity.lstQuestions,
                            activity.pdbh, activity.getActivity(), mUserAccountId, activity.smResponseScreen.projectInfo.getProjectId(), activity.ticketNo);


                    Log.d(TAG, "job insert count " + i);
                } catch (Exception x) {
                    x.printStackTrace();
                }
                realm.close();
            }
            // Progress 1 is published even when nothing was saved, so the dialog's progress bar
            // always moves.
            publishProgress(1);

            return i;
        }

        /**
         * Runs on the main thread before the background work: it switches the adapter to showing
         * validation messages, validates each visible question (which may block on the OTP
         * request) and redraws the list so the messages appear.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            final SMFragmentResponse activity = mFrag.get();
            if (activity != null) {
                ((ResponseRecyclerViewAdapter) activity.getRV().getAdapter()).notifyValidateItems(true);
                isValidToSave = isValidQuestions(activity);
                activity.getRV().getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        protected void onPostExecute(Integer aVoid) {
            super.onPostExecute(aVoid);
            final SMFragmentResponse activity = mFrag.get();
            activity.mView.dismiss();
            if (aVoid > 0) {
                // A successful save also records a completion entry for the tab; the confirm
                // button then checks for saved responses not yet synced and may start a sync.
                updateReferenceTabel(true);
                sDialog.setTitleText("Saved!")
                        .setContentText("Record(s) saved successfully!")
                        .setConfirmText("OK")
                        .setCancelText(null)
                        .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(SMAlertDialog sweetAlertDialog) {
                                sDialog.dismiss();
                                if (activity != null) {
                                    Realm realm = Realm.getDefaultInstance();
                                    AuthDetailModel user_Details = realm.where(AuthDetailModel.class).findFirst();
                                    String mUserAccountId = Long.toString(user_Details.getUserId());
                                    // Do sync here
                                    for (SMQuestion smQuestion : activity.lstQuestions) {
                                        // Only the first Validator question triggers the sync
                                        // check, because the loop breaks after it; the query looks
                                        // for rows with status 1 not yet synced for its store,
                                        // project, task2 and user, narrowed to the ticket when one
                                        // is set.
                                        if (smQuestion.responsetype.equalsIgnoreCase("Validator")) {
                                            ArrayList<String> lstS = new ArrayList<>();
                                            boolean isSyncStrAvl = false;
                                            lstS.add(smQuestion.storecode);
                                            String lstMasters[] = {"SMResponse"};

                                            if (activity.ticketNo != null && !activity.ticketNo.equalsIgnoreCase("") && !activity.ticketNo.equalsIgnoreCase("null")) {

                                                isSyncStrAvl = QuestionResponseHelper.isResponsesAvlForSync(pdbh, "storecode like '" + smQuestion.storecode + "' " +
                                                        " AND projectid = '" + activity.projectInfo.projectId + "' " +
                                                        " AND task2 = '" + smQuestion.task2 + "' " +
                                                        " AND userid = '" + mUserAccountId + "' " +
                                                        " AND ticketno = '" + activity.ticketNo + "' " +
                                                        " AND (sync='0' OR sync is null) AND status='1'");

                                            } else {
                                                isSyncStrAvl = QuestionResponseHelper.isResponsesAvlForSync(pdbh, "storecode like '" + smQuestion.storecode + "' " +
                                                        " AND projectid = '" + activity.projectInfo.projectId + "' " +
                                                        " AND task2 = '" + smQuestion.task2 + "' " +
                                                        " AND userid = '" + mUserAccountId + "' " +
                                                        " AND (sync='0' OR sync is null) AND status='1'");
                                            }

                                            if (isSyncStrAvl) {
                                                // The sync covers the SMResponse master for that
                                                // single store and the question's task2.
                                                new SMSyncManager(mCtx).initStoreMastersSyncing(activity.projectInfo, lstS, false, lstMasters, smQuestion.task2);
                                            }
                                            break;
                                        }
                                    }
                                    realm.close();
                                }
                            }
                        })
                        .setCancelClickListener(null)
                        .changeAlertType(SMAlertDialog.SUCCESS_TYPE);
            } else {
                // Shown both when validation failed and when the write returned 0 rows.
                sDialog.setTitleText("Not Saved!")
                        .setContentText("Something is missing!")
                        .setConfirmText("OK")
                        .setCancelText(null)
                        .setConfirmClickListener(null)
                        .setCancelClickListener(null)
                        .changeAlertType(SMAlertDialog.ERROR_TYPE);
            }

        }

        /**
         * Counts visible questions not of type Info and stores a completion row marked fully
         * completed, using the first question's store, task, task id and title, the current time,
         * the user name and ticket null; it needs lstQuestions to be non-empty. With status false
         * nothing is written.
         */
        private void updateReferenceTabel(boolean status) {
            int total = 0;
            SMReferenceTable rt;
            ArrayList<SMReferenceTable> rR = new ArrayList<>();
            final SMFragmentResponse activity = mFrag.get();
            for (SMQuestion qanswer : activity.lstQuestions) {
                if (!qanswer.isHide && !qanswer.type.equalsIgnoreCase("Info"))
                    total++;
            }
            //userName
            Realm realm = Realm.getDefaultInstance();
            UserCredentials userCredentials = realm.where(UserCredentials.class)
                    .equalTo("Id", 1)
                    .findFirst();
            String userName = userCredentials.getUsername();
            realm.close();
            String responseDate = getCurrentDateTime();
            rt = new SMReferenceTable();
            rt.setProjectid(activity.projectInfo.projectId);
            rt.setUserId(userName);
            rt.setStoreCode(activity.lstQuestions.get(0).storecode);
            rt.setResponseDate(responseDate);
            rt.setTask(activity.lstQuestions.get(0).task1);
            rt.setTaskId(activity.lstQuestions.get(0).taskId);
            rt.setTitle(activity.lstQuestions.get(0).title);
            rt.setAssigned(total);
            rt.setSynced(0);
            if (status) {
                rt.setTicket("null");
                rt.setCompleted(total);
                pdbh.insertTaskCategoriesCompletionStatus(rt);
            }
        }

        /**
         * Uses yyyy-MM-dd HH:mm:ss in an English locale, the format stored as the completion row's
         * responseDate.
         */
        public String getCurrentDateTime() {
            String currentDateTime = "";
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                currentDateTime = sdf.format(new Date());
            } catch (Exception e) {
            }
            return currentDateTime;
        }

        /**
         * Forwards the published value to the dialog's progress bar on the main thread.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            sDialog.getPg().setProgress(values[0]);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Sets each question's errorMessage and returns whether all pass. Numeric answers must lie
         * within range, Validator answers must match their type's format, and other types only
         * need an answer when mandatory. If all pass, Validator questions then go through the
         * duplicate check and the OTP request, which can rewrite actualResponse and end validation
         * early.
         */
        private boolean isValidQuestions(SMFragmentResponse activity) {
            boolean isValid = true;
            for (SMQuestion q : activity.lstQuestions) {
                q.errorMessage = "";
                // A mandatory empty answer gets Compulsory field! and skips further checks for
                // that question; an optional empty one passes.
                if (q.responsetype.equalsIgnoreCase("Numeric")) {
                    if (q.mandatory.equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(q.actualResponse)) {
                            q.errorMessage = "Compulsory field!";
                            isValid = false;
                            continue;
                        }
                    } else {
                        if (TextUtils.isEmpty(q.actualResponse))
                            continue;
                    }

                    // Integer.parseInt accepts only whole numbers such as 12 or -3.
                    int response = Integer.parseInt(q.actualResponse);
                    String range[] = q.range.split("\\:");
                    // A range starting with null skips the bounds check. Otherwise unreadable or
                    // missing bounds fall back to 0 and 250: range 5:10 with answer 12 sets Range
                    // required between 5 and 10, while a range of just 5 checks 5 to 250.
                    if (!range[0].contains("null")) {
                        int min = 0;
                        int max = 250;
                        try {
                            min = Integer.parseInt(range[0]);
                        } catch (Exception e) {

                        }
                        try {
                            max = Integer.parseInt(range[1]);
                        } catch (Exception e) {

                        }
                        if (!(response >= min && response <= max)) {
                            q.errorMessage = "Range required between " + min + " and " + max;
                            isValid = false;
                        }
                    }
                } else if (q.responsetype.equalsIgnoreCase("Validator")) {
                    if (q.mandatory.equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(q.actualResponse)) {
                            q.errorMessage = "Compulsory field!";
                            isValid = false;
                            continue;
                        }
                    } else {
                        if (TextUtils.isEmpty(q.actualResponse))
                            continue;
                    }

                    // Once the answer carries a status after a pipe, validateValidatorResponse
                    // accepts it without format checks.
                    if (!validateValidatorResponse(q)) {
                        isValid = false;
                    }
                } else {
                    if (q.mandatory.equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(q.actualResponse)) {
                            q.errorMessage = "Compulsory field!";
                            isValid = false;
                        }
                    } else {
                        if (TextUtils.isEmpty(q.actualResponse))
                            q.errorMessage = "";
                    }
                }
            }

            // Second pass over Validator questions, run only when every question passed the checks
            // above.
            if (isValid) {
                for (SMQuestion q : activity.lstQuestions) {
                    if (q.responsetype.equalsIgnoreCase("Validator")) {
                        boolean regenerateOTP = false;
                        // regenerateOTP ends true only when no Validator answer lacks a status
                        // part and at least one is marked OTP_NOT_VERIFIED or OTP_NOT_GENERATED;
                        // reaching a plain answer stops the scan with false.
                        for (SMQuestion qTemp : activity.lstQuestions) {
                            if (qTemp.responsetype.equalsIgnoreCase("Validator") && qTemp.actualResponse.split("\\s*\\|\\s*").length <= 1) {
                                regenerateOTP = false;
                                break;
                            } else if (qTemp.responsetype.equalsIgnoreCase("Validator") && qTemp.actualResponse.split("\\s*\\|\\s*").length > 1) {
                                if (qTemp.actualResponse.split("\\s*\\|\\s*")[1].equalsIgnoreCase("OTP_NOT_VERIFIED")
                                        || qTemp.actualResponse.split("\\s*\\|\\s*")[1].equalsIgnoreCase("OTP_NOT_GENERATED")) {
                                    regenerateOTP = true;
                                }
                            }
                        }

                        // Without a pending regeneration, an answer already marked OTP_GENERATED,
                        // OTP_VERIFIED or DUPLICATE makes the whole validation succeed at once,
                        // skipping any later Validator questions.
                        if (!regenerateOTP && q.actualResponse.split("\\s*\\|\\s*").length > 1
                                && (q.actualResponse.split("\\s*\\|\\s*")[1].equalsIgnoreCase("OTP_GENERATED")
                                || q.actualResponse.split("\\s*\\|\\s*")[1].equalsIgnoreCase("OTP_VERIFIED")
                                || q.actualResponse.split("\\s*\\|\\s*")[1].equalsIgnoreCase("DUPLICATE"))) {
                            return true;
                        }
                        // A duplicate among stored responses strips the status part from every
                        // Validator answer and fails validation with Duplicate.
                        if (!regenerateOTP && isDuplicateMobile(q, activity.smResponseScreen.projectInfo.projectId, isHashMobile)) {
                            q.errorMessage = "Duplicate";
                            q.actualResponse = q.actualResponse.split("\\s*\\|\\s*")[0];
                            for (SMQuestion que : activity.lstQuestions) {
                                if (que.responsetype.equalsIgnoreCase("Validator")) {
                                    que.actualResponse = que.actualResponse.split("\\s*\\|\\s*")[0];
                                }
                            }
                            return false;
                        }
                        // Sent to the server as 1 when a regeneration is pending and 0 otherwise.
                        int regenotp = 0;
                        if (regenerateOTP) {
                            regenotp = 1;
                        }

                        // With a pending regeneration, only answers marked not verified or not
                        // generated request a new OTP; without one, each Validator answer that
                        // reaches this point requests one.
                        if (regenerateOTP && (q.actualResponse.split("\\s*\\|\\s*")[1].equalsIgnoreCase("OTP_NOT_VERIFIED")
                                || q.actualResponse.split("\\s*\\|\\s*")[1].equalsIgnoreCase("OTP_NOT_GENERATED"))) {
                            q.actualResponse = getOtp(activity.smResponseScreen.projectInfo.projectId, q, isHashMobile, regenotp);
                        } else if (!regenerateOTP) {
                            q.actualResponse = getOtp(activity.smResponseScreen.projectInfo.projectId, q, isHashMobile, regenotp);
                        }

                        // getOtp appends |false when the request failed or the server returned a
                        // failing status; the suffix is removed, Not Validated is shown, and
                        // without a pending regeneration all Validator answers lose their status
                        // part.
                        if (q.actualResponse.contains("|false")) {
                            q.actualResponse = q.actualResponse.replace("|false", "");
                            q.errorMessage = "Not Validated";
                            if (!regenerateOTP) {
                                for (SMQuestion que : activity.lstQuestions) {
                                    if (que.responsetype.equalsIgnoreCase("Validator")) {
                                        que.actualResponse = que.actualResponse.split("\\s*\\|\\s*")[0];
                                    }
                                }
                            }

                            return false;
                        }

                    }
                }
            }
            return isValid;
        }

        /**
         * Picks the check type from the first part of responseoption, MobileNumber or Text, and
         * compares the answer's first part with stored responses of that type, ignoring case.
         * Values are compared only when isHash is 0, so with hashing on the result is false. A
         * match still returns false when this answer is marked OTP_NOT_GENERATED or
         * OTP_NOT_VERIFIED.
         */
        boolean isDuplicateMobile(SMQuestion q, String projectID, int isHash) {
            String check = "";
            String responseFromQuestion[] = q.actualResponse.split("\\s*\\|\\s*");

            if (q.responseoption.split("\\s*\\|\\s*")[0].equalsIgnoreCase("MobileNumber")) {
                check = "MobileNumber";
            } else if (q.responseoption.split("\\s*\\|\\s*")[0].equalsIgnoreCase("Text")) {
                check = "Text";
            }

            List<String> chkResponses = pdbh.getResponseForOTPValidation(projectID, check);

            for (String s : chkResponses) {
                String responseFromQuery[] = s.split("\\s*\\|\\s*");

                if (isHash == 0) {
                    if (responseFromQuery[0].equalsIgnoreCase(responseFromQuestion[0])) {
                        if (responseFromQuestion.length > 1 && (responseFromQuestion[1].equalsIgnoreCase("OTP_NOT_GENERATED") || responseFromQuestion[1].equalsIgnoreCase("OTP_NOT_VERIFIED"))) {
                            return false;
                        }
                        return true;

                    }
                }
            }
            return false;
        }

        /**
         * Checks the raw answer against the type named in the first part of responseoption;
         * MobileNumber|with_otp gives MobileNumber. Answers already containing a pipe come from an
         * earlier OTP round and pass unchecked.
         */
        private boolean validateValidatorResponse(SMQuestion q) {
            boolean validate = true;
            String input = q.actualResponse;
            String options[] = q.responseoption.split("\\s*\\|\\s*");

            if (input.contains("|")) {
                return true;
            }

            String validatorType = options[0];

            // For MobileNumber and Text a non-zero length requires that exact length: length 10
            // rejects a 9-digit number with Enter 10 digit. A length of 0 skips the check, and the
            // length must be numeric text for Integer.valueOf.
            if (validatorType.equalsIgnoreCase("MobileNumber") && Integer.valueOf(q.length) != 0) {
                if (input.length() != Integer.valueOf(q.length)) {
                    validate = false;
                    q.errorMessage = "Enter " + q.length + " digit";
                }
            }

            if (validatorType.equalsIgnoreCase("Email")) {

                String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
                if (!input.matches(emailPattern)) {
                    validate = false;
                    q.errorMessage = "Invalid email address";

                }
            }

            if (validatorType.equalsIgnoreCase("Text") && Integer.valueOf(q.length) != 0) {
                if (input.length() != Integer.valueOf(q.length)) {
                    validate = false;
                    q.errorMessage = "Enter " + q.length + " character";
                }
            }

            return validate;
        }

        /**
         * Sends the validator value to the generate-and-send OTP endpoint under the account's API
         * URL and waits for the reply. The second part of responseoption names the mode:
         * only_message yields value|OTP_VERIFIED|hash, with_otp yields
         * value|OTP_GENERATED|hash|expiry|otp. A failed call, status 0 or an unknown status
         * returns the previous answer plus |false.
         */
        private String getOtp(String projectId, SMQuestion q, int isHashMobile, int regenotp) {
            // One-element arrays let the anonymous callback write results that this method reads
            // after the request completes.
            final boolean[] submited = {true};
            final String[] actualResponse = {""};
            Realm realm = Realm.getDefaultInstance();
            AuthDetailModel user_Details = realm.where(AuthDetailModel.class).findFirst();
            String api_url = user_Details.getApiUrl();
            String token = user_Details.getToken();

            ProjectMetaDetailModel projectMetaDetailModel = realm.where(ProjectMetaDetailModel.class)
                    .equalTo("Id", Integer.valueOf(projectId)).findFirst();
            // keyName is the second part of responseoption and keyValue the first part of the
            // current answer, so MobileNumber|with_otp with answer 12345|OTP_NOT_VERIFIED gives
            // with_otp and 12345.
            final String keyName = q.responseoption.split("\\s*\\|\\s*")[1];

            final String keyValue = q.actualResponse.split("\\s*\\|\\s*")[0];

            JsonObject json = new JsonObject();

            json.addProperty("projectId", projectId);
            json.addProperty("keyName", keyName);
            json.addProperty("keyValue", keyValue);
            json.addProperty("isHashMobile", isHashMobile);
            // projectType tells the server whether the stored project metadata is marked live;
            // this needs a ProjectMetaDetailModel row whose Id is the numeric project id.
            json.addProperty("projectType", projectMetaDetailModel.isLiveVersion() ? "Live" : "Staging");
            realm.close();
            json.addProperty("storeCode", q.storecode);
            json.addProperty("activityCode", q.activitycode);
            json.addProperty("ticketNumber", q.ticketNo);
            json.addProperty("taskId", q.taskId);
            json.addProperty("qId", q.qid);
            json.addProperty("description", q.description);
            json.addProperty("audit", q.audit);
            json.addProperty("score", q.score);
            json.addProperty("regenotp", regenotp);

            try {
                // The request carries the stored bearer token, and get() blocks the calling thread
                // until the request completes; interruption or an execution failure is treated
                // like a failed call.
                Ion.with(mCtx)
                        .load(api_url + "datalist-sync/generateandsendotp").setHeader("Authorization", "Bearer " + token)
                        .setJsonObjectBody(json).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject) {
                        if (e == null) {
                            String status = jsonObject.get("status").getAsString();

                            if (!status.isEmpty()) {
                                // Status 1 builds the answer for the requested mode, 2 records
                                // OTP_NOT_GENERATED and shows the server's message, 0 marks
                                // failure and shows the message, 3 records DUPLICATE and shows the
                                // message, and any other status, like an empty one, marks failure
                                // with a retry toast.
                                if (Integer.valueOf(status) == 1) {
                                    if (keyName.equalsIgnoreCase("only_message")) {
                                        actualResponse[0] = "";
                                        actualResponse[0] = keyValue
                                                + "|"
                                                + "OTP_VERIFIED"
                                                + "|"
                                                + jsonObject.get("keyvaluehash").getAsString();
                                    }
                                    if (keyName.equalsIgnoreCase("with_otp")) {
                                        String mOTP = jsonObject.get("otp").getAsString().trim();
                                        String expTime = jsonObject.get("otpexpirytime").getAsString().trim();
                                        // The expiry in minutes becomes an absolute time in
                                        // milliseconds: 5 minutes added to a current time T gives
                                        // T + 300000. An empty or negative expiry stores 0
                                        // instead.
                                        if (!expTime.isEmpty() && Integer.valueOf(expTime) >= 0) {
                                            long expMinInMil = Integer.valueOf(expTime) * ONE_MINUTE_IN_MILLIS;
                                            long expDateTimeMil = Calendar.getInstance().getTimeInMillis();
                                            expDateTimeMil = expDateTimeMil + expMinInMil;
                                            actualResponse[0] = "";
                                            actualResponse[0] = keyValue
                                                    + "|"
                                                    + "OTP_GENERATED"
                                                    + "|"
                                                    + jsonObject.get("keyvaluehash").getAsString() + "|" + expDateTimeMil + "|" + mOTP;
                                        } else {
                                            actualResponse[0] = "";
                                            actualResponse[0] = keyValue
                                                    + "|"
                                                    + "OTP_GENERATED"
                                                    + "|"
                                                    + jsonObject.get("keyvaluehash").getAsString() + "|" + 0 + "|" + mOTP;
                                        }
                                    }
                                } else if (Integer.valueOf(status) == 2) {
                                    actualResponse[0] = "";
                                    actualResponse[0] = keyValue
                                            + "|"
                                            + "OTP_NOT_GENERATED"
                                            + "|"
                                            + jsonObject.get("keyvaluehash").getAsString();

                                    new SMAlertDialog(mCtx, SMAlertDialog.WARNING_TYPE)
                                            .setTitleText("Alert !")
                                            .setContentText(jsonObject.get("statusMessage").getAsString())
                                            .setConfirmText("Okay")
                                            .setCancelText(null)
                                            .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                                                @Override
                                                public void onClick(SMAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            })
                                            .setCancelClickListener(null)
                                            .show();


                                } else if (Integer.valueOf(status) == 0) {
                                    // Only status 0, unknown statuses and request errors clear
                                    // submited; statuses 2 and 3 still return the rewritten
                                    // answer.
                                    submited[0] = false;

                                    new SMAlertDialog(mCtx, SMAlertDialog.WARNING_TYPE)
                                            .setTitleText("Alert !")
                                            .setContentText(jsonObject.get("statusMessage").getAsString())
                                            .setConfirmText("Okay")
                                            .setCancelText(null)
                                            .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                                                @Override
                                                public void onClick(SMAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            })
                                            .setCancelClickListener(null)
                                            .show();

                                } else if (Integer.valueOf(status) == 3) {
                                    actualResponse[0] = "";
                                    actualResponse[0] = keyValue
                                            + "|"
                                            + "DUPLICATE"
                                            + "|"
                                            + jsonObject.get("keyvaluehash").getAsString();

                                    new SMAlertDialog(mCtx, SMAlertDialog.WARNING_TYPE)
                                            .setTitleText("Alert !")
                                            .setContentText(jsonObject.get("statusMessage").getAsString())
                                            .setConfirmText("Okay")
                                            .setCancelText(null)
                                            .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                                                @Override
                                                public void onClick(SMAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            })
                                            .setCancelClickListener(null)
                                            .show();

                                } else {
                                    submited[0] = false;
                                    Toast.makeText(mCtx, "Try agian", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                submited[0] = false;
                                Toast.makeText(mCtx, "Try agian", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            submited[0] = false;
                            Toast.makeText(mCtx, "Try agian", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).get();//.get() make wait for async task
            } catch (InterruptedException e) {
                e.printStackTrace();
                submited[0] = false;
                Toast.makeText(mCtx, "Try agian", Toast.LENGTH_SHORT).show();
            } catch (ExecutionException e) {
                e.printStackTrace();
                submited[0] = false;
                Toast.makeText(mCtx, "Try agian", Toast.LENGTH_SHORT).show();
            }

            // On failure the previous answer is returned with |false appended, e.g.
            // 12345|OTP_NOT_VERIFIED becomes 12345|OTP_NOT_VERIFIED|false; isValidQuestions
            // removes that suffix again.
            return submited[0] ? actualResponse[0] : q.actualResponse + "|false";
        }
    }


    // OnClick on Save button
    public static class SaveClickListener implements View.OnClickListener {
        /**
         * Weak reference to the context so the listener does not keep it alive; the fragment
         * itself is held strongly in sm.
         */
        private final WeakReference<Context> mActivity;
        SMFragmentResponse sm;

        public SaveClickListener(Context activity, SMFragmentResponse sm) {
            mActivity = new WeakReference<Context>(activity);
            this.sm = sm;
        }

        /**
         * Asks for confirmation before saving. When the tab has ticket questions, a ticket must be
         * chosen or created first and an error dialog asks for one otherwise; without ticket
         * questions the confirm dialog appears directly.
         */
        @Override
        public void onClick(View v) {
            Context activity = mActivity.get();

            if (activity != null) {
                if (sm.ticketingList.size() > 0) {
                    if (!sm.ticketNo.equalsIgnoreCase("null") && !sm.ticketNo.equalsIgnoreCase("")) {

                        new SMAlertDialog(activity, SMAlertDialog.WARNING_TYPE)
                                .setTitleText("Alert !")
                                .setContentText("Do you save data ?")
                                .setConfirmText("Yes,save it!")
                                .setCancelText("No,cancel it!")
                                .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(SMAlertDialog sDialog) {
                                        // reuse previous dialog instance
                                        sDialog.setConfirmClickListener(null);
                                        sDialog.setCancelClickListener(null);
                                        // The overlay appears before the task starts, and the
                                        // confirm dialog is handed to AsyncSave, which later turns
                                        // it into the result message; a new task is created for
                                        // each save because an AsyncTask can execute only once.
                                        sm.showDialog();
                                        sm.mView.setText("PLEASE WAIT...");
                                        sm.asyncSave = new AsyncSave(sm);
                                        sm.asyncSave.execute(sDialog);
                                    }
                                })
                                .setCancelClickListener(new SMAlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(SMAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                }).show();

                    } else {

                        new SMAlertDialog(activity, SMAlertDialog.ERROR_TYPE)
                                .setTitleText("Missing Ticket!!!")
                                .setContentText("Please generate ticket by clicking plus button!")
                                .setConfirmText("OK")
                                .setCancelText(null)
                                .setConfirmClickListener(null)
                                .setCancelClickListener(null)
                                .show();
                    }
                } else {
                    new SMAlertDialog(activity, SMAlertDialog.WARNING_TYPE)
                            .setTitleText("Alert !")
                            .setContentText("Do you save data ?")
                            .setConfirmText("Yes,save it!")
                            .setCancelText("No,cancel it!")
                            .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(SMAlertDialog sDialog) {
                                    // reuse previous dialog instance
                                    sDialog.setConfirmClickListener(null);
                                    sDialog.setCancelClickListener(null);
                                    sm.showDialog();
                                    sm.mView.setText("PLEASE WAIT...");
                                    sm.asyncSave = new AsyncSave(sm);
                                    sm.asyncSave.execute(sDialog);
                                }
                            })
                            .setCancelClickListener(new SMAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(SMAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            }).show();
                }
            }
        }

    }

    /**
     * Inner, non-static task, so it reads ticketingList, pdbh and projectInfo and writes
     * ticketMasters on the fragment directly.
     */
    class AsyncGenerateTicket extends AsyncTask<Void, Void, Void> {

        /**
         * For each ticket question whose response option contains ticketmaster, ignoring case,
         * looks up ticket masters for its store by name, trying four name and type pairs in turn
         * and stopping at the first that returns rows: task1, task2, task1|task2, then
         * task1|task2|title. A later ticket question replaces the list found for an earlier one.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            for (SMQuestion question : ticketingList) {

                Log.d("SMFRAG", "AsyncGenerateTicket " + question.responseoption);
                if (question.responseoption.toLowerCase().contains("ticketmaster")) {

                    if (ticketMasters != null) {
                        Log.d("SMFRAG", "AsyncGenerateTicket " + question.responseoption);
                        ticketMasters = QuestionResponseTicketHelper.getTicketMasterData(pdbh, "TICKETMASTER_" + projectInfo.projectId
                                , "Where storecode='" + question.storecode + "' AND upper(name) = upper('" + question.task1 + "') And lower(type)=lower('task1')", question, projectInfo.projectId);

                        if (ticketMasters.size() <= 0) {
                            ticketMasters = QuestionResponseTicketHelper.getTicketMasterData(pdbh, "TICKETMASTER_" + projectInfo.projectId
                                    , "Where storecode='" + question.storecode + "' AND upper(name) = upper('" + question.task2 + "') And lower(type)=lower('task2')", question, projectInfo.projectId);
                        }

                        if (ticketMasters.size() <= 0) {
                            ticketMasters = QuestionResponseTicketHelper.getTicketMasterData(pdbh, "TICKETMASTER_" + projectInfo.projectId
                                    , "Where storecode='" + question.storecode + "' AND upper(name) =upper('" + question.task1 + "|" + question.task2 + "') And lower(type)=lower('task1_task2')", question, projectInfo.projectId);
                        }

                        if (ticketMasters.size() <= 0) {
                            ticketMasters = QuestionResponseTicketHelper.getTicketMasterData(pdbh, "TICKETMASTER_" + projectInfo.projectId
                                    , "Where storecode='" + question.storecode + "' AND upper(name) =upper('" + question.task1 + "|" + question.task2 + "|" + question.title + "') And lower(type)=lower('task1_task2_title')", question, projectInfo.projectId);
                        }

                    }
                } else if (question.responseoption.toLowerCase().contains("stockmaster")) {
                }

            }

            return null;
        }

        /**
         * Back on the main thread, binds the list that was found to the ticket box.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setupSpinner();
        }
    }

}
