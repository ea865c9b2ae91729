/*
 * Builds a read-only status page that lists today's attendance entries for the logged-in user and,
 * when the project enables it, that user's per-store entries, colouring each value by its sync
 * flag. onCreateView inflates the layout, finds the views and sets the background, then fills the
 * page through initVals only when the fragment was built with a BaseForm. initVals reads the
 * username from Realm, loads three Yes/No project settings through initFlags, then queries the
 * local database and adds one inflated row per record. Rows go into freshly inflated containers,
 * so each new view starts empty.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.smart.data.common.TimeDateFormat;
import com.calvovio.smart.data.model.SMAttendanceModel;
import com.calvovio.smart.data.model.SMRejectionMaster;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;

import java.util.ArrayList;

public class SMFragmentAttendanceStatus extends Fragment{

    private Context mCtx;
    private Context aCtx;
    private LayoutInflater inflater;
    private LayoutInflater inflater2;
    private LinearLayout llStatContainer,llStoreStatContainer;
    private View rootView;
    private StyleInitializer styles;
    private TimeDateFormat datetime;
    private TextView txtDate,titleAtt,titleStoreAtt;
    Realm mRealm;
    private String user = "";
    private PlexiceDBHelper pdbh;
    private LinearLayout dateLayout,attLayout,attStoreLayout;
    private boolean isStoreAttendanceStatus = false;
    private boolean isSyncStatusDate = false;
    private boolean isSyncStatusDateTime = false;
    private ArrayList<SMAttendanceModel> lstAtt = new ArrayList<>();
    private ArrayList<SMRejectionMaster> lstStoreAtt = new ArrayList<>();
    BaseForm baseForm;
    private Screen scrn;
    ProjectInfo projectInfo;
    FrameLayout containerView;
    private ScrollView scrollView2;
    private String storeCode;

    public SMFragmentAttendanceStatus() {
    }

    /**
     * This constructor reads baseForm.projectInfo at once, so baseForm must not be null; the
     * no-argument constructor leaves every field unset and the page unfilled.
     */
    @SuppressLint("ValidFragment")
    public SMFragmentAttendanceStatus(BaseForm baseForm, Screen scrn, FrameLayout CView, String storeCode) {
        this.baseForm = baseForm;
        this.scrn = scrn;
        this.projectInfo = baseForm.projectInfo;
        this.containerView=CView;
        this.storeCode=storeCode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.status_attendance, container, false);
        // mCtx has to be set before initVals, which passes it to TimeDateFormat.
        mCtx = getActivity();
        initViews(rootView);
        styleScreen(rootView);
        if (baseForm != null && projectInfo != null) {
            initVals();
        }
        return rootView;
    }

    private void styleScreen(View view) {
        styles = StyleInitializer.getInstance(getActivity());
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
    }

    private void initVals() {

        // Keeps a helper that is already set; otherwise takes the shared one from AppData.
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        AppData.getInstance().mainActivity.toolbar.setTitle("Attendance Status");
        baseForm.selectedTask = "AttendanceStatus";
        mRealm = Realm.getDefaultInstance();
        // A stored UserCredentials record is needed here, as findFirst returns null when none
        // exists. The Realm is closed straight after, because only the username string is kept.
        UserCredentials auth = mRealm.where(UserCredentials.class).findFirst();
        user = auth.getUsername();
        mRealm.close();
        // initFlags needs pdbh and projectInfo, and it must run before the flag checks below.
        initFlags();
        datetime = new TimeDateFormat(mCtx);

        if (isSyncStatusDate) {
            dateLayout.setVisibility(View.VISIBLE);
            txtDate.setVisibility(View.VISIBLE);
            String dt = datetime.getCurrentDateSlash();
            txtDate.setText(dt);
        }
        // Both date flags write the same TextView; when both are set, this later date-time text
        // replaces the plain date.
        if (isSyncStatusDateTime) {
            dateLayout.setVisibility(View.VISIBLE);
            txtDate.setVisibility(View.VISIBLE);
            String dt = datetime.getCurrentDateTimeWordFormat();
            txtDate.setText(dt);
        }
        // Without this flag the headings keep whatever visibility the layout gives them.
        if(isStoreAttendanceStatus){
            attLayout.setVisibility(View.VISIBLE);
            titleAtt.setVisibility(View.VISIBLE);
            attStoreLayout.setVisibility(View.VISIBLE);
            titleStoreAtt.setVisibility(View.VISIBLE);

        }

        // The queries run only when the SMAttendance table exists, so without it the page shows
        // just the headings and the date.
        if (AppData.getInstance().dbHelper.tableExists("SMAttendance")) {
            lstAtt = pdbh.getTodaysAttendance(user,projectInfo.projectId);
            lstStoreAtt = pdbh.getTodaysStoreAttendanceUser(user,projectInfo.projectId);
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (SMAttendanceModel attn : lstAtt) {
                // Entries that lack a name or an attendance value are skipped rather than shown
                // blank.
                if (attn.getName() != null && attn.getAttendance() != null) {
                    View v = inflater.inflate(R.layout.two_col_row, llStatContainer, false);
                    TextView tvName = (TextView) v.findViewById(R.id.tvName);
                    TextView tvValue = (TextView) v.findViewById(R.id.tvValue);
                    if (isStoreAttendanceStatus) {
                        tvName.setText(attn.getName().toString());
                    } else {
                        if (attn.getName() != null) {
                            tvName.setText(attn.getName().toString());
                        } else tvName.setText(attn.getName().toString());
                    }
                    tvValue.setText(attn.getAttendance().toString());
                    // Only a sync value of "0" is red; any other value, not just "1", is green.
                    if (attn.getSync().equalsIgnoreCase("0")) {
                        tvValue.setTextColor(Color.RED);
                    } else tvValue.setTextColor(Color.GREEN);

                    // The cast needs two_col_row to have a LinearLayout root.
                    llStatContainer.addView((LinearLayout) v);
                }
            }
            if (isStoreAttendanceStatus) {
                for (SMRejectionMaster attnStore : lstStoreAtt) {
                    // The store scroll view becomes visible only once there is at least one store
                    // row.
                    scrollView2.setVisibility(View.VISIBLE);
                    View v = inflater2.inflate(R.layout.four_col_row, llStoreStatContainer, false);
                    TextView tvName1 = (TextView) v.findViewById(R.id.tvName1);
                    TextView tvValue1 = (TextView) v.findViewById(R.id.tvValue1);
                    // The store name is looked up for each row from its storeCode, one database
                    // query per row.
                    String storeName = pdbh.getStoreName(projectInfo.projectId, attnStore.storeCode);
                    tvName1.setText(storeName);
                    tvValue1.setText(attnStore.reason);
                    // Here only "0" and "1" set a colour; any other sync value keeps the layout's
                    // text colour.
                    if (attnStore.sync.equalsIgnoreCase("0")) {
                        tvValue1.setTextColor(Color.RED);
                    } else if (attnStore.sync.equalsIgnoreCase("1")) {
                        tvValue1.setTextColor(Color.GREEN);
                    }
                    llStoreStatContainer.addView((LinearLayout) v);
                }

            }
        }
    }
    private void initFlags() {
        // Each setting defaults to "No" and counts as on only when its stored value equals "Yes",
        // ignoring case.
        isStoreAttendanceStatus = pdbh.gettypemasterstring(projectInfo.projectId,"StoreAttendanceStatus","No").equalsIgnoreCase("Yes");
        isSyncStatusDateTime = pdbh.gettypemasterstring(projectInfo.projectId,"SyncStatusDateTime","No").equalsIgnoreCase("Yes");
        isSyncStatusDate = pdbh.gettypemasterstring(projectInfo.projectId,"SyncStatusDate","No").equalsIgnoreCase("Yes");
    }

    public void initViews(View rootView)
    {
        llStatContainer = (LinearLayout) rootView.findViewById(R.id.llStatContainer);
        llStoreStatContainer = (LinearLayout) rootView.findViewById(R.id.llStoreStatContainer);
        scrollView2 = (ScrollView) rootView.findViewById(R.id.scrollView2);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.dateLayout);
        attLayout = (LinearLayout) rootView.findViewById(R.id.attLayout);
        attStoreLayout = (LinearLayout) rootView.findViewById(R.id.attStoreLayout);
        txtDate = (TextView) rootView.findViewById(R.id.titlestoreattendancedate);
        titleAtt = (TextView) rootView.findViewById(R.id.titleAtt);
        titleStoreAtt = (TextView) rootView.findViewById(R.id.titleStoreAtt);

    }

}
