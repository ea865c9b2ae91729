/*
 * Shows sync progress for one store as a table of rows with assigned, completed and synced counts,
 * and lets the user drill down from the store level into a task and then into a category. The
 * store comes either from the constructor or from a spinner of call-cycle stores. In both cases
 * one of two AsyncTask loaders fills the shared syncList off the main thread, then calls
 * generateSyncStatusUI to rebuild the rows. When syncTpe equals "Snap Status" the snap loader is
 * used, and the number of strings passed to execute picks the query depth. Tapping a row raises
 * counter and loads the next level, while back() lowers it and reloads the level above or leaves
 * the screen at level zero.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.smart.data.common.TimeDateFormat;
import com.calvovio.smart.data.helpers.SyncStatusHelper;
import com.calvovio.smart.data.model.SMCallcycle;
import com.calvovio.smart.data.model.SMSyncStatus;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.components.PopupLoadingbar;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

/**
 * Keeps the drill-down state (counter, storecode, data, category) in fields, so loaders and click
 * handlers started at different times all read the current level.
 */
public class SMFragmentSyncStatus extends Fragment {

    private Context aCtx;
    // Drill-down level of the status list (0 = store, 1 = task, 2 = category)
    private int counter = 0;
    private String user = "";
    private boolean isSyncStatusDate = false;
    private boolean isSyncStatusDateTime = false;
    private boolean isVisitorReloadStores = false;
    private boolean isCCSSYNCSTATUS = false;
    private boolean isVideoStatus = false;
    private boolean isTab001 = false;
    private boolean isSearch = false;
    private boolean isCCS = false;
    private boolean isPriceTrack = false;
    private boolean isPriceTrackSnap = false;
    private boolean isUserStatus = false;
    private boolean isSales = false;
    private boolean isProductAudit = false;
    Realm mRealm;
    BaseForm baseForm;
    private Screen scrn;
    ProjectInfo projectInfo;
    FrameLayout containerView;
    /**
     * Store handed in by the caller; when non-null the spinner stays hidden and initStatus loads
     * this store at once. It is separate from storecode, which holds the store currently on
     * screen.
     */
    private String storeCode;
    /**
     * Screen type, shown as the toolbar title; every load and back step compares it with "Snap
     * Status" ignoring case, so it must not be null.
     */
    private String syncTpe;

    /**
     * onCreateView needs baseForm, projectInfo and syncTpe, which only the argument constructor
     * sets.
     */
    public SMFragmentSyncStatus() {
    }

