/*
 * Shows one titled tab of a store's question set as a table whose header columns come from the
 * first question's response option, and saves the answers entered there. onCreateView runs the
 * setup: it binds the views, loads the questions and today's photos for the tab title and the
 * parent screen's filters, applies the start-up dependency rules, and builds either the DTab or
 * the DTabNew header and a DQAnswer row per question. Dependency rules hide, re-show or re-fill
 * target questions when a radio or dropdown answer changes, and the camera flow stores a JPEG plus
 * the current location in a question. Location comes from a Play services client, or from a
 * GeoCoding fallback when Play services is unavailable. Save asks for confirmation, validates
 * every row, writes the questions on a background task and records a completion entry, while
 * onDestroy deletes today's unsaved rows for this store and user.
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
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.location.GeoCoding;
import com.calvovio.location.GeoLocations;
import com.calvovio.location.GmsGps;
import com.calvovio.smart.data.helpers.QuestionResponseHelper;
import com.calvovio.smart.data.model.DQAnswer;
import com.calvovio.smart.data.model.SMDependency;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.data.model.SMReferenceTable;
import com.calvovio.smart.ui.adapters.AdapterCustomLinearLayout;
import com.calvovio.smart.ui.adapters.DListAdapter;
import com.calvovio.smart.ui.adapters.ResponseRecyclerViewAdapter;
import com.calvovio.smart.ui.controls.ViewHolderDropdown;
import com.calvovio.smart.ui.controls.ViewHolderSingle;
import com.calvovio.smart.ui.dialogs.SMAlertDialog;
import com.calvovio.smart.ui.screens.FullPhotoActivity;
import com.calvovio.smart.ui.screens.SMDtabResponseScreen;
import com.calvovio.smart.utils.Conversions;
import com.calvovio.smart.utils.DateUtils;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.smart.utils.Utilities;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.util.Utils;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is its own click listener for photo and view buttons, and receives radio and
 * dropdown events from the row view holders; those callbacks index into lstQuestions with the
 * positions they are given.
 */
