/*
 * Drives a visitor check-in/check-out form for a project's stores. It captures an "In" and then an
 * "Out" record, each with a camera photo or, when the camera setting is off, only a time, and
 * stores it through the database helper. onCreateView builds the views, reads per-project settings
 * and lists from the helper, then fills the form from any visit already stored for the employee
 * and store. getPhoto validates the form and starts the camera or records a time, onActivityResult
 * turns the returned picture into compressed JPEG bytes, and save() inserts the record and swaps
 * in SMVisitorDetailScreen. The static _imageId carries which record (1 = In, 2 = Out) was
 * requested across the camera round-trip.
 */
package com.calvovio.smart.ui.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.smart.data.model.SMVisitMaster;
import com.calvovio.smart.utils.Utilities;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.ui.baseform.BaseForm;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Fragment that also acts as the click listener for the photo views, the In/Out buttons and the
 * generated Save button.
 */
public class SMVisitorScreen extends Fragment implements View.OnClickListener {
    private ImageView ivIn;
    private ImageView ivOut;
    private View rootView;
    private String projectId;
    private ProgressDialog pd;
    private String userId;
    private Context mCtx;
    private Utilities utilities;
    private Button btnin, btnout, btnQuery, btnVDSave;
    private LinearLayout llIn, llOut, llChannel, llPlButton;
    private TextView tvInTime, tvOutTime;
    private AutoCompleteTextView etEmpCode, etEmpName;
    RelativeLayout ll_remarks;
    private EditText etRemark;
    private String langInTime, langOutTime;
    /**
     * Content URI of the camera output file, handed to the camera app and read back in
     * onActivityResult.
     */
    private Uri imageUri;
    /**
     * JPEG bytes of the last captured photo; null until a capture succeeds, and checked by save()
     * when the camera is enabled.
     */
    private byte[] byteBitmap;
    private TextView tverr_msg;
    private Spinner spnStoreCode, spnOrganization, spnChannel;
    /**
     * lstStore holds the keys of hmStore (store display values), lstVisitor the organizations and
     * lstChannel the channels, each loaded for the current project.
     */
    private ArrayList<String> lstStore, lstVisitor, lstChannel;
    /**
     * Maps the text shown in the store spinner to the store code used in database queries.
     */
    private HashMap<String, String> hmStore = new HashMap<>();
    private ArrayAdapter<String> storeCodeAdapter, designationAdapter, channelAdapter;
    /**
     * Current form values; empCode, empName and empOrganization start from the constructor
     * arguments and are refreshed from the widgets in save() and getPhoto().
     */
    private String storeCode, empOrganization = "", empCode = "", empName = "", typeFlag = "";
    private PlexiceDBHelper pdbh;
    /**
     * Read from the "VisitorOutInterval" setting with a default of "2"; it is only stored here.
     */
    private String notificationInterval = "0";
    /**
     * Per-project switches loaded in initFlags; isOld is set by the constructor and marks that an
     * existing visit is being continued, isOutTimeSaved by setVisiterData.
     */
    private boolean isCamera = true, isChannel = false, isEmpInVisible = false, isPhotoDelete = false, isRemarks = false, isCustomCamera = false, isVisitorSnap = false, isOutTimeSaved = false, isOld = false, isAutoComleteVisitor = false, isSyncVisit = false, isVisitorcheck=false;
    private static boolean visitorcheck;
    private String selChannel = "", iconDisplayName,remark;
    private Intent intentSave;
    /**
     * Static, so the image name and timestamp set after a capture are shared by every instance and
     * survive until the next capture or time stamp.
     */
    private static String visitor_image;
    private static String visitor_time;
    /**
     * Static record id (1 = In, 2 = Out) set in getPhoto before the camera starts;
     * onActivityResult reads it back to know which slot the returned picture fills.
     */
    private static int _imageId = 0;
    /**
     * Record id that actually has a captured photo or time; 0 means nothing captured yet, which
     * save() treats as missing input.
     */
    private int curImageId = 0;
    private String curImageName = null;

    /**
     * Camera output file; its path is also used to read the EXIF orientation after capture.
     */
    private File photo = null;
    /**
     * Bounds and JPEG quality used by resizeImage and the compress call in onActivityResult.
     */
    private int imgWidth = 1024;
    private int imgHeight = 768;
    private int imgQuality = 50;

    private StyleInitializer styles;
    public PlexiceButton btnSAVEBTN;
    BaseForm baseForm;
    private Screen scrn;
    ProjectInfo projectInfo;
    private String taskId;
    private String storecode;

    FrameLayout containerView;

    /**
     * No-argument constructor so the framework can instantiate the fragment itself.
     */
    public SMVisitorScreen() {

    }