    @SuppressLint("ValidFragment")
    public SMFragmentSyncStatus(BaseForm baseForm, Screen scrn, FrameLayout containerView, String storeCode, String syncType) {
        this.baseForm = baseForm;
        this.scrn = scrn;
        // projectInfo is read from baseForm here, so baseForm must be non-null; its projectId
        // scopes every database query below.
        this.projectInfo = baseForm.projectInfo;
        this.containerView = containerView;
        this.storeCode = storeCode;
        this.syncTpe = syncType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any loading popup left by a loader that is still running, so it does not outlive
        // the view.
        hideLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private View rootView;
    private TimeDateFormat datetime;
    private RelativeLayout scroll_layout, btn_layout;
    private LinearLayout syncStatusList, status_header, storeLayout;
    private TextView txtDate, titlestorecode, titlestoreattendanceuserid, txtTask, txtAg, txtCo, txtSy;
    private Button back;
    private StyleInitializer styles;
    /**
     * syncList is replaced wholesale by a loader's doInBackground and read by generateSyncStatusUI
     * on the main thread after onPostExecute.
     */
    private ArrayList<SMSyncStatus> syncList, syncList_photos;
    /**
     * data is the last row the user tapped; back() uses its getTn() when returning from level two.
     */
    private SMSyncStatus sync, data;
    private Context mCtx;
    private Spinner spinnerStores;
    private ArrayAdapter<SMCallcycle> storeAdapter;
    private ArrayList<SMCallcycle> callCycleList;
    /**
     * storecode is the store whose status is on screen, copied from the matching call-cycle entry;
     * category is the task text of the row tapped at level one.
     */
    private String storecode, task, task1, family1, name, displayName, taskSales, category;
    private PlexiceDBHelper pdbh;
    private LinearLayout.LayoutParams params;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up before initVals and styleScreen, since both write to them, and
        // initVals must run before initSpinners because it sets pdbh and the isVisitorReloadStores
        // flag that the spinner reads.
        rootView = inflater.inflate(R.layout.syncstatus, container, false);
        mCtx = getActivity();
        initViews(rootView);
        initVals();
        styleScreen(rootView);
        if (storeCode != null) {
            initStatus();
        } else {
            spinnerStores.setVisibility(View.VISIBLE);
            initSpinners();
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        return rootView;
    }

    /**
     * Moves up one drill-down level. At level zero it marks the task as "unknown" and leaves the
     * screen. At levels one and two it reloads the parent level with fewer arguments and then
     * lowers counter.
     */
    private void back() {
        if (counter == 0) {
            baseForm.selectedTask = "unknown";
            AppData.getInstance().mainActivity.onBackPressed();
        } else if (counter == 1) {
            if (syncTpe.equalsIgnoreCase("Snap Status"))
                new AsyncSnapUIGeneration().execute(storecode);
            else {
                new AsyncUIGeneration().execute(storecode);
            }
            counter--;
        } else if (counter == 2) {
            if (syncTpe.equalsIgnoreCase("Snap Status"))
                new AsyncSnapUIGeneration().execute(storecode, data.getTn());
            else
                new AsyncUIGeneration().execute(storecode, data.getTn());
            counter--;
        } else if (counter == 3) {

        }
    }

    private void styleScreen(View view) {
        styles = StyleInitializer.getInstance(getActivity());
        // Colours come as strings from the shared style map; trim strips whitespace that
        // Color.parseColor would not accept.
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
        status_header.setBackgroundColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
        back.setBackgroundColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
    }

    private void initViews(View rootView) {
        scroll_layout = (RelativeLayout) rootView.findViewById(R.id.scroll_layout);
        btn_layout = (RelativeLayout) rootView.findViewById(R.id.btn_layout);
        status_header = (LinearLayout) rootView.findViewById(R.id.status_header);
        syncStatusList = (LinearLayout) rootView.findViewById(R.id.syncStatusList);
        storeLayout = (LinearLayout) rootView.findViewById(R.id.storeLayout);
        txtDate = (TextView) rootView.findViewById(R.id.titlestoreattendancedate);
        titlestorecode = (TextView) rootView.findViewById(R.id.titlestorecode);
        titlestoreattendanceuserid = (TextView) rootView.findViewById(R.id.titlestoreattendanceuserid);
        spinnerStores = (Spinner) rootView.findViewById(R.id.spinnerStores);
        txtTask = (TextView) rootView.findViewById(R.id.task);
        txtAg = (TextView) rootView.findViewById(R.id.ag);
        txtCo = (TextView) rootView.findViewById(R.id.co);
        txtSy = (TextView) rootView.findViewById(R.id.sy);
        back = (Button) rootView.findViewById(R.id.back);
    }

    private void initVals() {
        baseForm.selectedTask = "Sync";
        // Keeps a helper already set, otherwise takes the app-wide database helper.
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        AppData.getInstance().mainActivity.toolbar.setTitle(syncTpe);
        syncList = new ArrayList<>();
        storesList = new ArrayList<>();
        mRealm = Realm.getDefaultInstance();
        // The first stored AuthDetailModel supplies the user id; Realm's findFirst yields null
        // when none exists, so one must be present. The Realm is closed right away because only
        // the id string is kept.
        AuthDetailModel auth = mRealm.where(AuthDetailModel.class).findFirst();
        user = Long.toString(auth.getUserId());
        mRealm.close();
        // Flags are read through pdbh, so this must follow its assignment above.
        initflags();
        // fieldHeight has to be known before any row is drawn.
        getDisplayMetrics();
        datetime = new TimeDateFormat(mCtx);
        // When both date flags are "Yes", the second block overwrites txtDate with the date-time
        // text.
        if (isSyncStatusDate) {
            storeLayout.setVisibility(View.VISIBLE);
            txtDate.setVisibility(View.VISIBLE);
            titlestorecode.setVisibility(View.VISIBLE);
            titlestoreattendanceuserid.setVisibility(View.VISIBLE);
            String dt = datetime.getCurrentDateSlash();
            txtDate.setText(dt);
            titlestoreattendanceuserid.setText("User ID: " + user);
        }
        if (isSyncStatusDateTime) {
            storeLayout.setVisibility(View.VISIBLE);
            txtDate.setVisibility(View.VISIBLE);
            titlestorecode.setVisibility(View.VISIBLE);
            titlestoreattendanceuserid.setVisibility(View.VISIBLE);
            String dt = datetime.getCurrentDateTimeWordFormat();
            txtDate.setText(dt);
            titlestoreattendanceuserid.setText("User ID: " + user);
        }
    }

    /**
     * Dismisses a popup still tracked before creating a new one, so only one loading popup is held
     * in loadingView at a time.
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = new PopupLoadingbar(getActivity());
        } else {

            loadingView = new PopupLoadingbar(getActivity());
        }
        loadingView.ShowDialog();
    }

    /**
     * Any exception is ignored, including the NullPointerException raised when no popup is
     * tracked, so this can be called repeatedly.
     */
    public void hideLoading() {
        try {
            loadingView.dismiss();
            loadingView = null;
        } catch (Exception e) {

        }
    }

    public PopupLoadingbar loadingView;

    private void initflags() {
        // Each setting is looked up per project with "No" as the default, so a flag is true only
        // when the stored value is "Yes" in any letter case.
        isSyncStatusDate = pdbh.gettypemasterstring(projectInfo.projectId, "SyncStatusDate", "No").equalsIgnoreCase("Yes");
        isSyncStatusDateTime = pdbh.gettypemasterstring(projectInfo.projectId, "SyncStatusDateTime", "No").equalsIgnoreCase("Yes");
        isVisitorReloadStores = pdbh.gettypemasterstring(projectInfo.projectId, "VisitorReloadStores", "No").equalsIgnoreCase("Yes");
        isCCSSYNCSTATUS = pdbh.gettypemasterstring(projectInfo.projectId, "CCSSYNCSTATUS", "No").equalsIgnoreCase("Yes");
    }

    /**
     * Fills the store spinner from the call cycle, reloaded or full depending on
     * isVisitorReloadStores, and loads the chosen store's top level on each selection.
     */
    private void initSpinners() {
        callCycleList = new ArrayList<>();
        if (!isUserStatus) {
            if (isVisitorReloadStores)
                callCycleList = pdbh.getCallCycleDataReloaded(projectInfo.projectId);
            else
                callCycleList = pdbh.getCallCycleData("all", projectInfo.projectId);
        }
        storeAdapter = new ArrayAdapter<SMCallcycle>(getActivity(), android.R.layout.simple_spinner_item,
                callCycleList);
        storeAdapter.setDropDownViewResource(R.layout.spinner_textview);
        spinnerStores.setAdapter(storeAdapter);
        spinnerStores
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Selection is read from the spinner itself, not from position, and shown
                        // in the header before the matching call-cycle entries are searched.
                        final String storeCode = ((SMCallcycle) spinnerStores
                                .getSelectedItem()).getStorecode();
                        titlestorecode.setText("Store Code: " + storeCode);
                        taskSales = pdbh.getTaskforSales(storeCode, projectInfo.projectId);
                        ListIterator<SMCallcycle> ccList = callCycleList.listIterator();
                        syncList.clear();
                        SMCallcycle cc;
                        while (ccList.hasNext()) {
                            cc = ccList.next();
                            // Every entry whose store code matches, ignoring case, starts its own
                            // load, so a store listed twice starts two loads.
                            if (storeCode.equalsIgnoreCase(cc.getStorecode())) {
                                storecode = cc.getStorecode();
                                // A newly selected store always starts at the store level.
                                counter = 0;
                                if (syncTpe.equalsIgnoreCase("Snap Status"))
                                    new AsyncSnapUIGeneration().execute(cc.getStorecode());
                                else
                                    new AsyncUIGeneration().execute(storecode);
                            }
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }

    /**
     * Same flow as a spinner selection, but it always reads the full call cycle, whatever
     * isVisitorReloadStores holds. If storeCode matches no entry, the header still shows the code
     * but no load starts.
     */
    private void initStatus() {
        callCycleList = new ArrayList<>();
        callCycleList = pdbh.getCallCycleData("all", projectInfo.projectId);
        titlestorecode.setText("Store Code: " + storeCode);
        taskSales = pdbh.getTaskforSales(storeCode, projectInfo.projectId);
        ListIterator<SMCallcycle> ccList = callCycleList.listIterator();
        syncList.clear();
        SMCallcycle cc;
        while (ccList.hasNext()) {
            cc = ccList.next();
            if (storeCode.equalsIgnoreCase(cc.getStorecode())) {
                storecode = cc.getStorecode();
                counter = 0;
                if (syncTpe.equalsIgnoreCase("Snap Status"))
                    new AsyncSnapUIGeneration().execute(cc.getStorecode());
                else
                    new AsyncUIGeneration().execute(storecode);
            }
        }
    }

    public void generateSyncStatusUI() {
        // Old rows are removed first because every level is drawn from scratch from syncList.
        syncStatusList.removeAllViews();
        Map<String, String> map = new HashMap<String, String>();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        ListIterator<SMSyncStatus> li = syncList.listIterator();
        while (li.hasNext()) {
            // The sync field is overwritten on each pass, so the click handler reads its row back
            // from the view tag instead.
            sync = li.next();
            LinearLayout llSync = new LinearLayout(mCtx);
            llSync.setTag(sync);
            llSync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // counter is read at tap time, so the same handler opens a task at level zero
                    // and a category at level one.
                    if (counter == 0) {
                        back.setVisibility(View.VISIBLE);
                        baseForm.selectedTask = "Sync";
                        data = (SMSyncStatus) v.getTag();
                        task = ((SMSyncStatus) v.getTag()).getTask();
                        task1 = ((SMSyncStatus) v.getTag()).getTask();
                        // The list is cleared at once, while the rows on screen stay until the
                        // load finishes and redraws.
                        syncList.clear();
                        if (syncTpe.equalsIgnoreCase("Snap Status"))
                            new AsyncSnapUIGeneration().execute(storecode, task);
                        else
                            new AsyncUIGeneration().execute(storecode, task);
                        // counter is raised as soon as the load starts, so the rows drawn by that
                        // load handle taps as the next level.
                        counter++;
                    } else if (counter == 1) {
                        back.setVisibility(View.VISIBLE);
                        baseForm.selectedTask = "Sync";
                        data = (SMSyncStatus) v.getTag();
                        task = ((SMSyncStatus) v.getTag()).getTask();
                        if (syncTpe.equalsIgnoreCase("Snap Status")) {
                            category = data.getTask();
                            // The level-two query gets the store, the tapped row's tn, and its
                            // task text as the category.
                            new AsyncSnapUIGeneration().execute(storecode, data.getTn(), category);
                        } else {
                            category = data.getTask();
                            new AsyncUIGeneration().execute(storecode, data.getTn(), category);
                        }
                        counter++;
                    } else if (counter == 2) {

                    }
                }
            });
            llSync.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem_state));
            llSync.setGravity(Gravity.CENTER_VERTICAL);
            // fieldHeight is in pixels, 40 or 70 depending on screen density.
            llSync.setMinimumHeight(fieldHeight);
            llSync.setPadding(5, 0, 0, 0);

            // Counts arrive as strings; a value that is not a whole number throws
            // NumberFormatException and stops the redraw.
            int assigned = Integer.parseInt(sync.getAssigned());
            int completed = Integer.parseInt(sync.getCompleted());
            int synced = Integer.parseInt(sync.getSynced());

            final float scale = getResources().getDisplayMetrics().scaledDensity;
            final int textSize = getResources().getDimensionPixelSize(R.dimen.sync_status_txt_size);
            // Converts the pixel dimension into scaled units, which setTextSize takes by default.
            // For example, 24 px at a scaledDensity of 2.0 gives 12, which renders back at 24 px.
            final float fontSize = (textSize) / scale;

            TextView tvSyncTaskHeader = (TextView) rootView.findViewById(R.id.task);
            TextView tvSyncAGHeader = (TextView) rootView.findViewById(R.id.ag);
            TextView tvSyncCOHeader = (TextView) rootView.findViewById(R.id.co);
            TextView tvSyncSYHeader = (TextView) rootView.findViewById(R.id.sy);

            TextView tvSyncTaskLabel = new TextView(mCtx);
            tvSyncTaskLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Cell widths are copied from the header columns so the values line up under them; the
            // three count cells are one pixel narrower.
            tvSyncTaskLabel.setWidth(tvSyncTaskHeader.getWidth());
            tvSyncTaskLabel.setText(sync.getTask());
            tvSyncTaskLabel.setTextAppearance(mCtx, R.style.AppBaseTheme_TextView_Small);
            llSync.addView(tvSyncTaskLabel);

            TextView tvSyncAG = new TextView(mCtx);
            tvSyncAG.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tvSyncAG.setText(sync.getAssigned());
            tvSyncAG.setWidth(tvSyncAGHeader.getWidth() - 1);
            tvSyncAG.setTextAppearance(mCtx, R.style.AppBaseTheme_TextView_Small);
            tvSyncAG.setGravity(Gravity.CENTER);
            llSync.addView(tvSyncAG);

            TextView tvSyncCO = new TextView(mCtx);
            tvSyncCO.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tvSyncCO.setText(sync.getCompleted());
            tvSyncCO.setWidth(tvSyncCOHeader.getWidth() - 1);
            tvSyncCO.setGravity(Gravity.CENTER);
            tvSyncCO.setTextSize(fontSize);
            // Completed turns green once it reaches assigned, yellow when some but not all are
            // done, and red when none are. For example, with 5 assigned: 5 is green, 3 is yellow,
            // 0 is red. With 0 assigned and 0 completed the first test passes, so it shows green.
            if (completed >= assigned)
                tvSyncCO.setTextColor(getResources().getColor(R.color.dark_green));
            else if (completed > 0 && completed <= assigned)
                tvSyncCO.setTextColor(getResources().getColor(R.color.indicator_yellow_dark));
            else
                tvSyncCO.setTextColor(Color.RED);
            llSync.addView(tvSyncCO);

            TextView tvSyncSY = new TextView(mCtx);
            tvSyncSY.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tvSyncSY.setText(sync.getSynced());
            tvSyncSY.setTextAppearance(mCtx, R.style.AppBaseTheme_TextView_Small);
            tvSyncSY.setWidth(tvSyncSYHeader.getWidth() - 1);
            tvSyncSY.setGravity(Gravity.CENTER);
            tvSyncSY.setTextSize(fontSize);
            // Synced is green only when it is above zero and at least completed, yellow when above
            // zero but below completed, and red at zero. For example, with 4 completed: 4 is
            // green, 2 is yellow, 0 is red. With 0 completed and 0 synced it is red, while the
            // completed cell shows green.
            if (synced >= completed && synced > 0)
                tvSyncSY.setTextColor(getResources().getColor(R.color.dark_green));
            else if (synced > 0 && synced <= completed)
                tvSyncSY.setTextColor(getResources().getColor(R.color.indicator_yellow_dark));
            else
                tvSyncSY.setTextColor(Color.RED);
            llSync.addView(tvSyncSY);

            syncStatusList.addView(llSync);

            TextView tasksTVSepRow = new TextView(mCtx);
            // A one-pixel-high black text view serves as a divider line between rows.
            tasksTVSepRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    1));
            tasksTVSepRow.setText("_");
            tasksTVSepRow.setTextColor(Color.BLACK);
            tasksTVSepRow.setTextSize(fontSize);
            syncStatusList.addView(tasksTVSepRow);
        }
    }

    private int fieldHeight;
    private ArrayList<String> storesList;

    /**
     * Low and medium density screens get 40 px rows; high density and everything else gets 70 px.
     */
    private void getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                fieldHeight = 40;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                fieldHeight = 40;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                fieldHeight = 70;
                break;
            default:
                fieldHeight = 70;
                break;
        }
    }

    /**
     * Loader for "Snap Status" screens: it shows the loading popup, queries snap status in the
     * background, then hides the popup and redraws.
     */
    private class AsyncSnapUIGeneration extends AsyncTask<String, Void, Boolean> {

        protected ProgressDialog pdialog;
        private long time;

        @Override
        protected void onPreExecute() {
            time = System.currentTimeMillis();
            showLoading();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean isUIAvailable = false;
            // The argument count picks the depth: one is the store, two is the store and task,
            // three is the store, tn and category. Any other count except four returns false and
            // nothing is redrawn.
            switch (params.length) {
                case 1:
                    syncList = SyncStatusHelper.getSyncStatusSnap(pdbh, params[0], projectInfo.projectId);
                    isUIAvailable = true;
                    break;
                case 2:
                    syncList = SyncStatusHelper.getSyncStatusSnap(pdbh, params[0], params[1], projectInfo.projectId);
                    isUIAvailable = true;
                    break;
                case 3:
                    syncList = SyncStatusHelper.getSyncStatusSnap(pdbh, params[0], params[1], params[2], projectInfo.projectId);
                    isUIAvailable = true;
                    break;
                case 4:
                    // Four arguments leave syncList as it is and report true, so the current list
                    // is drawn again.
                    isUIAvailable = true;
                    break;
            }
            return isUIAvailable;
        }

        @Override
        protected void onPostExecute(Boolean isUIAvailable) {
            // The popup is hidden before the isAdded check, so it closes even when nothing is
            // drawn.
            hideLoading();
            // A screen that the user left meanwhile is not drawn.
            if (isUIAvailable && isAdded()) {
                generateSyncStatusUI();
            }
            super.onPostExecute(isUIAvailable);
        }
    }

    /**
     * Loader for every screen type other than "Snap Status"; it has the same popup and redraw
     * steps, but queries plain sync status and accepts four arguments as a query.
     */
    private class AsyncUIGeneration extends AsyncTask<String, Void, Boolean> {

        protected ProgressDialog pdialog;
        private long time;

        @Override
        protected void onPreExecute() {
            time = System.currentTimeMillis();
            showLoading();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean isUIAvailable = false;
            switch (params.length) {
                case 1:
                    // At the store level it also asks whether the store has a "CCS" task and
                    // passes that answer to the status query.
                    syncList = SyncStatusHelper.getSyncStatus(pdbh, params[0], SyncStatusHelper.isTaskAvailable(pdbh, params[0], "CCS", projectInfo.projectId), projectInfo.projectId);
                    isUIAvailable = true;
                    break;
                case 2:
                    syncList = SyncStatusHelper.getSyncStatus(pdbh, params[0], params[1], projectInfo.projectId);
                    isUIAvailable = true;
                    break;
                case 3:
                    syncList = SyncStatusHelper.getSyncStatus(pdbh, params[0], params[1], params[2], projectInfo.projectId);
                    isUIAvailable = true;
                    break;
                case 4:
                    syncList = SyncStatusHelper.getSyncStatus(pdbh, params[0], params[1], params[2], params[3], projectInfo.projectId);
                    isUIAvailable = true;
                    break;
            }
            return isUIAvailable;
        }

        @Override
        protected void onPostExecute(Boolean isUIAvailable) {
            hideLoading();
            // A screen that the user left meanwhile is not drawn.
            if (isUIAvailable && isAdded()) {
                generateSyncStatusUI();
            }
            super.onPostExecute(isUIAvailable);
        }
    }
}