public class SMDtabFragmentResponse extends Fragment implements
        View.OnClickListener, ViewHolderSingle.OnRClickListener,
        ViewHolderDropdown.OnDClickListener {

    private static final String TAG = "SMFragmentResponse";
    /**
     * Request code passed to startActivityForResult in takePhoto and matched in onActivityResult.
     */
    public static final int TAKE_PICTURE = 101;
    private static final String TITLE = "title";
    /**
     * Adapter over lstdQAnswer; saveInstance and isValid walk it by position, so it must be built
     * by setDtabAdapter or setDtabNewAdapter before scrolling or saving.
     */
    DListAdapter adapter;

    /**
     * isGmsStarted turns true once checkLocationWithGps has created mGmsLocation; onStart and
     * onStop check it before connecting or disconnecting that client.
     */
    public boolean isGmsStarted = false;
    public boolean isGpsStarted;
    /**
     * Both stay 0 until setLocation or the GeoCoding listener receives a fix, so a photo taken
     * before any fix is tagged 0,0 with gps_type "NO".
     */
    public double latitude = 0,longitude = 0;
    public String gps_type = "NO";
    public  boolean isGpsAndCellular = false;
    public  boolean gpsEnabled = false;
    public  boolean gmsEnabled = false;
    /**
     * Default timings for the GeoCoding fallback; gpsLocationService overwrites all three before
     * it creates the GeoCoding instance.
     */
    private int gps_period = 20;
    private int network_delay = 60;
    private  int last_delay = 120;
    public GmsGps mGmsLocation;
    /**
     * Set by checkGps and cleared by finishGpsTask; while it is true, onStart does not run
     * checkGps again.
     */
    private boolean hasStartedChecking = false;
    public Location mLocation;
    public GeoLocations locations;
    public GeoCoding geoCoding;
    private ArrayList<GeoLocations> locationsList;
    private SaveClickListener saveClickListener;

    /**
     * The title is stored under the TITLE key in the arguments Bundle, and initVal reads it back
     * to select this tab's questions.
     */
    public static SMDtabFragmentResponse newInstance(String title) {
        SMDtabFragmentResponse fragment = new SMDtabFragmentResponse();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        args.putString(TITLE, title);
        return fragment;
    }

    /**
     * Cancels a save that is still pending or running when the view goes away, so its result is
     * not shown against a destroyed view. A finished task stays referenced.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveClickListener = null;
        if (asyncSave != null) {
            // AsyncTask.Status enum names are PENDING, RUNNING and FINISHED; only the first two
            // are cancelled.
            String status = String.valueOf(asyncSave.getStatus());
            if (status.equalsIgnoreCase("PENDING") || status.equalsIgnoreCase("RUNNING")) {
                asyncSave.cancel(true);
                asyncSave = null;
            }
        }

    }

    /**
     * Each resume checks the location providers again, so a user who came back from the location
     * settings screen is re-checked.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume Called");
        super.onResume();
        checkGps();
    }

    /**
     * Disconnects the Play services location client only when it was started and reports
     * isConnected() as 1.
     */
    @Override
    public void onStop(){
        if(isGmsStarted && mGmsLocation != null ){
            if(mGmsLocation.isConnected() == 1) {
                mGmsLocation.onStop();
            }
        }
        super.onStop();
    }

    /**
     * The delete runs before super.onDestroy and before the GeoCoding fallback is stopped, while
     * projectInfo and smResponseScreen are still available.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy Called");
        deleteResponsesonBack();
        if(geoCoding!=null){
            geoCoding.cleanupGPS();
        }
        super.onDestroy();
    }

    private void deleteResponsesonBack() {
        //delete today's unsaved (status 0) responses of this store and user
        Realm realm=Realm.getDefaultInstance();
        // responses are keyed by the numeric account id, as the other writers and the upload do
        String userName = Long.toString(realm.where(AuthDetailModel.class).findFirst().getUserId());
        realm.close();
        // Every value is quoted through sqlLiteral. Comparing Date(responsedate,'localtime') with
        // Date('now','localtime') keeps only rows from the device's current local calendar day,
        // and status '0' marks rows not yet saved.
        String where="status = '0' AND projectid="+sqlLiteral(projectInfo.projectId)+"  AND storecode="+sqlLiteral(smResponseScreen.baseForm.mpCont.get("Storecode"))+"  AND Date(responsedate,'localtime')=Date('now','localtime')" +
                "  AND userid="+sqlLiteral(userName)+" ";
        pdbh.deleteDataWhere("SMResponse",where);
    }

    /**
     * Turns any value into a quoted SQL string literal with embedded quotes doubled, so O'Neil
     * becomes 'O''Neil'. A null value is turned into the four-letter text null first and then
     * quoted.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Reconnects the Play services client when it exists but reports isConnected() as 0.
     * checkLocationWithGps calls this method directly after creating the client, which is what
     * makes the first connection.
     */
    @Override
    public void onStart() {
        Log.d(TAG, "onStart Called");

            super.onStart();
        if (isGmsStarted && mGmsLocation != null) {
            if(mGmsLocation.isConnected() == 0) {
                mGmsLocation.onStart();
            }
        }
            // Skipped while a location check is still running; finishGpsTask clears the flag when
            // the end timer fires.
            if (!hasStartedChecking)
            checkGps();
        }



    /**
     * Built in code by initSaveButton, not inflated. In DTabNew mode a second button is built for
     * the replacement layout.
     */
    public PlexiceButton btnSAVEBTN;
    private LinearLayout llPlButton;

    private Context mCtx;
    private RecyclerView recyclerView;
    private SMDtabResponseScreen smResponseScreen;

    /**
     * lstQuestions holds only the questions currently shown and is the list that rows, dependency
     * updates and saving use.
     */
    ArrayList<SMQuestion> lstQuestions = new ArrayList<>();
    /**
     * lstQuestionsOrigin is a shallow clone of the full loaded list, hidden questions included. It
     * shares the same SMQuestion objects, so isHide and option changes made through either list
     * are visible in both.
     */
    ArrayList<SMQuestion> lstQuestionsSnap = new ArrayList<>();
    ArrayList<SMQuestion> lstQuestionsOrigin = new ArrayList<>();
    /**
     * JPEG bytes of today's photos, keyed by question qid; onActivityResult adds or replaces an
     * entry after each capture.
     */
    SparseArray<byte[]> bmpArray = new SparseArray<>();

    private StyleInitializer style;
    private String title = "";


    private ListView lstTask;
    private AdapterCustomLinearLayout llListTask;
    /**
     * Dtab variables
     */

    private LinearLayout llContainer;
    private LinearLayout llHeader;
    private Context mContext;
    private String[] rHeader;
    private Utilities utilities;

    /**
     * Passed as the ticket argument to every dependency query in this class; it holds the literal
     * text "null", not a Java null.
     */
    private String ticketNo="null";
    private ArrayList<DQAnswer> lstdQAnswer;

    /**
     * Limits used for captured photos: resizeImage fits them into 1024x768 and JPEG compression
     * uses quality 50.
     */
    private int imgWidth=1024,imgHeight=768,imgQuality=50;
    private Boolean scoreFlag=false,isMystoreMyscoreFlag=false;
    private Boolean isDtabFlag=false,isRetainEmptyData=false,isDtabSaveDisable=false;
    private String type=null;
    private HorizontalScrollView hScrollContainer;

    public PlexiceDBHelper pdbh;
    public  ProjectInfo projectInfo;

    private AsyncSave asyncSave;
    private Intent intentSave;
    private View view;
    private LayoutInflater inflater;

    /**
     * The order matters: initViews must bind llPlButton and hScrollContainer before initSaveButton
     * and initVal use them, and initVal sets type, which the DTabNew check reads. initListeners
     * runs last so the save button ends up with SaveClickListener instead of the fragment's own
     * listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        mCtx = getActivity();
        smResponseScreen = (SMDtabResponseScreen) getParentFragment();
        view = inflater.inflate(R.layout.sm_dtab_frag_response_tab,
                container, false);
        initViews(view);
        initSaveButton();
        initVal(view);

        // DTabNew swaps the whole layout. The views are re-bound and a new save button is added to
        // the new llPlButton, and the header is rebuilt from the questions initVal has already
        // loaded.
        if(type.equalsIgnoreCase("DTabNew")){

            view = inflater.inflate(R.layout.sm_dtabnew_frag_response_tab, container, false);
            initViewsDtabNew(view);
            initSaveButton();
            setDtabNewAdapter(lstQuestions,llContainer, llHeader, lstTask, llListTask);
        }

        // Styling and listeners are applied to whichever layout is returned, so in DTabNew mode
        // they target the replacement views.
        styleScreen(view);
        initListeners();
        return view;
    }


    /**
     * Binds the DTab layout, including the horizontal scroll container that initVal makes visible
     * for DTab.
     */
    private void initViews(View view) {

        hScrollContainer = (HorizontalScrollView) view.findViewById(R.id.hscroll_container);
        llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        llHeader = (LinearLayout) view.findViewById(R.id.ll_header);
        lstTask = (ListView) view.findViewById(R.id.lst_task1);
        llListTask = (AdapterCustomLinearLayout) view.findViewById(R.id.ll_lstTask);
        llPlButton = (LinearLayout) view.findViewById(R.id.llPlButton);

    }

    /**
     * Same as initViews for the DTabNew layout, which has no horizontal scroll container.
     */
    private void initViewsDtabNew(View view) {

        llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        llHeader = (LinearLayout) view.findViewById(R.id.ll_header);
        lstTask = (ListView) view.findViewById(R.id.lst_task1);
        llListTask = (AdapterCustomLinearLayout) view.findViewById(R.id.ll_lstTask);
        llPlButton = (LinearLayout) view.findViewById(R.id.llPlButton);

    }

    /**
     * The listener holds the context weakly and onDestroyView drops the field. setOnClickListener
     * replaces the fragment listener set in initSaveButton.
     */
    private void initListeners() {
        saveClickListener = new SaveClickListener(this.mCtx, this);
        btnSAVEBTN.setOnClickListener(saveClickListener);
    }

    /**
     * BackgroundColor is parsed with Color.parseColor after trimming, so the style entry must be a
     * colour string such as #FFFFFF; any other value throws.
     */
    private void styleScreen(View view) {
        style = StyleInitializer.getInstance(getActivity());
        style.applyStylestoButton(btnSAVEBTN);
        view.setBackgroundColor(Color.parseColor(style.getStyles().get("BackgroundColor").trim()));
        llPlButton.setBackgroundColor(Color.parseColor(style.getStyles().get("BackgroundColor").trim()));
    }

    /**
     * Loads everything the tab needs from the parent screen's filters. The same WHERE text is used
     * for the type, the questions and the snapshot questions, and the photo query adds a
     * today-only date condition.
     */
    private void initVal(View view) {
        mContext = getContext();
        utilities = new Utilities(mContext);
        title = getArguments().getString(TITLE);
        lstdQAnswer = new ArrayList<>();

        // Reuses a helper that was already set; otherwise it takes the app-wide one from AppData.
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        projectInfo = smResponseScreen.projectInfo;

        // DtabFlag from the project's type master, with "No" as the default, selects the narrower
        // 0.25 column width in setDtabAdapter.
        isDtabFlag=pdbh.gettypemasterstring(projectInfo.projectId, "DtabFlag", "No").equalsIgnoreCase("Yes") ? true : false;
        String where = "";
        // Each filter entry of the parent form becomes an AND condition; for example Storecode=S1
        // adds " AND Storecode='S1'". Only the values go through sqlLiteral.
        for (String key : smResponseScreen.baseForm.mpCont.keySet()) {
            String val = smResponseScreen.baseForm.mpCont.get(key);
            where += " AND " + key + "=" + sqlLiteral(val);
        }
        type = QuestionResponseHelper.getType(pdbh, smResponseScreen.baseForm.projectInfo.projectId, "WHERE title=" + sqlLiteral(title) + " " + where);
        lstQuestions = QuestionResponseHelper.getQAnswers(pdbh, smResponseScreen.baseForm.projectInfo.projectId, "WHERE title=" + sqlLiteral(title) + " " + where, "WHERE title=" + sqlLiteral(title) + " " + where);

        lstQuestionsSnap = QuestionResponseHelper.getQAnswersSnap(pdbh, smResponseScreen.baseForm.projectInfo.projectId, "WHERE title=" + sqlLiteral(title) + " " + where, "WHERE title=" + sqlLiteral(title) + " " + where);
        // Taken before the dependency pass, so it keeps every loaded question even after hidden
        // ones are removed from lstQuestions.
        lstQuestionsOrigin = (ArrayList<SMQuestion>) lstQuestions.clone();

        // Restores the photo bytes captured earlier today for this title and filter, so rows can
        // show them again.
        bmpArray = QuestionResponseHelper.getQSnaps(pdbh, "WHERE title=" + sqlLiteral(title) + "  AND Date(responsedate,'localtime')=Date('now','localtime') " + where);
        // Runs before the table is built so the rows reflect the dependency state of the saved
        // answers. In DTabNew mode onCreateView builds the table afterwards.
        checkInitialDependency();
        if(type.equalsIgnoreCase("DTab")){
            hScrollContainer.setVisibility(View.VISIBLE);
            setDtabAdapter(lstQuestions,llContainer, llHeader, lstTask, llListTask);
        }
    }


    /**
     * Applies the dependency rules of every visible question whose counteraction flag is 1, using
     * its saved actualResponse. It then handles HDependency questions, which get another
     * question's answer appended to their description.
     */
    private void checkInitialDependency() {
        String responseOption = new String();
        for (SMQuestion q : lstQuestionsOrigin) {
            //finding counteraction from parent
            if (q.counteraction == 1 && !q.isHide) {

                ArrayList<SMDependency> lstSmDependency = new ArrayList<>();
                lstSmDependency = QuestionResponseHelper.getQDependency(pdbh, "DEPENDENCY_" + smResponseScreen.projectInfo.projectId, "WHERE storecode=" + sqlLiteral(smResponseScreen.selStoreCode) + " AND activitycode=" + sqlLiteral(q.activitycode));
                //q.activityCode is parent and targetedQ will be child
                for (SMDependency dependency : lstSmDependency) {
                    // Targets are looked up in the full list, so a question that is currently
                    // hidden can still be found and re-shown.
                    SMQuestion targetedQ = getOriginQ(dependency.targetcode);
                    boolean isValid = QuestionResponseHelper.validateCondition(pdbh, lstQuestions, dependency);
                    switch (dependency.action.toUpperCase()) {
                        case "HIDE":

                            if (isValid) {
                                //check if q is already in hide state not to remove again
                                if (!targetedQ.isHide) {
                                    int targetPos = getTargetedQPos(targetedQ.activitycode);

                                    // Removes by the index found in lstQuestions; isHide guards
                                    // against removing the same question twice when several rules
                                    // hide it.
                                    lstQuestions.remove(targetPos);
                                    Log.d(TAG, "target position " + targetPos);
                                 }
                                targetedQ.isHide = true;
                            } else {

                                if (targetedQ.isHide) {
                                    // During the start-up pass a re-shown question is appended at
                                    // the end, not put back at its original place.
                                    lstQuestions.add(targetedQ);
                                }

                                    targetedQ.isHide = false;

                            }

                            break;
                        case "CHANGE":
                            if (isValid) {
                                HashMap<String, String> hm = new HashMap<>();
                                // The map's "Range" entry holds the query text that the
                                // option-loading helpers receive; an empty map leaves the target's
                                // options as they were.
                                hm = pdbh.getNewPropertyForCounteraction(q.actualResponse, projectInfo.projectId, q.activitycode, q.storecode, dependency.targetcode, ticketNo, q.defaultResponse, q.task1);
                                if (hm.size() > 0 && targetedQ.responseoption != null && targetedQ.responseoption.equalsIgnoreCase("isstock")) {
                                    String cQuery = hm.get("Range").toString();
                                    // For "isstock" targets the options come from getDataFromQuery
                                    // with the target's default response, and for "isChange" from
                                    // getDataFromQueryChange with its description. targetedQ and
                                    // the item at targetPos are normally the same object, so both
                                    // assignments set one list.
                                    ArrayList<String> Data = pdbh.getDataFromQuery(q.actualResponse, projectInfo.projectId, targetedQ.activitycode, targetedQ.storecode, cQuery, ticketNo, targetedQ.defaultResponse, q.task1);
                                    if (Data != null) {
                                        int targetPos = getTargetedQPos(targetedQ.activitycode);
                                        targetedQ.lstResponseOptions = Data;
                                        lstQuestions.get(targetPos).lstResponseOptions = Data;

                                    }
                                } else if (hm.size() > 0 && targetedQ.responseoption != null && targetedQ.responseoption.equalsIgnoreCase("isChange")) {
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
            // HDependency questions fetch their condition from the database. The code continues
            // only when the condition is non-empty and the bracket-pattern extraction gives
            // something other than the whole condition.
            if(q.hDependency == 1){
                String hCondition = pdbh.getDependencyCondition(q.storecode,q.activitycode,"HDependency",projectInfo.projectId);
                if(!hCondition.equalsIgnoreCase("")){
                    String c_activitycode = Utilities.performRegEx(hCondition, "\\[(.*?)\\]");
                    Log.d(TAG,"hCondition : " + hCondition + " c_ActivityCode : " + c_activitycode);

                    // When the condition holds, the answer of the extracted activity code is
                    // appended to the description after " Response : " and the question is marked
                    // visible.
                    if(!c_activitycode.equalsIgnoreCase(hCondition)) {
                        if(pdbh.validateTaskDependency(q.actualResponse,q.storecode,projectInfo.projectId,hCondition,ticketNo,null,q.task1)) {
                            String response = pdbh.getDependencyFromResponse(q.storecode, projectInfo.projectId, c_activitycode, ticketNo);
                            q.description = q.description + " Response : " + response;
                            q.isHide = false;
                        }
                    }
                }
            }

        }
    }

    /**
     * Builds the DTab header row: a weighted first cell with the first question's text, then one
     * fixed-width cell per response-option part with 1dp dividers, and then rebuilds the row data
     * and the adapter. Every row uses the first question's header parts.
     */
    public void setDtabAdapter(ArrayList<SMQuestion> lstQuestions, LinearLayout llContainer, LinearLayout llHeader, ListView lstTask, AdapterCustomLinearLayout llListTask) {
        final ListView lv = lstTask;
        lstTask.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Each scroll event saves the text of the focused row field into its DQAnswer
                // before recycled rows can lose it.
                saveInstance(lv);
            }
        });
        if (llHeader.getChildCount() > 0) {
            llHeader.removeAllViews();
        }

        // With no questions no header is built and rHeader keeps its previous value, which
        // setQArraySize then hands to each DQAnswer.
        if (lstQuestions.size() > 0) {
            String question = lstQuestions.get(0).question;

            LinearLayout llActivityHeader = new LinearLayout(mContext);
            llActivityHeader.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(true), utilities.getLength(false), 1f));
            utilities.changeBackgroundColor(llActivityHeader, getResources().getColor(R.color.colorPrimary));
            llActivityHeader.setOrientation(LinearLayout.HORIZONTAL);
            llActivityHeader.setWeightSum(1);
            LinearLayout llContainer1 = new LinearLayout(mContext);
            llContainer1.setOrientation(LinearLayout.VERTICAL);
            llContainer1.setGravity(Gravity.CENTER);
            int w=utilities.getDisplayWidth();


            llContainer1.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(true), utilities.getLength(false), 1f));
            llContainer1.setId(Integer.parseInt("100"));
            TextView lblHeader = new TextView(mContext);
            lblHeader.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(true), utilities.getLength(false), 1f));
            lblHeader.setGravity(Gravity.CENTER);
            lblHeader.setTextColor(getResources().getColor(R.color.white_color));
            lblHeader.setTypeface(null, Typeface.NORMAL);
            lblHeader.setPadding(1, 0, 1, 0);
            lblHeader.setText(question);
            // On displays whose size is reported as 500 or more, the dimension's pixel size is
            // divided by scaledDensity so setTextSize, which takes sp, gets the dimension back at
            // its intended size.
            int dSize = new Conversions(getActivity().getApplicationContext()).getDisplaySize(getActivity().getApplicationContext());
            if(dSize >= 500) {
                float scale = getResources().getDisplayMetrics().scaledDensity;
                lblHeader.setTextSize(getResources().getDimensionPixelSize(R.dimen.dtab_txt_size) / scale);
            }
            llContainer1.addView(lblHeader);

            llActivityHeader.addView(llContainer1);

            View view = new View(mContext);
            view.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(mContext).dpToPx(1), utilities.getLength(true)));
            view.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            llActivityHeader.addView(view);

            String responseOption = lstQuestions.get(0).responseoption;

            rHeader=new String[1];
            rHeader[0]=responseOption;

            // A ":"-separated option gives the columns, so "Qty:Price" becomes Qty and Price.
            // Otherwise the option is split on any of - + * / =, so "A+B=C" becomes A, B and C. A
            // null or empty option gives one column holding that value.
            if(responseOption != null && responseOption.contains(":")){

                rHeader=new String[responseOption.split("\\"+":").length];
                rHeader=responseOption.split("\\"+":");
            }
            else if(responseOption!=null && responseOption.length() > 0) {

                try{
                    rHeader=new String[responseOption.split("[-+*//*=]").length];
                    rHeader=responseOption.split("[-+*//*=]");
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }



            for (int i = 0; i < rHeader.length; i++) {
                LinearLayout llContainer2 = new LinearLayout(mContext);
                llContainer2.setOrientation(LinearLayout.VERTICAL);

                llContainer2.setGravity(Gravity.CENTER);

                // Column width in dp is 0.25 or 0.4 of the display width divided by the display
                // index. For example a width of 400 and an index of 1 gives 100dp with DtabFlag on
                // and 160dp with it off.
                if(isDtabFlag){
                    llContainer2.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(mContext).dpToPx((int) (0.25 / utilities.getDisplayIndex() * w)), utilities.getLength(false)));
                }else{
                    llContainer2.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(mContext).dpToPx((int) (0.4 / utilities.getDisplayIndex() * w)), utilities.getLength(false)));

                }
                llContainer2.setId(i);
                TextView lblHeader1 = new TextView(mContext);
                lblHeader1.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(false), utilities.getLength(true)));
                lblHeader1.setGravity(Gravity.CENTER);
                lblHeader1.setTextColor(getResources().getColor(R.color.white_color));
                lblHeader1.setTypeface(null, Typeface.NORMAL);
                lblHeader1.setPadding(1, 0, 1, 0);
                lblHeader1.setText(rHeader[i]);
                if(dSize >= 500) {
                    float scale = getResources().getDisplayMetrics().scaledDensity;
                    lblHeader1.setTextSize(getResources().getDimensionPixelSize(R.dimen.dtab_txt_size) / scale);
                }
                llContainer2.addView(lblHeader1);

                llActivityHeader.addView(llContainer2);

                if (i < rHeader.length) {
                    View view1 = new View(mContext);
                    view1.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(mContext).dpToPx(1), utilities.getLength(true)));
                    view1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                    llActivityHeader.addView(view1);
                }
            }
            llHeader.addView(llActivityHeader);

        }

        // Must run after rHeader is set, because each DQAnswer is built with the current header
        // parts.
        setQArraySize();
        adapter = new DListAdapter(mContext, lstdQAnswer, lstTask, projectInfo);
        llListTask.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same header and row setup as setDtabAdapter for the DTabNew layout. It computes rHeader but
     * adds only the question cell to the header, leaving the option columns to the rows.
     */
    public void setDtabNewAdapter(ArrayList<SMQuestion> lstQuestions, LinearLayout llContainer, LinearLayout llHeader, ListView lstTask, AdapterCustomLinearLayout llListTask) {
        final ListView lv = lstTask;
        lstTask.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                saveInstance(lv);
            }
        });
        if (llHeader.getChildCount() > 0) {
            llHeader.removeAllViews();
        }

        if (lstQuestions.size() > 0) {
            String question = lstQuestions.get(0).question;

            LinearLayout llActivityHeader = new LinearLayout(mContext);
            llActivityHeader.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(true), utilities.getLength(false), 1f));
            utilities.changeBackgroundColor(llActivityHeader, getResources().getColor(R.color.colorPrimary));
            llActivityHeader.setOrientation(LinearLayout.HORIZONTAL);
            llActivityHeader.setWeightSum(1);
            LinearLayout llContainer1 = new LinearLayout(mContext);
            llContainer1.setOrientation(LinearLayout.VERTICAL);
            llContainer1.setGravity(Gravity.CENTER);
            int w=utilities.getDisplayWidth();


            llContainer1.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(true), utilities.getLength(false), 1f));
            llContainer1.setId(Integer.parseInt("100"));
            TextView lblHeader = new TextView(mContext);
            lblHeader.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(true), utilities.getLength(false), 1f));
            lblHeader.setGravity(Gravity.CENTER);
            lblHeader.setTextColor(getResources().getColor(R.color.white_color));
            lblHeader.setTypeface(null, Typeface.NORMAL);
            lblHeader.setPadding(1, 0, 1, 0);
            lblHeader.setText(question);
            int dSize = new Conversions(mContext).getDisplaySize(mContext);
            if(dSize >= 500) {
                float scale = getResources().getDisplayMetrics().scaledDensity;
                lblHeader.setTextSize(getResources().getDimensionPixelSize(R.dimen.dtab_txt_size) / scale);
            }
            llContainer1.addView(lblHeader);

            llActivityHeader.addView(llContainer1);

            View view = new View(mContext);
            view.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(mContext).dpToPx(1), utilities.getLength(true)));
            view.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            llActivityHeader.addView(view);

            String responseOption = lstQuestions.get(0).responseoption;

            rHeader=new String[1];
            rHeader[0]=responseOption;

            if(responseOption != null && responseOption.contains(":")){

                rHeader=new String[responseOption.split("\\"+":").length];
                rHeader=responseOption.split("\\"+":");
            }
            else if(responseOption!=null && responseOption.length() > 0) {

                try{
                    rHeader=new String[responseOption.split("[-+*//*=]").length];
                    rHeader=responseOption.split("[-+*//*=]");
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            llHeader.addView(llActivityHeader);


        }

        setQArraySize();
        adapter = new DListAdapter(mContext, lstdQAnswer, lstTask, projectInfo);
        llListTask.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the text of the focused EditText into the DQAnswer set as its tag, after hiding the
     * keyboard. The row is found by object identity in the adapter, and only the first match is
     * updated.
     */
    public void saveInstance(ListView lv) {

      View view = ((Activity)mContext).getWindow().getCurrentFocus();
        if (view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((EditText) view).getApplicationWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

            DQAnswer dq = (DQAnswer) view.getTag();
            // The view id is the row's DQAnswer id followed by the column index. For DQAnswer id
            // 12 and view id 123, the first two digits are dropped and column 3 is written. With
            // id 0 the whole view id is the column.
            int position=view.getId();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) == dq) {
                    String id = String.valueOf(position);
                    if(dq.getId()!=0)
                    {
                        String pos = String.valueOf(dq.getId());
                        position = Integer.parseInt(id.substring(pos.length()));
                    }
                    String response = ((TextView) view).getText().toString();
                    // With isRetainEmptyData an empty text also overwrites the stored response;
                    // otherwise only non-empty text is stored, so clearing a field keeps the
                    // previous value.
                    if(isRetainEmptyData){
                        if(response!=null) {
                            adapter.getItem(i).setResponses(response, position);
                        }
                        return;}
                    if(response!=null &&  response.length() > 0) {
                        adapter.getItem(i).setResponses(response, position);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds the row list from scratch with one DQAnswer per visible question, passing its
     * index, the shared header parts and the database helper.
     */
    private void setQArraySize() {
        lstdQAnswer.clear();
        for (int i = 0; i < lstQuestions.size(); i++) {
            DQAnswer dQAnswer = new DQAnswer(mContext, i, lstQuestions.get(i), rHeader,pdbh);
            lstdQAnswer.add(dQAnswer);
        }
    }

    /**
     * The photo button's tag is the question's index in lstQuestions as text, kept in selQid for
     * onActivityResult. The view button's tag holds JPEG bytes that are sent to FullPhotoActivity
     * as "Image".
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.d(TAG, "onClick() : " + id);

        switch (id) {
            case R.id.img_photo:
                selQid = Integer.parseInt(v.getTag().toString());
                takePhoto();
                break;
            case R.id.btnView:
                Intent it = new Intent(mCtx, FullPhotoActivity.class);
                byte[] b = (byte[]) v.getTag();

                it.putExtra("Image", b);
                startActivity(it);
                break;
        }
    }

    private int selQid;

    /**
     * Handles the camera result by reading the file takePhoto pointed the camera at, through
     * imageUri and photo, so both must still be set. Any failure along the way is reported as a
     * short toast plus a "SYNC" event, and the question is left unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri selectedImage = imageUri;
                        mCtx.getContentResolver().notifyChange(selectedImage, null);
                        ContentResolver cr = mCtx.getContentResolver();
                        Bitmap bitmap;
                        bitmap = android.provider.MediaStore.Images.Media.getBitmap(cr, selectedImage);

                        bitmap = resizeImage(bitmap, imgWidth, imgHeight);


                        // Orientation is read from the original file, since the decoded bitmap
                        // carries no EXIF data. ExifInterface uses 6, 3 and 8 for rotations of 90,
                        // 180 and 270 degrees; any other value leaves an identity matrix.
                        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
                        int orientation = exif.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED);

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
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap


                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The rotated bitmap is compressed at imgQuality, and the bytes replace
                        // any earlier photo stored for the same qid.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, imgQuality, baos);
                        byte[] b = baos.toByteArray();

                        // selQid is an index into the visible list, while bmpArray is keyed by the
                        // question's qid, so the photo stays with its question if the list is
                        // later reordered.
                        bmpArray.put(lstQuestions.get(selQid).qid, b);

                        String imageName = getImageName();
                        if (mGmsLocation != null) mLocation = mGmsLocation.getLocation();
                        setLocation(mLocation);

                        // The response records "snap|" plus the generated name without extension,
                        // while imageName keeps the ".jpg" form. Coordinates come from the latest
                        // fix, or from the previous values when the client returns null.
                        lstQuestions.get(selQid).actualResponse = "snap|" + imageName;
                        lstQuestions.get(selQid).latitude = String.valueOf(latitude);
                        lstQuestions.get(selQid).longitude = String.valueOf(longitude);
                        lstQuestions.get(selQid).gpsType = String.valueOf(gps_type);

                        lstQuestions.get(selQid).imageName = imageName + ".jpg";

                        recyclerView.getAdapter().notifyItemChanged(selQid);
                    } catch (Exception e) {
                        HashMap<String, String> props = new HashMap<>();
                        Utils.uploadEventToMixPanel("SYNC", "Image resize failed",false, props);
                        Toast.makeText(mCtx.getApplicationContext(), "Failed to load",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private Uri imageUri;
    private File photo = null;

    /**
     * Builds a photo name from the numeric account id stored in Realm, the local time as
     * yyyyMMddHHmmss, and a random number from 0 to 9998 with no padding. For user id 42 that is
     * "42_" followed by 14 time digits and one to four random digits.
     */
    private String getImageName() {

        Realm realm=Realm.getDefaultInstance();
        AuthDetailModel authModel = realm.where(AuthDetailModel.class).findFirst();
        String mUserAccountId = Long.toString(authModel.getUserId());
        realm.close();
        Calendar cc = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateNow = formatter.format(cc.getTime());
        Random r = new Random();
        int i1 = r.nextInt(9999);
        return mUserAccountId + "_" +  dateNow + i1;

    }

    private Bitmap resizeImage(Bitmap bitmap, int width, int height) {

        // With a zero or negative limit the bitmap is returned unchanged. Photos smaller than the
        // limits are scaled up to fit them.
        if (height > 0 && width > 0) {

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // Fits the bitmap into width x height while keeping its aspect ratio. When the photo is
            // narrower than the limit, the height stays at the limit and the width follows the
            // photo; otherwise the width stays at the limit. A 4000x3000 photo becomes 1024x768,
            // and a 3000x4000 photo becomes 576x768.
            float ratioBitmap = (float) bitmapWidth / (float) bitmapHeight;
            float ratioMax = (float) width / (float) height;

            int finalWidth = width;
            int finalHeight = height;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) height * ratioBitmap);
            } else {
                finalHeight = (int) ((float) width / ratioBitmap);
            }

            bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight,
                    true);
        }
        return bitmap;

    }


    /**
     * Launches the camera only when an app can handle the capture intent. Every photo is written
     * to the same Pic.jpg in the image folder, so each capture overwrites the previous file.
     */
    public void takePhoto() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(mCtx.getPackageManager()) != null) {
            photo = new File(Define.getLocationOfImageFolder(), "Pic.jpg");
            if (photo != null) {
                imageUri = FileProvider.getUriForFile(mCtx, mCtx.getApplicationContext()
                        .getPackageName() + ".provider", photo);
                List<ResolveInfo> resInfoList = mCtx.getApplicationContext().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                // Each app that can take the capture intent gets read and write access to the
                // FileProvider URI, so the chosen camera app can write the output file.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mCtx.getApplicationContext().grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, TAKE_PICTURE);
            }
        }
    }

    /**
     * Handles a radio answer change: validation display is turned off, the row is redrawn, and the
     * HIDE rules of that question are applied against lstQuestions with its current answers.
     * CHANGE rules are not acted on here.
     */
    @Override
    public void onRClick(int position, String response, RadioButton rb) {
        ((ResponseRecyclerViewAdapter)getRV().getAdapter()).notifyValidateItems(false);

        getRV().getAdapter().notifyItemChanged(position);
        SMQuestion question = lstQuestions.get(position);
        ArrayList<SMDependency> lstSmDependency = new ArrayList<>();
        lstSmDependency = QuestionResponseHelper.getQDependency(pdbh, "DEPENDENCY_" + smResponseScreen.projectInfo.projectId, "WHERE storecode=" + sqlLiteral(smResponseScreen.selStoreCode) + " AND activitycode=" + sqlLiteral(question.activitycode));

        for (SMDependency dependency : lstSmDependency) {
            SMQuestion targetedQ = getOriginQ(dependency.targetcode);
            boolean isValid = QuestionResponseHelper.validateCondition(pdbh, lstQuestions, dependency);
            switch (dependency.action.toUpperCase()) {
                case "HIDE":

                    if (isValid) {
                        //check if q is already in hide state not to remove again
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
                            // The insert index is the number of visible questions before the
                            // target in the original order. For the order A visible, B hidden, C
                            // target, C goes back in at index 1, just after A.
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
     * Handles a dropdown answer. The question is written to the database first and its dependency
     * rules are applied next, including CHANGE rules, which rebuild the target's options from the
     * newly chosen response.
     */
    @Override
    public void onDClick(int position, String response, Spinner ss) {
        Realm realm=Realm.getDefaultInstance();
        // responses are keyed by the numeric account id, as the other writers and the upload do
        String userName = Long.toString(realm.where(AuthDetailModel.class).findFirst().getUserId());
        realm.close();
        SMQuestion question = lstQuestions.get(position);


        // Nothing is written or re-evaluated while the save progress dialog of a running save is
        // on screen.
        if (asyncSave == null || (asyncSave != null && !asyncSave.sDialog.isShowing())) {

          // The numeric account id from Realm is passed as the user, the same key
          // deleteResponsesonBack uses to find today's rows.
          long dRet = QuestionResponseHelper.insertOrUpdateResponseonCounteraction(question, AppData.getInstance().dbHelper, mCtx, userName, projectInfo.projectId);

            ArrayList<SMDependency> lstSmDependency = new ArrayList<>();
            lstSmDependency = QuestionResponseHelper.getQDependency(pdbh, "DEPENDENCY_" + smResponseScreen.projectInfo.projectId, "WHERE storecode=" + sqlLiteral(smResponseScreen.selStoreCode) + " AND activitycode=" + sqlLiteral(question.activitycode));

            for (SMDependency dependency : lstSmDependency) {
                SMQuestion targetedQ = getOriginQ(dependency.targetcode);
                boolean isValid = QuestionResponseHelper.validateCondition(pdbh, lstQuestions, dependency);
                switch (dependency.action.toUpperCase()) {
                    case "HIDE":

                        if (isValid) {
                            //check if q is already in hide state not to remove again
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
                        // Unlike the start-up pass, these lookups use the newly selected response
                        // rather than the question's stored actualResponse.
                        hm = pdbh.getNewPropertyForCounteraction(response, projectInfo.projectId, question.activitycode, question.storecode, dependency.targetcode, ticketNo, question.defaultResponse, question.task1);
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
     * Stores a dropdown value without evaluating dependencies and redraws its row.
     */
    @Override
    public void onRefreshItemDD(int position, String response, Spinner sp) {
        lstQuestions.get(position).actualResponse=response;
        getRV().getAdapter().notifyItemChanged(position);
    }

    /**
     * Stores a radio value without evaluating dependencies and redraws its row.
     */
    @Override
    public void onRefreshItem(int position, String response, RadioButton rb) {

    lstQuestions.get(position).actualResponse=response;
    getRV().getAdapter().notifyItemChanged(position);
}

    /*checking dependency*/

    private int getQansIndexForActivitycode(String activityCode) {
        // Returns the index of the first visible question with this activity code, ignoring case,
        // or lstQuestions.size() when none matches.
        int i = 0;
        for (SMQuestion qs : lstQuestions) {
            if (qs.activitycode.equalsIgnoreCase(activityCode)) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Counts visible questions before the given original position. With origin A visible, B
     * hidden, C visible and position 3 it returns 3. When none before it are visible it returns
     * position minus 1, so position 1 gives 0.
     */
    public int getAddItemPosition(int targetOriginPos) {
        int hideQ = 0;
        for (int i = targetOriginPos - 1; i >= 0; i--) {
            if (!lstQuestionsOrigin.get(i).isHide) {
                hideQ++;
            }
        }
        return hideQ == 0 ? targetOriginPos - 1 : hideQ + 1;
    }

    /**
     * Case-insensitive lookup in the full list, so hidden questions are found too; returns null
     * for an unknown code.
     */
    public SMQuestion getOriginQ(String activityCode) {
        for (SMQuestion question : lstQuestionsOrigin) {
            if (question.activitycode.equalsIgnoreCase(activityCode)) {
                return question;
            }
        }
        return null;
    }

    /**
     * Returns how many visible original questions come before the code. When the code is absent
     * this is the count of all visible questions, which onRClick and onDClick then use as an
     * append position.
     */
    public int getOriginQPos(String activityCode) {
        int index = 0;
        for (int k = 0; k < lstQuestionsOrigin.size(); k++) {
            if (lstQuestionsOrigin.get(k).activitycode.equalsIgnoreCase(activityCode)) {
                break;
            }
            if (!lstQuestionsOrigin.get(k).isHide) {
                index++;
            }
        }
        return index;
    }

    /**
     * Returns the index in the visible list of the matching question. When none matches it returns
     * the last index, or 0 for an empty list, so callers act on that question instead.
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

    /**
     * Marks every row as save-clicked and calls getCompleteCResponse on it before asking isValid.
     * All rows are checked, not just up to the first failure, and an empty adapter counts as
     * valid. It reads views, so AsyncSave calls it in onPreExecute on the main thread.
     */
    private boolean isValid() {
        int count = 0;

        for(int i = 0; i < adapter.getCount(); i++){

            adapter.getItem(i).setSaveClick(true);

            adapter.getItem(i).getCompleteCResponse();
            if(!adapter.getItem(i).isValid()){
                count++;
            }
        }

        if (count > 0) {
            return false;
        } else {
            return true;
        }

    }

    public RecyclerView getRV() {
        return recyclerView;
    }

    /**
     * When the GpsTrackingOnSaveBatch setting is "1", the GPS provider itself must be on.
     * Otherwise either GPS or the network provider is enough. A failing check shows a dialog whose
     * OK button opens the location settings screen.
     */
    public void checkGps() {
        boolean shouldShowAlert = false;
        hasStartedChecking = true;
        String gpsRequiredOnWrite;

            LocationManager lm = (LocationManager) mCtx.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            gmsEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            gpsRequiredOnWrite = AppData.getInstance().dbHelper.getSettingValue("GpsTrackingOnSaveBatch");
            if (!TextUtils.isEmpty(gpsRequiredOnWrite) && gpsRequiredOnWrite.equals("1")) {
                if (!gpsEnabled)
                    shouldShowAlert = true;
            } else {
                if (!gpsEnabled && !gmsEnabled) {
                    shouldShowAlert = true;
                }
            }
            if (shouldShowAlert) {
                new AlertDialog.Builder(mCtx).setTitle("GPS is not enabled.")
                    .setMessage("The company requires that GPS is enabled. Please turn on GPS")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
            }

            // With Play services available the fused client path is used. Otherwise the GeoCoding
            // fallback starts once, guarded by isGpsStarted, and isGpsAndCellular records whether
            // both providers are on.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mCtx.getApplicationContext()) == ConnectionResult.SUCCESS) {
                checkLocationWithGps();
            } else {
                isGpsAndCellular = gpsEnabled && gmsEnabled;
                    if (!isGpsStarted) {
                        gpsLocationService();
                        isGpsStarted = true;
                    }
            }
    }

    /**
     * Starts the GeoCoding fallback with shorter timings (1, 30 and 10) than the field defaults,
     * and registers the listener that feeds latitude, longitude and gps_type.
     */
    private void gpsLocationService(){
        gps_period = 1;
        network_delay = 10;
        last_delay = 30;
        locationsList = new ArrayList<>();
        locations = new GeoLocations();
        geoCoding = new GeoCoding(mCtx, gps_period, last_delay, network_delay);
        geoCoding.setmContext(mCtx);
        geoCoding.getLocation();
        geoListener();
    }

    private void geoListener() {
        geoCoding.setGeoListener(new GeoCoding.GeoListener() {
            @Override
            public void onBestLocationChange(GeoLocations location, boolean finish) {
                // A fix is accepted only when both coordinates are non-zero, so a fix exactly on
                // the equator or the prime meridian is dropped.
                if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                    locations=location;
                    latitude = locations.getLatitude();
                    longitude = locations.getLongitude();
                    gps_type = locations.getProvider();
                    locationsList.add(locations);
                }
                // After more than five accepted fixes, with the latest provider name containing
                // GPS, the fallback stops updating.
                if (locationsList.size() > 5 && gps_type.contains("GPS")) {
                    geoCoding.cleanupGPS();
                }
            }

        });
    }

    /**
     * Creates the Play services client once and takes a first reading. A timer then polls every
     * second until a reading arrives, and a second timer takes a last reading after 60 seconds and
     * ends the check.
     */
    public  void checkLocationWithGps() {
        if (!isGpsStarted) {

            final int priority = 100;
            long interval = 5L;
            long fastestInterval = 1L;
            long lastDelay = 60L;
            mGmsLocation = new GmsGps(mCtx.getApplicationContext(), priority, interval, fastestInterval);
            Log.d(TAG, "checkGps :" + gps_type + "|" + latitude + "|" + longitude);
            mLocation = mGmsLocation.getLocation();
            setLocation(mLocation);
            // The polling task cancels only itself when a location arrives; its Timer thread
            // object stays. Both tasks run on Timer threads, not the main thread, and write the
            // location fields from there.
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    mLocation = mGmsLocation.getLocation();
                    setLocation(mLocation);
                    if (mLocation != null) {
                        cancel();
                    }
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 0, 1000);
            TimerTask endTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        mLocation = mGmsLocation.getLocation();
                        setLocation(mLocation);
                        if (task != null) {
                            finishGpsTask();
                            task.cancel();
                        }
                    } catch (Exception exception) {
                    }
                }
            };
            // The end task also cancels the polling task when no reading arrived within lastDelay,
            // and clears hasStartedChecking through finishGpsTask.
            Timer endTimer = new Timer();
            // Timer.schedule takes milliseconds, so the end task runs lastDelay seconds after start. It
            // takes a final reading, calls finishGpsTask and stops the polling task.
            endTimer.schedule(endTask, lastDelay * 1000L);
            // The flags are set before onStart is called, so that call sees isGmsStarted and
            // connects the new client.
            isGpsStarted = true;
            isGmsStarted = true;
            onStart();
        }
    }

    /**
     * Lets the next onStart run checkGps again.
     */
    public void finishGpsTask(){
        hasStartedChecking  = false;
    }

    /**
     * A null location leaves the previous values in place. gps_type becomes the upper-case
     * provider name plus the accuracy, so provider "fused" with accuracy 12.5 gives "FUSED|12.5".
     */
    public void setLocation(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            gps_type = location.getProvider().toUpperCase(Locale.ENGLISH) + "|" + location.getAccuracy();
            Log.d(TAG, "GMS LAT LONG :" + gps_type + "|" + latitude + "|" + longitude);
        }
    }

    /**
     * save button
     */

    private void initSaveButton(){
        // The button height is the measured height of the text "Save" at 22dip within the screen
        // width in pixels.
        DisplayMetrics dm = mCtx.getResources().getDisplayMetrics();
        final int dwidth = dm.widthPixels;
        int actBtnHeight = getHeight(mCtx, "Save", 22, dwidth);
        btnSAVEBTN = new PlexiceButton(mCtx, "Save", actBtnHeight);
        btnSAVEBTN.origDescrip = "Save";
        btnSAVEBTN.type = "SaveBtn";
        btnSAVEBTN.pageNumber = smResponseScreen.scrn.pageNumber;
        // This fragment listener is a placeholder, replaced by SaveClickListener in initListeners.
        btnSAVEBTN.setOnClickListener(this);

        llPlButton.addView(btnSAVEBTN);
    }

    /**
     * Asks for confirmation, then shows a progress dialog that cannot be cancelled and starts an
     * AsyncSave with it. The task is kept in the fragment's asyncSave, where onDestroyView and
     * onDClick look for it.
     */
    public class SaveClickListener implements View.OnClickListener {

        /**
         * The context is held weakly, so a click after it has been collected does nothing.
         */
        private final WeakReference<Context> mActivity;
        SMDtabFragmentResponse sm;

        public SaveClickListener(Context mActivity, SMDtabFragmentResponse s) {
            this.mActivity = new WeakReference<Context>(mActivity);
            sm = s;
        }

        @Override
        public void onClick(View v) {
            final Context activity = mActivity.get();
            if (activity != null) {
                new SMAlertDialog(activity, SMAlertDialog.WARNING_TYPE)
                        .setTitleText("Alert !")
                        .setContentText("Do you save data ?")
                        .setConfirmText("Yes,save it!")
                        .setCancelText("No,cancel it!")
                        .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(SMAlertDialog sDialog) {
                                sDialog.dismiss();
                                final SMAlertDialog dialog = new SMAlertDialog(activity, SMAlertDialog.PROGRESS_TYPE)
                                        .setTitleText("Loading");
                                dialog.show();
                                dialog.setCancelable(false);
                                sm.asyncSave = new AsyncSave(sm);
                                sm.asyncSave.execute(dialog);
                            }
                        })
                        .setCancelClickListener(new SMAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(SMAlertDialog sDialog) {
                                sDialog.dismiss();

                            }
                        })
                        .show();

            }
        }
    }



    /**
     * Measures a throwaway TextView with the width capped at deviceWidth and the height
     * unconstrained, returning its height in pixels; long text that wraps gives a taller result.
     */
    public static int getHeight(Context context,
                                String text,
                                int textSize,
                                int deviceWidth) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }

    /**
     * Runs in three steps: onPreExecute validates the rows on the main thread, doInBackground
     * writes the visible questions only when they were valid, and onPostExecute turns the progress
     * dialog into a success or an error and records completion when rows were written.
     */
    public class AsyncSave extends AsyncTask<SMAlertDialog, Integer, Integer> {
        private final WeakReference<SMDtabFragmentResponse> mFrag;
        private boolean isValidToSave = false;
        private PlexiceDBHelper pdbh;
        SMAlertDialog sDialog;

        public AsyncSave(SMDtabFragmentResponse activity) {
            mFrag = new WeakReference<SMDtabFragmentResponse>(activity);
            // This pdbh is the task's own field, which is still null here, so the task always uses
            // the app-wide helper from AppData.
            pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        }

        @Override
        protected Integer doInBackground(SMAlertDialog... arg0) {
            sDialog = arg0[0];
            int insert = 0;
            SMDtabFragmentResponse activity = mFrag.get();
            if (activity != null) {
                if (isValidToSave) {
                    Realm realm=Realm.getDefaultInstance();

                    try {
                        String userName = Long.toString(realm.where(AuthDetailModel.class).findFirst().getUserId());
                        if(activity.bmpArray.size()>0){
                        }
                        // Writes lstQuestions, the visible list, under the numeric account id read
                        // from a Realm opened on this background thread. An exception is only
                        // printed and the count stays 0.
                        insert = (int)QuestionResponseHelper.insertOrUpdateResponse(activity.lstQuestions, activity.pdbh, activity.getActivity(), userName, activity.smResponseScreen.projectInfo.getProjectId(),"");
                        Log.d(TAG,"job insert count " + insert);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    realm.close();
                }
            }
            // Sets the progress bar to 1 before the result is shown.
            publishProgress(1);
            return insert;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SMDtabFragmentResponse activity = mFrag.get();
            if (activity != null) {
                // Validation runs here because it reads row views; doInBackground only reads the
                // stored flag.
                isValidToSave = SMDtabFragmentResponse.this.isValid();
            }
        }

        @Override
        protected void onPostExecute(Integer aVoid) {
            super.onPostExecute(aVoid);

            // Only a positive insert count records completion and shows the success dialog. A
            // count of 0 from validation, from an exception or from writing nothing shows "Not
            // Saved!".
            if (aVoid > 0) {
                updateReferenceTabel(true);
                sDialog.setTitleText("Saved!")
                        .setContentText("Record(s) saved successfully!")
                        .setConfirmText("OK")
                        .setCancelText(null)
                        .setConfirmClickListener(null)
                        .setCancelClickListener(null)
                        .changeAlertType(SMAlertDialog.SUCCESS_TYPE);

            } else {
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
         * Builds a completion record for this tab. Assigned and completed both equal the number of
         * visible questions that are not of type "Info". Store, task, task id and title come from
         * the first visible question, so at least one must exist.
         */
        private void updateReferenceTabel(boolean status) {
            int total = 0;
            ArrayList<SMReferenceTable> smReferenceTableLst = new ArrayList<>();
            SMDtabFragmentResponse activity = mFrag.get();
            for (SMQuestion qanswer : activity.lstQuestions) {
                if(!qanswer.isHide && !qanswer.type.equalsIgnoreCase("Info")) {
                    total++;
                }
            }

            Realm realm=Realm.getDefaultInstance();
            // The user here is the username of the UserCredentials row with Id 1, not the numeric
            // account id used for the response rows.
            UserCredentials userRealmModel = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
            String userName = userRealmModel.getUsername();
            realm.close();
            String responseDate = DateUtils.getCurrentUTCDate();
            SMReferenceTable rt = new SMReferenceTable();
            rt.setProjectid(activity.projectInfo.projectId);
            rt.setUserId(userName);
            rt.setStoreCode(activity.lstQuestions.get(0).storecode);
            rt.setResponseDate(responseDate);
            rt.setTask(activity.lstQuestions.get(0).task1);
            rt.setTaskId(activity.lstQuestions.get(0).taskId);
            rt.setTitle(activity.lstQuestions.get(0).title);
            rt.setAssigned(total);
            rt.setSynced(0);
            // Only a true status writes the record, with ticket "null" and every assigned question
            // counted as completed.
            if (status) {
                rt.setTicket("null");
                rt.setCompleted(total);

                pdbh.insertTaskCategoriesCompletionStatus(rt);
            }
        }

        /**
         * Shows the published value, here 1, on the progress dialog's bar.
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
         * Checks visible questions and sets each one's errorMessage. A mandatory question with no
         * answer gets "Compulsory field!", and a Numeric answer must fall within its "min:max"
         * range.
         */
        private boolean isValidQuestions(SMDtabFragmentResponse activity) {
            boolean isValid = true;
            for (SMQuestion q : activity.lstQuestions) {
                q.errorMessage = "";
                if (q.responsetype.equalsIgnoreCase("Numeric")) {
                    if (q.mandatory.equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(q.actualResponse)) {
                            q.errorMessage = "Compulsory field!";
                            isValid = false;
                            continue;
                        }
                    } else {
                        if (TextUtils.isEmpty(q.actualResponse)) {
                            continue;
                        }
                    }
                    // An empty optional Numeric answer is skipped before this point. A non-integer
                    // answer throws NumberFormatException, which this loop does not catch.
                    int response = Integer.parseInt(q.actualResponse);
                    // A missing or non-numeric part keeps its default, 0 or 250. An empty range
                    // gives min 0 and max 250, and "5:10" with an answer of 12 gives "Range
                    // required between 5 and 10".
                    String[] range = q.range.split("\\:");
                    int min = 0, max = 250;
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
                } else {
                    if (q.mandatory.equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(q.actualResponse)) {
                            q.errorMessage = "Compulsory field!";
                            isValid = false;
                        }
                    } else {
                        if (TextUtils.isEmpty(q.actualResponse)) {
                            q.errorMessage = "";
                        }
                    }
                }
            }
            return isValid;
        }
    }
}