    /**
     * Receives the hosting form, screen, and the employee, store and organization to prefill;
     * isold selects continuing an existing visit, and containerView is the frame later replaced by
     * the detail screen.
     */
    @SuppressLint("ValidFragment")
    public SMVisitorScreen(BaseForm baseForm, Screen scrn, String empid, String storecode, String employeename, String org, boolean isold, FrameLayout containerView) {
        this.baseForm = baseForm;
        this.scrn = scrn;
        projectInfo = baseForm.projectInfo;
        this.empCode = empid;
        this.storecode = storecode;
        this.empName = employeename;
        this.empOrganization = org;
        this.isOld = isold;
        this.containerView = containerView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_visitor, container, false);
        mCtx = getActivity();
        initViews();
        //screen button..
        initSaveButton();
        styleScreen(rootView);

        //Initialization
        initVals();
        initMenu();
        initFlags();
        initVisibility();
        initListeners();
        setVisiterData();
        return rootView;
    }

    private void initViews() {
        ivIn = (ImageView) rootView.findViewById(R.id.empPhoto);
        ivOut = (ImageView) rootView.findViewById(R.id.empPhoto1);
        tvInTime = (TextView) rootView.findViewById(R.id.txt_intime);
        tvOutTime = (TextView) rootView.findViewById(R.id.txt_outtime);
        etEmpCode = (AutoCompleteTextView) rootView.findViewById(R.id.AutoCompleteEmpCode);
        etEmpName = (AutoCompleteTextView) rootView.findViewById(R.id.etEmpName);
        etRemark = (EditText) rootView.findViewById(R.id.edtremark);

        llIn = (LinearLayout) rootView.findViewById(R.id.ll_intime);
        llOut = (LinearLayout) rootView.findViewById(R.id.ll_outtime);
        llChannel = (LinearLayout) rootView.findViewById(R.id.ll_channel);
        ll_remarks = (RelativeLayout) rootView.findViewById(R.id.photo_remarks);

        btnQuery = (Button) rootView.findViewById(R.id.btnQuery);
        btnin = (Button) rootView.findViewById(R.id.btnIn);
        btnout = (Button) rootView.findViewById(R.id.btnOut);

        tverr_msg = (TextView) rootView.findViewById(R.id.err_msg);

        spnStoreCode = (Spinner) rootView.findViewById(R.id.spnStoreCode);
        spnOrganization = (Spinner) rootView.findViewById(R.id.spnDesignation);
        spnChannel = (Spinner) rootView.findViewById(R.id.spinner_channel);

        llPlButton = (LinearLayout) rootView.findViewById(R.id.llPlButton);
    }

    /**
     * Colors come from the shared StyleInitializer map; each color string is trimmed before
     * Color.parseColor, which throws on an unparsable value.
     */
    private void styleScreen(View view) {
        styles = StyleInitializer.getInstance(getActivity());

        // bgcolor
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));

        // button colors
        btnin.setBackgroundColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
        btnout.setBackgroundColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));

        styles.applyStylestoButton(btnSAVEBTN);

        llPlButton.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
    }

    /**
     * Sets the toolbar title, reuses an existing helper if one is set, and reads the user id from
     * the first AuthDetailModel row in Realm, closing the Realm instance right after.
     */
    private void initVals() {
        AppData.getInstance().mainActivity.toolbar.setTitle("Visitor");
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        projectId = projectInfo.projectId;
        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
        userId = Long.toString(auth.getUserId());
        realm.close();
        utilities = new Utilities(getContext());
        baseForm.selectedTask = "Visitor";
        hmStore = pdbh.getAllStorecodes(projectInfo.projectId);
        // Spinner entries are the map keys; the matching store code is looked up from hmStore when
        // an item is chosen.
        lstStore = new ArrayList<>(hmStore.keySet());
        lstVisitor = pdbh.getOrganizations(projectInfo.projectId);
        lstChannel = pdbh.getChannels(projectInfo.projectId);
        ll_remarks.setVisibility(View.VISIBLE);
    }

    /**
     * Each setting is a string read per project with a default; any value equal to "Yes" ignoring
     * case turns the flag on. For example "IsCamera" defaults to "Yes", so the camera stays
     * enabled unless the setting says otherwise.
     */
    private void initFlags() {
        langInTime = 	"In Time:";
        langOutTime =	"Out Time:";
        isCamera = pdbh.gettypemasterstring(projectInfo.projectId, "IsCamera", "Yes").equalsIgnoreCase("Yes") ? true : false;
        isCustomCamera = pdbh.gettypemasterstring(projectInfo.projectId, "CustomCamera", "No").equalsIgnoreCase("Yes") ? true : false;
        isChannel = pdbh.gettypemasterstring(projectInfo.projectId, "IsChannel", "No").equalsIgnoreCase("Yes") ? true : false;
        isEmpInVisible = pdbh.gettypemasterstring(projectInfo.projectId, "IsEmpInVisible", "No").equalsIgnoreCase("Yes") ? true : false;
        isPhotoDelete = pdbh.gettypemasterstring(projectInfo.projectId, "DeletePhoto", "No").equalsIgnoreCase("Yes") ? true : false;
        isRemarks = pdbh.gettypemasterstring(projectInfo.projectId, "VisitorRemarks", "No").equalsIgnoreCase("Yes") ? true : false;
        isVisitorSnap = pdbh.gettypemasterstring(projectInfo.projectId, "VisitorSnap", "Yes").equalsIgnoreCase("Yes") ? true : false;
        notificationInterval = pdbh.gettypemasterstring(projectInfo.projectId, "VisitorOutInterval", "2");
        isSyncVisit = pdbh.gettypemasterstring(projectInfo.projectId, "isSyncVisit", "Yes").equalsIgnoreCase("Yes") ? true : false;
        isAutoComleteVisitor = pdbh.gettypemasterstring(projectInfo.projectId, "isAutoComplteVisitor", "Yes").equalsIgnoreCase("Yes") ? true : false;
        isVisitorcheck = pdbh.gettypemasterstring(projectInfo.projectId, "GetVisitorList", "No").equalsIgnoreCase("Yes") ? true : false;
    }

    /**
     * Builds the Save button in code, sizing it by the measured height of "Save" at 22 dip on the
     * current screen width.
     */
    private void initSaveButton() {
        DisplayMetrics dm = mCtx.getResources().getDisplayMetrics();
        int textHeight = getHeight(mCtx, "Save", 22, dm.widthPixels);

        btnSAVEBTN = new PlexiceButton(mCtx, "Save", textHeight);
        btnSAVEBTN.origDescrip = "Save";
        btnSAVEBTN.type = "SaveBtn";
        btnSAVEBTN.setOnClickListener(this);
        // The button takes the id R.id.llPlButton, which is how onClick routes its clicks to
        // save().
        btnSAVEBTN.setId(R.id.llPlButton);
        llPlButton.addView(btnSAVEBTN);
    }

    /**
     * Lays out a throwaway TextView with the text at the given dip size, at most deviceWidth wide
     * and with unbounded height, and returns the measured height in pixels, so long text that
     * wraps gives a taller result.
     */
    public static int getHeight(Context context, String text, int textSize, int deviceWidth) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }

    /**
     * Rebuilds the form's menu; which commands are added depends on whether the current page
     * differs from the start page.
     */
    private void initMenu() {
        baseForm.mainMenu.clear();
        baseForm.menuObject.clear();

        if (baseForm.startScreenPgNumber != baseForm.naviPgNumber) {
            baseForm.addCommand(1000);
            baseForm.addCommand(1001);
        } else {
            baseForm.addCommand(1001);
            baseForm.addCommand(1012);

        }
    }

    /**
     * First sets the In/Out buttons from the type setting keyed by iconDisplayName, then the
     * closing llIn check runs last and decides the final state: Out is offered only once the In
     * block is shown, otherwise only In.
     */
    private void initVisibility() {
        typeFlag = pdbh.gettypemasterstring(projectInfo.projectId, iconDisplayName, "");
        if (typeFlag != null && typeFlag.length() > 0) {
            if (typeFlag.equalsIgnoreCase("in")) {
                btnout.setVisibility(View.VISIBLE);
                btnin.setVisibility(View.GONE);
            } else if (typeFlag.equalsIgnoreCase("out")) {
                btnout.setVisibility(View.INVISIBLE);
                btnin.setVisibility(View.VISIBLE);
            } else {
                btnout.setVisibility(View.VISIBLE);
                btnin.setVisibility(View.VISIBLE);
            }
        } else {
            btnout.setVisibility(View.INVISIBLE);
            btnin.setVisibility(View.VISIBLE);
        }

        if (isChannel) llChannel.setVisibility(View.VISIBLE);
        else llChannel.setVisibility(View.GONE);

        if (llIn.getVisibility() == View.VISIBLE) {
            btnout.setVisibility(View.VISIBLE);
            btnin.setVisibility(View.INVISIBLE);
        } else {
            btnout.setVisibility(View.INVISIBLE);
            btnin.setVisibility(View.VISIBLE);
        }
    }

    private void initListeners() {
        btnSAVEBTN.setOnClickListener(this);
        ivIn.setOnClickListener(this);
        ivOut.setOnClickListener(this);
        btnin.setOnClickListener(this);
        btnout.setOnClickListener(this);

        // Store spinner is filled from lstStore, the keys of hmStore.
        storeCodeAdapter = new ArrayAdapter<String>(mCtx, android.R.layout.simple_spinner_item, lstStore);
        storeCodeAdapter.setDropDownViewResource(R.layout.spinner_textview);
        spnStoreCode.setAdapter(storeCodeAdapter);

        // HashMap keys and values iterate in the same order, so the index of the store code among
        // the values is also the position of its key in lstStore.
        if (storecode != null && storecode.length() > 0) {
            ArrayList<String> indexes = new ArrayList<String>(hmStore.values());
            spnStoreCode.setSelection(indexes.indexOf(storecode));
        }

        // Each selection maps the shown key back to a store code and reloads the visit data for
        // that store.
        spnStoreCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                storecode = hmStore.get(spnStoreCode.getSelectedItem().toString());
                setVisiterData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The channel spinner is set up only when the channel setting is on; otherwise selChannel
        // stays empty and is saved that way.
        if (isChannel) {
            channelAdapter = new ArrayAdapter<String>(mCtx, android.R.layout.simple_spinner_item, lstChannel);
            channelAdapter.setDropDownViewResource(R.layout.spinner_textview);
            spnChannel.setAdapter(channelAdapter);

            if (selChannel != null && selChannel.length() > 0) {
                spnChannel.setSelection(lstChannel.indexOf(selChannel));
            }

            spnChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    selChannel = spnChannel.getSelectedItem().toString();
                    onDesignationChange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        designationAdapter = new ArrayAdapter<String>(mCtx, android.R.layout.simple_spinner_item, lstVisitor);
        designationAdapter.setDropDownViewResource(R.layout.spinner_textview);
        spnOrganization.setAdapter(designationAdapter);

        if (empOrganization != null && empOrganization.length() > 0) {
            spnOrganization.setSelection(lstVisitor.indexOf(empOrganization));
        }

        // Changing the organization re-evaluates which employee fields are shown and enabled.
        spnOrganization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                empOrganization = spnOrganization.getSelectedItem().toString();
                onDesignationChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Loads the stored In (type 1) and Out (type 2) records and a combined record for the employee
     * and store. A found employee id or name locks the inputs and spinners so an existing visit
     * cannot be moved to another store or organization. Photos and times are only shown when
     * continuing an old visit.
     */
    private void setVisiterData() {
        SMVisitMaster kvm1, kvm2, kvm;

        kvm1 = pdbh.getVisitMasterForEmpId(1, projectInfo.projectId, empCode, storecode);      //In
        kvm2 = pdbh.getVisitMasterForEmpId(2, projectInfo.projectId, empCode, storecode);      //Out
        kvm = pdbh.getVisitMasterForEmpId(projectInfo.projectId, empCode, storecode);      //For empCode disable


        // Out counts as saved only when its record has a non-empty timestamp; getPhoto uses this
        // to refuse a second Out time.
        if (kvm2 != null && kvm2.getTime_stamp() != null && kvm2.getTime_stamp().length() > 0) {
            isOutTimeSaved = true;
        } else {
            isOutTimeSaved = false;
        }

        if (kvm.getEmployee_id() != null && kvm.getEmployee_id().length() > 0) {
            etEmpCode.setText(kvm.getEmployee_id());
            spnOrganization.setEnabled(false);
            spnStoreCode.setEnabled(false);
            btnQuery.setVisibility(View.GONE);
            btnQuery.setEnabled(false);
            etEmpCode.setFocusable(false);
            etEmpCode.dismissDropDown();
            etEmpCode.setEnabled(false);
        } else {
            btnQuery.setVisibility(View.GONE);
        }

        if (kvm.getEmployee_name() != null && kvm.getEmployee_name().length() > 0) {
            etEmpName.setText(kvm.getEmployee_name());
            spnOrganization.setEnabled(false);
            spnStoreCode.setEnabled(false);
            btnQuery.setClickable(false);
            btnQuery.setEnabled(false);
            etEmpName.setFocusable(false);
            etEmpName.dismissDropDown();
            etEmpName.setFocusableInTouchMode(false);
            etEmpName.setEnabled(false);
            etEmpName.clearFocus();
        }
        // A stored remark wins; otherwise the remark typed earlier is put back into the field.
        if (kvm.getRemark() != null && kvm.getRemark().length() > 0) {
            etRemark.setText(kvm.getRemark());
            remark = kvm.getRemark();
        } else {
            etRemark.setText(remark);
        }
        //Set IN Photo

        try {


            // A new visit stops here, leaving the In/Out buttons as initVisibility set them.
            if (!isOld)
                return;

            btnin.setVisibility(View.GONE);
            llIn.setVisibility(View.VISIBLE);

            // Only the Out photo's presence decides whether the Out block or the Out button is
            // shown; the In block is always shown for an old visit.
            boolean isOutPhotoAvail = pdbh.isVisitorPhotoAvailableNew(projectInfo.projectId, 2, empCode, storecode, empName);

            if (isOutPhotoAvail) {
                btnout.setVisibility(View.GONE);
                llOut.setVisibility(View.VISIBLE);
            } else {
                btnout.setVisibility(View.VISIBLE);
                llOut.setVisibility(View.GONE);
            }

            if (llIn.getVisibility() == View.VISIBLE) {
                // Snaps are stored as Base64 without line breaks; decoding failures from lack of
                // memory leave the bitmap null and show a toast.
                byte[] decodeResponse = Base64.decode(kvm1.getSnap(), Base64.NO_WRAP);
                Bitmap cBmp = null;
                BitmapFactory.Options opt = new BitmapFactory.Options();
                try {
                    cBmp = BitmapFactory.decodeByteArray(decodeResponse, 0, decodeResponse.length, opt);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(mCtx, "Error while displaying photo. Please wait for a minute and retake the photo", Toast.LENGTH_LONG).show();
                    System.gc();
                }
                ivIn.setScaleType(ImageView.ScaleType.FIT_XY);
                ivIn.setAdjustViewBounds(true);

                ivIn.setImageBitmap(cBmp);
                // The timestamp is split on the space and the first five characters of the time
                // part are kept, so a time part of "14:05:33" shows as "In Time:14:05".
                tvInTime.setText(langInTime + kvm1.getTime_stamp().split(" ")[1].substring(0, 5));

                btnout.setVisibility(View.VISIBLE);
            }

            // Without an Out block there is nothing more to show, and the Out button stays visible
            // for a capture.
            if (llOut.getVisibility() != View.VISIBLE)
                return;

            btnout.setVisibility(View.GONE);
            //Set OUT Photo
            try {
                byte[] decodeResponse = Base64.decode(kvm2.getSnap(), Base64.NO_WRAP);
                Bitmap cBmp = null;
                BitmapFactory.Options opt = new BitmapFactory.Options();
                try {
                    cBmp = BitmapFactory.decodeByteArray(decodeResponse, 0, decodeResponse.length, opt);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(mCtx, "Error while displaying photo. Please wait for a minute and retake the photo", Toast.LENGTH_LONG).show();
                    System.gc();
                }
                ivOut.setScaleType(ImageView.ScaleType.FIT_XY);
                ivOut.setAdjustViewBounds(true);

                ivOut.setImageBitmap(cBmp);
                tvOutTime.setText(langOutTime + kvm2.getTime_stamp().split(" ")[1].substring(0, 5));
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the listed organizations (compared ignoring case) the code field may be hidden; any
     * other organization re-enables the code field. The query button is disabled in every branch
     * that changes it.
     */
    private void onDesignationChange() {
        if (spnOrganization.getSelectedItem().toString().equalsIgnoreCase("HFS") ||
                spnOrganization.getSelectedItem().toString().equalsIgnoreCase("SMOLLAN") ||
                spnOrganization.getSelectedItem().toString().equalsIgnoreCase("SSPL") ||
                spnOrganization.getSelectedItem().toString().equalsIgnoreCase("HUL") ||
                spnOrganization.getSelectedItem().toString().equalsIgnoreCase("Others") ||
                spnOrganization.getSelectedItem().toString().equalsIgnoreCase("Pepsi") ||
                spnOrganization.getSelectedItem().toString().equalsIgnoreCase("Unilever")) {
            // With the invisible-code setting on, "Others" and "Unilever" visitors are identified
            // by name only, so the code field is hidden.
            if (isEmpInVisible && (spnOrganization.getSelectedItem().toString().equalsIgnoreCase("OTHERS") || spnOrganization.getSelectedItem().toString().equalsIgnoreCase("UNILEVER"))) {
                etEmpCode.setEnabled(false);
                etEmpCode.setVisibility(View.GONE);
                btnQuery.setEnabled(false);
                btnQuery.setVisibility(View.GONE);
                etEmpName.setFocusableInTouchMode(true);
            } else {
                if (spnOrganization.getSelectedItem().toString().equalsIgnoreCase("OTHERS")) {
                    btnQuery.setEnabled(false);
                    btnQuery.setVisibility(View.GONE);
                    etEmpName.setFocusableInTouchMode(true);
                }
            }
        } else {
            etEmpCode.setEnabled(true);
            etEmpCode.setVisibility(View.VISIBLE);
            btnQuery.setEnabled(false);
            btnQuery.setVisibility(View.GONE);
            etEmpName.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empPhoto:
                getPhoto(1);
                break;
            case R.id.btnIn:
                getPhoto(1);
                break;
            case R.id.empPhoto1:
                getPhoto(2);
                break;
            case R.id.btnOut:
                // Out capture is only started after the In block is visible.
                if (llIn.getVisibility() == View.VISIBLE) {
                    getPhoto(2);
                }
                break;
            case R.id.llPlButton:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form, then inserts one visitor record for the captured slot and opens the
     * detail screen on success. The camera and no-camera branches differ only in what counts as
     * captured: bytes of a photo, or just a time.
     */
    private void save() {
        empOrganization = spnOrganization.getSelectedItem().toString();
        if (etEmpCode.getVisibility() == View.VISIBLE) {
            empCode = etEmpCode.getText().toString();
        }
        empName = etEmpName.getText().toString();
        remark = etRemark.getText().toString();
        // && binds tighter than ||, so this rejects when both code and name are empty, or when the
        // name is empty while the code is hidden by the setting.
        if (empCode.length() <= 0 && empName.length() <= 0 || (isEmpInVisible && empName.length() <= 0)) {
            Toast.makeText(mCtx, "Please fill all the details properly!", Toast.LENGTH_LONG).show();
        } else {
            // If this employee and store already have a visit under another organization, saving
            // under a different one is refused.
            String org = pdbh.getUsedOrgFor(empCode, storecode, empName, projectInfo.projectId);

            if (org != null && org.length() > 0 && !empOrganization.equalsIgnoreCase(org)) {
                Toast.makeText(mCtx, "Please select proper company!", Toast.LENGTH_SHORT).show();
            } else {
                if (isCamera) {
                    // A photo is required: nothing captured (curImageId 0) or empty or missing
                    // bytes blocks the save.
                    if (curImageId == 0 || byteBitmap == null || (byteBitmap != null && byteBitmap.length <= 0)) {
                        Toast.makeText(mCtx, "Snap is compulsory!", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean isInPhotoAvail = pdbh.isVisitorPhotoAvailableNew(1, empCode, storecode, empName, projectInfo.projectId);
                        // An Out record cannot be saved before an In photo exists in the database.
                        if (curImageId == 2 && !isInPhotoAvail) {
                            if (isCamera)
                                Toast.makeText(mCtx, "In Photo is missing!", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(mCtx, "In Time is missing!", Toast.LENGTH_SHORT).show();
                        } else {
                            boolean isOutPhotoAvail = pdbh.isVisitorPhotoAvailableNew(2, empCode, storecode, empName, projectInfo.projectId);
                            // A new visit may only be inserted when neither In nor Out is stored
                            // yet; an old visit may always add its next record.
                            if (isOld || !isInPhotoAvail && !isOutPhotoAvail) {
                                // The slot id, photo bytes, captured time and image name from the
                                // last capture go in together with fixed location and status
                                // values, the remark, channel and the invisible-code flag.
                                long l = pdbh.insertVisitorDataNew(userId, projectInfo.projectId,
                                        curImageId != 0 ? Integer.toString(curImageId) : "null", storecode, empCode,
                                        empName, empOrganization,
                                        byteBitmap, visitor_time,
                                        visitor_image, "0.0", "0.0", "0",
                                        "0","1","NO", "Visit", remark,selChannel,isEmpInVisible
                                );
                                // The helper's insert result must be positive for success;
                                // otherwise nothing is shown and the form stays open.
                                if (l > 0) {
                                    Toast.makeText(mCtx, "Record(s) saved successfully!", Toast.LENGTH_LONG).show();
                                    // Success replaces this fragment in the same container with
                                    // the visitor detail screen.
                                    SMVisitorDetailScreen smVisitorDetailScreen = new SMVisitorDetailScreen(baseForm, scrn, containerView);
                                    FragmentTransaction transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction1.replace(containerView.getId(), smVisitorDetailScreen);
                                    transaction1.commit();
                                }
                            } else {
                                Toast.makeText(mCtx, "You have already visited selected store, please select your last visit from previous list!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    // Without the camera, a time must have been stamped through getPhoto before
                    // saving.
                    if (curImageId == 0) {
                        Toast.makeText(mCtx, "Please click on Camera to capture time!", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean isInPhotoAvail = pdbh.isVisitorPhotoAvailableNew(1, empCode, storecode, empName, projectInfo.projectId);
                        if (curImageId == 2 && !isInPhotoAvail) {
                            if (isCamera)
                                Toast.makeText(mCtx, "In Photo is missing!", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(mCtx, "In Time is missing!", Toast.LENGTH_SHORT).show();
                        } else {
                            boolean isOutPhotoAvail = pdbh.isVisitorPhotoAvailableNew(2, empCode, storecode, empName, projectInfo.projectId);
                            if (isOld || !isInPhotoAvail && !isOutPhotoAvail) {
                                long l = pdbh.insertVisitorDataNew(userId, projectInfo.projectId,
                                        curImageId != 0 ? Integer.toString(curImageId) : "null", storecode, empCode,
                                        empName, empOrganization,
                                        byteBitmap, visitor_time,
                                        visitor_image, "0.0", "0.0", "0",
                                        "0","1","NO", "Visit", remark,selChannel,isEmpInVisible
                                );

                                if (l > 0) {
                                    Toast.makeText(mCtx, "Record(s) saved successfully!", Toast.LENGTH_LONG).show();
                                    SMVisitorDetailScreen smVisitorDetailScreen = new SMVisitorDetailScreen(baseForm, scrn, containerView);
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.replace(containerView.getId(), smVisitorDetailScreen);
                                    transaction.commit();
                                }
                            } else {
                                Toast.makeText(mCtx, "You have already visited selected store, please select your last visit from previous list!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Checks run in order: employee code (only if its field is visible), name, organization
     * consistency, old-versus-new visit, then In/Out order. Requesting a slot that already has a
     * stored photo just returns. Only after all pass does it stamp a time or launch the camera.
     */
    private void getPhoto(int imageId) {
        // Stored statically before any early return, so onActivityResult knows which slot the
        // camera result belongs to.
        _imageId = imageId;
        empOrganization = spnOrganization.getSelectedItem().toString();
        if (etEmpCode.getVisibility() == View.VISIBLE) {
            empCode = etEmpCode.getText().toString();
            if (etEmpCode.getText().toString().trim().length() <= 0) {
                Toast.makeText(mCtx, "Employee Code is Compulsory!", Toast.LENGTH_LONG).show();
                return;
            }
        }
        empName = etEmpName.getText().toString();
        if (TextUtils.isEmpty(empName.trim())) {
            Toast.makeText(mCtx, "Employee Name is Compulsory!", Toast.LENGTH_LONG).show();
            return;
        }

        String org = pdbh.getUsedOrgFor(empCode, storecode, empName, projectInfo.projectId);

        if (org != null && org.length() > 0 && !empOrganization.equalsIgnoreCase(org)) {
            Toast.makeText(mCtx, "Please select proper company!", Toast.LENGTH_LONG).show();
            return;
        }

        boolean isInPhotoAvail = pdbh.isVisitorPhotoAvailableNew(1, empCode, storecode, empName, projectInfo.projectId);
        boolean isOutPhotoAvail = pdbh.isVisitorPhotoAvailableNew(2, empCode, storecode, empName, projectInfo.projectId);
        // A new visit cannot start when this employee already has an In or Out stored for the
        // store.
        if (!isOld && (isInPhotoAvail || isOutPhotoAvail)) {
            Toast.makeText(mCtx, "You have already visited selected store, please select your last visit from previous list!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (_imageId == 1) {
            if (isInPhotoAvail) {
                return;
            } else if (isOutPhotoAvail) {
                if (isCamera)
                    Toast.makeText(mCtx, "You cannot capture In photo after capturing Out photo", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(mCtx, "You cannot capture In time after capturing Out time", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (_imageId == 2) {
            if (isOutPhotoAvail) {
                return;
            } else if (!isInPhotoAvail) {
                if (isCamera)
                    Toast.makeText(mCtx, "Please capture In photo before capturing Out photo", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(mCtx, "Please capture In Time before capturing Out Time", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // With the camera disabled, a time stamp stands in for the photo: the label shows HH:mm:ss
        // and visitor_time gets the full date-time; no bytes are produced.
        if (!isCamera) {
            Toast.makeText(mCtx, "Camera is restricted by security policy!", Toast.LENGTH_SHORT).show();
            final Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(calendar.getTime());
            if (_imageId == 1) {
                // The Out label holding a time is at least 17 characters ("Out Time:" plus
                // HH:mm:ss), so a length above 10 means the Out time is already set.
                if (tvOutTime.getText().toString().trim().length() > 10) {
                    Toast.makeText(mCtx, "In Time already captured!", Toast.LENGTH_SHORT).show();
                } else {
                    tvInTime.setText(langInTime + dFormat.format(calendar.getTime()));
                    visitor_time = stamp;
                    curImageId = _imageId;
                }
            } else if (_imageId == 2) {
                // "In Time:" plus a time is 16 characters, so a length above 9 is treated as the
                // In time being present.
                if (tvInTime.getText().toString().trim().length() > 9) {
                    if (!isOutTimeSaved) {
                        tvOutTime.setText(langOutTime + dFormat.format(calendar.getTime()));
                        visitor_time = stamp;
                        curImageId = _imageId;
                    } else {
                        Toast.makeText(mCtx, "In Time & Out Time already captured!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mCtx, "In Time not captured!", Toast.LENGTH_SHORT).show();
                }


            }
            return;
        }

        // Only launched if some app can handle image capture; otherwise the click does nothing.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(mCtx.getPackageManager()) != null) {
            // File where the photo should go
            photo = new File(Define.getLocationOfImageFolder(), "Pic.jpg");
            if (photo != null) {
                // A FileProvider URI under this package's ".provider" authority is used, and write
                // and read permission is granted to every app that can handle the intent so the
                // camera can write to it.
                imageUri = FileProvider.getUriForFile(mCtx, mCtx.getApplicationContext().getPackageName() + ".provider", photo);
                List<ResolveInfo> resInfoList = mCtx.getApplicationContext().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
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
     * Request code matched in onActivityResult to recognise the camera result.
     */
    public static final int TAKE_PICTURE = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Cleared first so a failed decode leaves no stale photo, which save()
                        // then reports as a missing snap.
                        byteBitmap = null;
                        curImageId = _imageId;
                        curImageName = getImageName();
                        if (curImageId == 1) {
                            final Uri selectedImage = imageUri;
                            llIn.setVisibility(View.VISIBLE);
                            btnin.setVisibility(View.GONE);

                            Date d = new Date();
                            final Calendar calendar = Calendar.getInstance();
                            calendar.setTime(d);
                            SimpleDateFormat dFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                            String time = langInTime + dFormat.format(calendar.getTime());
                            Bitmap bmRotated = null;

                            ivIn.setScaleType(ImageView.ScaleType.FIT_XY);
                            ivIn.setAdjustViewBounds(true);

                            // notifyChange tells observers of the URI that the file content was
                            // updated before it is read.
                            mCtx.getContentResolver().notifyChange(selectedImage, null);
                            ContentResolver cr = mCtx.getContentResolver();
                            Bitmap bitmap = android.provider.MediaStore.Images.Media.getBitmap(cr, selectedImage);
                            bitmap = resizeImage(bitmap, imgWidth, imgHeight);
                            ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
                            // EXIF orientation values 6, 3 and 8 mean the picture must be turned
                            // 90, 180 and 270 degrees; any other value leaves the matrix as
                            // identity.
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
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
                            // Applies the rotation to the resized bitmap; with filtering on, the
                            // rotated copy stays smooth.
                            bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bmRotated.compress(Bitmap.CompressFormat.JPEG, imgQuality, baos);
                            ivIn.setImageBitmap(bmRotated);

                            tvInTime.setText(time);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            // Full date-time of the capture, saved with the record; the label only
                            // shows the time part.
                            visitor_time = sdf.format(new Date()).toString();
                            visitor_image = curImageName;
                            byteBitmap = baos.toByteArray();
                            baos.close();
                            baos = null;
                            return;
                        } else if (curImageId == 2) {
                            final Uri selectedImage = imageUri;
                            llOut.setVisibility(View.VISIBLE);
                            btnout.setVisibility(View.GONE);
                            Date d = new Date();
                            final Calendar calendar = Calendar.getInstance();
                            calendar.setTime(d);
                            SimpleDateFormat dFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                            String time = langOutTime + dFormat.format(calendar.getTime());
                            Bitmap bmRotated = null;

                            ivOut.setScaleType(ImageView.ScaleType.FIT_XY);
                            ivOut.setAdjustViewBounds(true);

                            mCtx.getContentResolver().notifyChange(selectedImage, null);
                            ContentResolver cr = mCtx.getContentResolver();
                            Bitmap bitmap = android.provider.MediaStore.Images.Media.getBitmap(cr, selectedImage);
                            bitmap = resizeImage(bitmap, imgWidth, imgHeight);
                            ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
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
                            bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bmRotated.compress(Bitmap.CompressFormat.JPEG, imgQuality, baos);
                            ivOut.setImageBitmap(bmRotated);

                            tvOutTime.setText(time);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            visitor_time = sdf.format(new Date()).toString();
                            visitor_image = curImageName;
                            byteBitmap = baos.toByteArray();
                            baos.close();
                            baos = null;
                            return;
                        }
                        // Reached only when the slot id is neither 1 nor 2, marking nothing as
                        // captured.
                        curImageId = 0;
                    } catch (Exception e) {
                        // Any failure while loading, resizing or rotating is reported as an event
                        // and a toast; the slot id stays set while byteBitmap stays null.
                        HashMap<String, String> props = new HashMap<>();
                        Utils.uploadEventToMixPanel("SYNC", "Image resize failed", false, props);
                        Toast.makeText(mCtx.getApplicationContext(), "Failed to load", Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }


    /**
     * Builds an image name from the Realm user id, an underscore, the current time as
     * yyyyMMddHHmmss and a random number from 0 to 9998 appended with no separator, so the tail
     * has one to four extra digits.
     */
    private String getImageName() {
        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
        String mUserAccountId = Long.toString(auth.getUserId());
        realm.close();
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateNow = formatter.format(currentDate.getTime());
        int randomNumber = new Random().nextInt(9999);
        return mUserAccountId + "_" + dateNow + randomNumber;
    }

    /**
     * Decodes image bytes on a background thread and sets the result on an ImageView that may be
     * gone by then.
     */
    private class ImageBitmapWorkerTask extends AsyncTask<byte[], Void, Bitmap> {

        /**
         * Held weakly so a pending decode does not keep the view alive.
         */
        private final WeakReference<ImageView> imageViewReference;
        private byte[] data = null;
        private boolean decodeFailed = false;

        public ImageBitmapWorkerTask(ImageView imageView) {
            // Use a WeakReference to ensure the ImageView can be garbage collected
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        /**
         * An OutOfMemoryError is caught and recorded in decodeFailed, returning a null bitmap.
         */
        @Override
        protected Bitmap doInBackground(byte[]... params) {
            Bitmap cBmp = null;
            data = params[0];
            BitmapFactory.Options opt = new BitmapFactory.Options();
            try {
                cBmp = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                decodeFailed = true;
                System.gc();
            }
            return cBmp;
        }

        // Once complete, see if ImageView is still around and set bitmap.
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (decodeFailed) {
                Toast.makeText(mCtx, "Error while displaying photo. Please wait for a minute and retake the photo", Toast.LENGTH_LONG).show();
            }
            if (imageViewReference != null && bitmap != null) {
                final ImageView imageView = imageViewReference.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Scales the image to the given box while keeping its aspect ratio; non-positive bounds return
     * it unchanged. With 1024x768 the box is wider than tall, so height is fixed at 768 and width
     * follows the picture: a 4000x3000 photo becomes 1024x768, a 3000x4000 portrait becomes
     * 576x768. Smaller images are scaled up the same way.
     */
    private Bitmap resizeImage(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            // Width-to-height ratio of the source, used to derive the free dimension.
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;
            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // A wide box fixes the height and derives the width; a tall or square box fixes the
            // width and derives the height.
            if (ratioMax > 1) {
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
}
