/*
 * Shows a project's call cycle as one tab per route read from the CALLCYCLE_<projectId> table,
 * picking for each tab a pending, next-day, list or map fragment from the route's call type and
 * the scrnGB value. Both onResume and the GenericDownloadEvent handler go through initValues,
 * which reloads the routes through the shared PlexiceDBHelper. setTabView then builds a
 * TabsPagerAdapter and a page listener, and initMenu rebuilds the host BaseForm's command menu for
 * whichever page is showing. When a download completes for certain masters, a background task
 * fills reference rows, re-downloads photos and fetches HTML reports for the store, then reloads
 * the tabs. EventBus registration in onCreateView and unregistration in onDestroyView limit event
 * delivery to the view's lifetime.
 */
package com.calvovio.smart.ui.screens;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.eltatro.util.StringUtil;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.smart.data.helpers.QuestionResponseHelper;
import com.calvovio.smart.data.managers.SMSyncManager;
import com.calvovio.smart.data.model.GenericDownloadEvent;
import com.calvovio.smart.data.model.SMCallcycle;
import com.calvovio.smart.data.model.SMDataListMetaDetail;
import com.calvovio.smart.data.model.SMReferenceTable;
import com.calvovio.smart.ui.activity.SMAttendance;
import com.calvovio.smart.ui.fragments.SMFragmentCallcycleMap;
import com.calvovio.smart.ui.fragments.SMFragmentNextDayCallcycle;
import com.calvovio.smart.ui.fragments.SMFragmentPendingCallcycle;
import com.calvovio.smart.ui.fragments.SMFragmentTodayCallcycle;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.storage.StorageProviderFactory;
import com.calvovio.sync.Authenticator;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.menu.MenuObject;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Callcycle Module
 */
@SuppressLint("ValidFragment")
public class SMCallcycleScreen extends Fragment {
    private static final String TAG = "SMCallcycleScreen";
    /**
     * Call-type keys that getItem compares, ignoring case, against each route's callType. A route
     * whose type matches none of them is built the same way as a TODAY route.
     */
    public static final String TODAYS_CALLCYCLE = "TODAY";
    public static final String NEXT_DAY_CALLCYCLE = "NEXT";
    public static final String PENDING_CALLCYCLE = "PENDING";
    public ViewPager pager;
    /**
     * Only its size is logged in setTabView, and the adapter constructor may clear it.
     */
    ArrayList<SMFragmentTodayCallcycle> todayFragments = new ArrayList<>();
    public TabsPagerAdapter tabAdapter;
    private TabLayout tabs;
    /**
     * Route names in the same order as lstTRoutes, so one pager position indexes both lists;
     * onPageSelected reads the route for the selected page from here.
     */
    private ArrayList<String> lstRoutes = new ArrayList<>();
    private ArrayList<ContentValues> lstTodaysCallcycle = new ArrayList<>();
    private PlexiceDBHelper pdbh;
    private StyleInitializer styles;
    /**
     * Route rows from getCallCycleRoute. The same list instance is handed to TabsPagerAdapter as
     * its tab list.
     */
    private ArrayList<SMCallcycle> lstTRoutes;
    /**
     * "1" makes getItem build SMFragmentTodayCallcycle pages and lets initMenu add the extra
     * commands; "2" builds SMFragmentCallcycleMap pages. The default here is "2".
     */
    private String scrnGB = "2";
    public ProjectInfo projectInfo;
    /**
     * Holds the fragment last built by TabsPagerAdapter.getItem; initMenu, multiReload, multiSync
     * and onPageSelected use their own locals of the same name instead.
     */
    Fragment frag1 = null;
    private ViewGroup fragmentView;
    /**
     * Index of the PENDING route found in setTabAdapter. It keeps its last value between calls and
     * starts at 0.
     */
    private int position = 0;
    /**
     * Set by each initValues call; when true, setTabAdapter moves the pager to the PENDING tab.
     */
    private boolean fromAddToCallCycle = false;
    public BaseForm baseForm;
    private PlexiceObject plexiceObject;
    private Screen scrn;
    /**
     * Kept so initPagerListener can remove the previous listener before adding a new one;
     * otherwise repeated setTabView calls would stack listeners and refresh each page several
     * times.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Leaves baseForm, scrn and projectInfo null, and onResume, initValues and initMenu
     * dereference them, so a working screen needs one of the other two constructors.
     */
    public SMCallcycleScreen() {

    }


    @SuppressLint("ValidFragment")
    public SMCallcycleScreen(BaseForm baseForm, Screen scrn) {
        // Clearing selectedTask on the shared form means no task stays selected when this screen
        // opens.
        this.baseForm = baseForm;
        this.baseForm.selectedTask = null;
        projectInfo = baseForm.projectInfo;
        this.scrn = scrn;
        // Derives scrnGB from the first plex object's type, so scrn must hold at least one. Type
        // "3" maps to "2"; any other type is used as is, so type "1" gives "1".
        if (this.scrn.getPlexObjects().get(0).type.equalsIgnoreCase("3")) {
            scrnGB = "2";
        } else {
            scrnGB = this.scrn.getPlexObjects().get(0).type;
        }
    }

    @SuppressLint("ValidFragment")
    public SMCallcycleScreen(BaseForm baseForm, Screen scrn, String scrnGB) {
        // Unlike the two-argument constructor, this one takes scrnGB as given and leaves
        // baseForm.selectedTask untouched.
        this.baseForm = baseForm;
        projectInfo = baseForm.projectInfo;
        this.scrn = scrn;
        this.scrnGB = scrnGB;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reuses the helper if one is already set, otherwise takes the app-wide one.
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        // Tabs are built only once the call cycle table exists; until then the screen stays empty
        // and a later GenericDownloadEvent builds them.
        boolean isExist = pdbh.tableExists("CALLCYCLE_" + projectInfo.getProjectId());
        if (isExist) {
            initValues(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView ensures events arrive only while
        // fragmentView and the pager exist. EventBus throws if the same subscriber registers twice
        // without unregistering in between.
        EventBus.getDefault().register(this);
        View v = inflater.inflate(R.layout.sm_screen_callcycle, container, false);
        fragmentView = (ViewGroup) v;
        initViews(fragmentView);
        styleScreen(fragmentView);
        return fragmentView;
    }

    private void initRefreshMenu() {
        // Menu shown while masters are missing: it holds only command 1006.
        baseForm.mainMenu.clear();
        baseForm.menuObject.clear();
        baseForm.addCommand(1006).setMenuIcon(R.drawable.ico199);
        baseForm.setMenuForActivity();
    }

    private void styleScreen(View v) {
        styles = StyleInitializer.getInstance(getActivity());
        // The style map must hold a BackgroundColor entry; Color.parseColor throws
        // IllegalArgumentException if the trimmed text is not a valid color.
        v.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
    }

    /**
     * Initialize view objects
     *
     * @param myView
     */
    private void initViews(View myView) {
        tabs = myView.findViewById(R.id.tabs);

        pager = myView.findViewById(R.id.pager);

    }


    /**
     * Initialize arrays for tabs to display to the user
     */
    public void initValues(boolean fromAddToCallCycle) {
        // Reads the first plex object here because initMenu later writes its searchable flag.
        plexiceObject = scrn.getPlexObjects().get(0);
        this.fromAddToCallCycle = fromAddToCallCycle;
        // The cast throws ClassCastException if the host activity is not a PlexiceActivity.
        AppData.getInstance().mainActivity = (PlexiceActivity) getActivity();

        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        // Clearing before refilling stops repeated calls from onResume and download events from
        // duplicating routes.
        if (lstRoutes != null)
            lstRoutes.clear();
        lstTRoutes = pdbh.getCallCycleRoute(projectInfo.getProjectId());
        for (SMCallcycle r : lstTRoutes) {
            lstRoutes.add(r.route);
        }

        // With no routes the screen shows a snackbar whose action restarts the generic master
        // download, and falls back to the refresh-only menu. fragmentView must already exist, so
        // onCreateView has to run before this.
        if (lstRoutes.size() > 0) {
            setTabView();
        } else {
            Snackbar snackbar = Snackbar
                    .make(fragmentView, "Masters not downloaded properly!",
                            Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.menu_refresh_list, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SMSyncManager.getInstance(getActivity()).initGenericMasterDownloading(projectInfo, true);
                }
            });
            snackbar.show();
            initRefreshMenu();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Create the page selector page for fragments
     */
    public void setTabView() {
        Log.d(TAG, "setTabView Fragments 1:" + todayFragments.size());
        // One route, or more than two, uses scrollable tabs; exactly two uses fixed tabs that
        // split the width. For example, 2 routes give two equal tabs and 3 routes scroll.
        if (lstRoutes.size() > 2) {
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else if (lstRoutes.size() == 1) {
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabs.setTabMode(TabLayout.MODE_FIXED);
        }

        // The tabs are bound to the pager first, and their titles then come from the adapter's
        // getPageTitle.
        tabs.setupWithViewPager(pager);

        setTabAdapter();

        // Setting the limit to the route count keeps every page's fragment alive. For example, 4
        // routes give a limit of 4, so getRegisteredFragment can find any tab.
        if (lstRoutes.size() > 0)
            pager.setOffscreenPageLimit(lstRoutes.size());
        initPagerListener();
    }

    private void setTabAdapter() {
        // A fresh adapter on each call also starts an empty registeredFragments map.
        tabAdapter = new TabsPagerAdapter(lstTRoutes);
        pager.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();
        // Right after setAdapter the current page may not be instantiated yet.
        // getRegisteredFragment can then return null, and initMenu leaves out the multi-reload
        // commands until a page is selected.
        initMenu(true);

        // Takes the index of the last route named PENDING, ignoring case. With routes [R1, R2,
        // PENDING] the pager jumps to 2; with no PENDING route it goes to whatever position held
        // before.
        if (fromAddToCallCycle) {
            for (SMCallcycle smCallcycle : lstTRoutes) {
                if (smCallcycle.getRoute().equalsIgnoreCase("PENDING")) {
                    position = lstTRoutes.indexOf(smCallcycle);
                }
            }
            pager.setCurrentItem(position);
        }
    }

    public void initMenu(boolean showMultiMenu) {
        // Rebuilds the command list from scratch on each call, so the menu always matches the
        // current page.
        baseForm.mainMenu.clear();
        baseForm.menuObject.clear();
        // Commands 1000 and 1001 are added when the start page differs from the current navigation
        // page; otherwise only 1001 is added.
        if (baseForm.startScreenPgNumber != baseForm.naviPgNumber) {
            baseForm.addCommand(1000);
            baseForm.addCommand(1001);
        } else {
            baseForm.addCommand(1001);
        }
        baseForm.addCommand(1006).setMenuIcon(R.drawable.ico199);

        // Value "1" adds 1007 for type-"3" objects, 1008 when store search is enabled, and the
        // 1016/1017 pair on list pages.
        if (scrnGB != null && scrnGB.equalsIgnoreCase("1")) {
            if (scrn.getPlexObjects().get(0).type.equalsIgnoreCase("3")) {
                baseForm.addCommand(1007).setMenuIcon(R.drawable.ico136);

            }

            boolean isExist = AppData.getInstance().dbHelper.tableExists("TYPE_" + projectInfo.getProjectId());
            if (isExist) {
                // Copies the TYPE table's StoreSearch setting, default "No", onto the plex object
                // as lowercase "yes" or "no". This needs initValues to have set plexiceObject
                // first.
                plexiceObject.searchable = AppData.getInstance().dbHelper.gettypemasterstring(projectInfo.projectId, "StoreSearch", "No").equalsIgnoreCase("Yes") ? "yes" : "no";

                if (plexiceObject.searchable.equalsIgnoreCase("yes")) {
                    baseForm.addCommand(1008).setMenuIcon(R.drawable.ico218);
                }
            }

            if (showMultiMenu) {
                // Only a list page can get commands 1016 and 1017, and only when isMultiReloadSync
                // is "Yes"; showMultiMenu false skips this check.
                Fragment frag1 = tabAdapter.getRegisteredFragment(pager.getCurrentItem());

                if (frag1 instanceof SMFragmentTodayCallcycle) {
                    boolean isExists = AppData.getInstance().dbHelper.tableExists("TYPE_" + projectInfo.getProjectId());
                    if (isExists) {
                        String multiReloadSyncEnable = AppData.getInstance().dbHelper.gettypemasterstring(projectInfo.projectId, "isMultiReloadSync", "No");
                        if (multiReloadSyncEnable.equalsIgnoreCase("Yes")) {
                            MenuObject.MenuObjectItem menu = baseForm.addCommand(1016);
                            menu.setMenuIcon(R.drawable.ic_reload_call_cycle_white);
                            menu.setVisible(true);

                            menu = baseForm.addCommand(1017);
                            menu.setMenuIcon(R.drawable.ic_sync);
                            menu.setVisible(true);
                        }
                    }
                }
            }


        } else if (scrnGB != null && scrnGB.equalsIgnoreCase("2")) {
            // Value "2" adds only command 1003, and only for type-"3" objects.
            if (scrn.getPlexObjects().get(0).type.equalsIgnoreCase("3")) {
                baseForm.addCommand(1003).setMenuIcon(R.drawable.ico136);
            }
        }
        // Pushes the rebuilt lists to the activity; without this call the cleared menu would stay
        // as it was.
        baseForm.setMenuForActivity();
    }


    public void multiReload() {
        // Acts only when the visible page is a list fragment, passing the localized menu label to
        // showCB; for other pages, or when no fragment is registered, it does nothing.
        Fragment frag1 = tabAdapter.getRegisteredFragment(pager.getCurrentItem());
        if (frag1 instanceof SMFragmentTodayCallcycle) {
            ((SMFragmentTodayCallcycle) frag1).showCB(getResources().getString(R.string.menu_multi_reload));
        }
    }

    public void multiSync() {
        // Same check as multiReload, but passes the multi-sync label.
        Fragment frag1 = tabAdapter.getRegisteredFragment(pager.getCurrentItem());
        if (frag1 instanceof SMFragmentTodayCallcycle) {
            ((SMFragmentTodayCallcycle) frag1).showCB(getResources().getString(R.string.menu_multi_sync));
        }
    }

    /**
     * Refreshes the tab pages
     */
    public void refreshTab() {
        // FragmentStatePagerAdapter's default getItemPosition returns POSITION_UNCHANGED, so this
        // updates the count and titles but keeps the existing fragments.
        tabAdapter.notifyDataSetChanged();
    }


    /**
     * Listener for page changes
     */
    private void initPagerListener() {
        if (pageChangeListener != null)
            pager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // On each selection the new page reloads its own data: a list page hides its
                // search, takes the route at this position and reloads, pending and next-day pages
                // reload, and a map page re-plots its outlets. The route lookup relies on
                // lstRoutes and the adapter's tabs sharing one order.
                Fragment frag1 = tabAdapter.getRegisteredFragment(pager.getCurrentItem());
                if (frag1 instanceof SMFragmentTodayCallcycle) {
                    ((SMFragmentTodayCallcycle) frag1).hideSearch();
                    ((SMFragmentTodayCallcycle) frag1).route = lstRoutes.get(position);
                    ((SMFragmentTodayCallcycle) frag1).getTodaysCallcycle();
                }
                if (frag1 instanceof SMFragmentPendingCallcycle) {
                    ((SMFragmentPendingCallcycle) frag1).getData();
                }
                if (frag1 instanceof SMFragmentNextDayCallcycle) {
                    ((SMFragmentNextDayCallcycle) frag1).getData();
                }
                if (frag1 instanceof SMFragmentCallcycleMap) {
                    ((SMFragmentCallcycleMap) frag1).route = lstRoutes.get(position);
                    ((SMFragmentCallcycleMap) frag1).plotOutletLocations();
                }
                // The menu is rebuilt here because the 1016/1017 commands depend on the selected
                // page's type.
                initMenu(true);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on the main thread, so the UI work and the AsyncTask start are done there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GenericDownloadEvent(GenericDownloadEvent event) {
        Log.d(TAG, "KK onGenericDownloadEvent()... " + event.getProjectId() + "|" + event.getMasterName() + "|" + event.getStoreCode());

        // pdbh must already be set by onResume or initValues before an event arrives.
        final boolean dbExist = pdbh.tableExists("CALLCYCLE_" + projectInfo.getProjectId());
        if (dbExist) {
            pdbh.createisEnable(projectInfo);
            pdbh.createisViewTask(projectInfo);
            // Both branches call initValues(false), so the tabs reload whether or not routes were
            // loaded before.
            if (dbExist && lstRoutes.size() == 0) {
                initValues(false);
            } else if (dbExist && lstRoutes.size() > 0) {
                initValues(false);
            }
            // Runs on every event that finds the call cycle table, so the attendance screen can
            // open again after later downloads if no attendance is recorded for today.
            startAttendance();

            // Background work starts only for a Complete status with one of five master names; any
            // other event stops after the reload above.
            if (event.getStatus() == SyncStatusType.Complete) {
                if (TextUtils.isEmpty(event.getMasterName())) return;
                if (event.getMasterName().equalsIgnoreCase("QUESTION") || event.getMasterName().equalsIgnoreCase("DEPENDENCY") || event.getMasterName().equalsIgnoreCase("STOCK") || event.getMasterName().equalsIgnoreCase("STORECV") || event.getMasterName().equalsIgnoreCase("TICKETMASTER")) {

                    // Database and download work runs in doInBackground; onPostExecute then
                    // reloads the tabs on the main thread so they show the new rows.
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            initValues(false);
                        }

                        @Override
                        protected Void doInBackground(Void... voids) {

                            // Reference rows are inserted only if the QUESTION table exists, the
                            // store has no reference record yet, and its mandatory masters are
                            // downloaded, so repeat events do not add duplicates.
                            if (AppData.getInstance().dbHelper.tableExists("QUESTION_" + String.valueOf(event.getProjectId()))) {
                                if (!AppData.getInstance().dbHelper.isReferenceRecAvail(event.getStoreCode(), String.valueOf(event.getProjectId()))) {
                                    if (QuestionResponseHelper.isMandatoryMasterDownloaded(String.valueOf(event.getProjectId()), " WHERE storecode= \'" + event.getStoreCode() + "\' limit 1")) {
                                        insertTaskCategoriesInReferenceTable(event.getStoreCode(), String.valueOf(event.getProjectId()));
                                    }
                                }
                            }

                            if (AppData.getInstance().dbHelper.tableExists("QUESTION_" + String.valueOf(event.getProjectId()))) {
                                // When the store has photo report ids, its SMPhoto rows for this
                                // project are deleted and then downloaded again. Exceptions are
                                // only printed, so the HTML step still runs.
                                if ((AppData.getInstance().dbHelper.getDistinctPhotoPid(event.getStoreCode(), String.valueOf(event.getProjectId())).size() > 0)) {
                                    final String where = "projectid='" + event.getProjectId() + "'  AND storecode='" + event.getStoreCode() + "' ";
                                    AppData.getInstance().dbHelper.deleteDataWhere("SMPhoto", where);
                                    try {
                                        getPhotoFromBlob(event.getStoreCode(), String.valueOf(event.getProjectId()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // HTML reports are fetched only when the STORECV table exists and
                            // holds a record for this store.
                            if (AppData.getInstance().dbHelper.tableExists("STORECV_" + String.valueOf(event.getProjectId()))) {
                                if (AppData.getInstance().dbHelper.isStoreRecAvail(event.getStoreCode(), String.valueOf(event.getProjectId()))) {
                                    try {
                                        getHtmlForInserts(event.getStoreCode(), String.valueOf(event.getProjectId()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }


                            return null;
                        }
                    }.execute();
                }

            }
        } else {
            Snackbar snackbar = Snackbar
                    .make(fragmentView, "Masters not downloaded properly!",
                            Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.menu_refresh_list, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SMSyncManager.getInstance(getActivity()).initGenericMasterDownloading(projectInfo, true);
                }
            });
            snackbar.show();
            initRefreshMenu();
        }

    }

    /**
     * Downloads each distinct photo report id for the store into the standard photo folder and
     * marks it in the photo master on success. Called from doInBackground, so it blocks that
     * thread.
     */
    public void getPhotoFromBlob(String storecode, String projectID) throws Exception {
        Context mContext = getActivity();
        String location = Define.getLocationOfStandardPhotos();
        ArrayList<String> reportid = new ArrayList<>();
        reportid = AppData.getInstance().dbHelper.getDistinctPhotoPid(storecode, projectID);

        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
        // Container name: lowercase the database name, drop "plexice_", then strip
        // non-alphanumerics. For example, "Plexice_Demo-01" becomes "plexice_demo-01", then
        // "demo-01", then "demo01".
        String databaseName = String.valueOf(auth.getDatabaseName()).toLowerCase().replace("plexice_", "").replaceAll("[^A-Za-z0-9]", "");
        String containerName = databaseName;
        Setting storageSetting = realm.where(Setting.class).equalTo("SettingName", "StorageProvider").findFirst();
        // With no StorageProvider setting in Realm, the provider stays "Azure".
        String storageProvider = "Azure";
        if (storageSetting == null) {
            storageProvider = "Azure";
        } else {
            storageProvider = storageSetting.getSettingValue();
        }

        // Each id posts an InProgress status before its download. A failed download posts
        // Complete, and exceptions for one id are swallowed so the loop goes on to the next.
        for (int i = 0; i < reportid.size(); i++) {
            try {
                String path = location + reportid.get(i);
                SMSyncManager.getInstance(mContext)
                        .UpdateSyncStatus(SyncStatusType.InProgress, "Downloading " + reportid.get(i));

                boolean success = StorageProviderFactory.downloadPhoto(new File(path), containerName, storageProvider);
                if (success) {
                    AppData.getInstance().dbHelper.updatePhotoMaster(reportid.get(i), projectID, storecode);
                } else {
                    SMSyncManager.getInstance(mContext)
                            .UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                }

            } catch (Exception ignored) {
            }
        }
        realm.close();

        // A final Complete status is posted after the loop, however many downloads succeeded.
        SMSyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
    }

    /**
     * Starts one authenticated HTML download per distinct STORECV report id for the store. The
     * downloads finish asynchronously, after this method has returned.
     */
    public void getHtmlForInserts(String storecode, String projectID) throws Exception {

        Realm realm = Realm.getDefaultInstance();
        // Reads the username from the credentials row with Id 1 and the API base URL from the
        // first auth record.
        UserCredentials userCredentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
        String mApiURL = auth.getApiUrl();
        PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
        final Context mContext = getActivity();
        ArrayList<String> reportid = new ArrayList<>();
        reportid = pdbh.getDistinctHtmlAtttributeForStoreCv(storecode, projectID);
        String lastSyncDate = "";

        boolean isFullSync = false;
        // From GenericDownloadEvent this runs only when STORECV exists, so isFullSync is false
        // there.
        if (!pdbh.tableExists("STORECV_" + projectID))
            isFullSync = true;

        SMSyncManager.getInstance(mContext)
                .UpdateSyncStatus(SyncStatusType.InProgress, mContext.getString(R.string.sync_downloading));
        SMDataListMetaDetail dlDownloaded = realm.where(SMDataListMetaDetail.class)
                .equalTo("DatalistName", "CALLCYCLE").findFirst();
        // The dateTime parameter is the CALLCYCLE list's last insert date, or empty on a full sync
        // or when no date is stored.
        if (isFullSync || StringUtil.isNullorEmpty(dlDownloaded.getLastInsertDate())) {
            lastSyncDate = "";
        } else {
            lastSyncDate = dlDownloaded.getLastInsertDate();
        }

        for (int i = 0; i < reportid.size(); i++) {
            Log.d("SMDatalist", "inside for loop");
            String apiURL = mApiURL + "datalist-sync/smupdatedhtml?reportId=" + reportid.get(i) + "&projectId=" + projectID + "&dateTime=" + lastSyncDate + "&reportType=html&storecode=" + storecode + "&attr1";
            Log.d("SYNC", "KK API Call smupdated " + apiURL);
            // Target file path: PDF folder plus username, store code and report id. For example,
            // user "u1", store "S9" and report "R3" give "<folder>u1S9R3.html".
            String fileName = Define.getLocationOfDLPdfFolder() + userCredentials.getUsername() + storecode + reportid.get(i) + ".html";

            try {
                // For each report, auth details are fetched first, then Ion downloads with the
                // bearer token, a 480-second timeout and the SMSyncManager Ion group. Success and
                // failure both post a Complete status; failures are logged.
                Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {
                    @Override
                    public void onCompleted(Exception eAuth, AuthDetailModel auth) {
                        if (eAuth == null) {
                            Ion.with(mContext.getApplicationContext())
                                    .load(apiURL)
                                    .setTimeout(480 * 1000)
                                    .setHeader("Authorization", "Bearer " + auth.getToken())
                                    .setHeader("Accept-Encoding", "gzip,deflate")
                                    .group(SMSyncManager.IonGroup)
                                    .write(new File(fileName))
                                    .setCallback(new FutureCallback<File>() {
                                        @Override
                                        public void onCompleted(Exception e, File response) {
                                            if (e == null) {
                                                SMSyncManager.getInstance(mContext)
                                                        .UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                                            } else {
                                                Log.e(TAG, "HTML download failed: " + fileName, e);
                                                SMSyncManager.getInstance(mContext)
                                                        .UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                                            }
                                        }
                                    });
                        } else {
                            Log.e(TAG, "Auth detail fetch failed", eAuth);
                            SMSyncManager.getInstance(mContext)
                                    .UpdateSyncStatus(SyncStatusType.Complete, mContext.getString(R.string.sync_complete));
                        }
                    }
                });


            } catch (Exception ignored) {
            }

        }
        // The callbacks above use only captured strings and the context, so closing Realm here
        // does not affect them.
        realm.close();
    }

    private void insertTaskCategoriesInReferenceTable(String storecd, String projectid) {
        // Reads the store's initial completion rows and writes them into the project's reference
        // table.
        ArrayList<SMReferenceTable> categories = AppData.getInstance().dbHelper.getInitialCompletion(storecd, projectid);
        AppData.getInstance().dbHelper.insertInReferenceTable(categories, projectid);
    }


    private void startAttendance() {
        // A missing TYPE table gets the same snackbar and refresh-only menu as missing call cycle
        // data.
        boolean isExist = pdbh.tableExists("TYPE_" + projectInfo.getProjectId());
        if (!isExist) {
            Snackbar snackbar = Snackbar
                    .make(fragmentView, "Masters not downloaded properly!",
                            Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.menu_refresh_list, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SMSyncManager.getInstance(getActivity()).initGenericMasterDownloading(projectInfo, true);
                }
            });
            snackbar.show();
            initRefreshMenu();
        } else {
            // Attendance is enforced only when the TYPE master's RequiredAttendance is "Yes",
            // default "No".
            String attmEnable = pdbh.gettypemasterstring(projectInfo.projectId, "RequiredAttendance", "No");
            if (attmEnable.equalsIgnoreCase("Yes")) {
                // The attendance screen is skipped only when the SMAttendance table exists and
                // today's record is found for the current user. A missing table or record opens
                // SMAttendance with the project id.
                boolean isExists = pdbh.tableExists("SMAttendance");
                if (isExists) {
                    Realm mRealm = Realm.getDefaultInstance();

                    // The user id comes from the first auth record in Realm, which is closed right
                    // after reading it.
                    AuthDetailModel userInfo = mRealm.where(AuthDetailModel.class).findFirst();
                    String mUserAccountId = Long.toString(userInfo.getUserId());
                    mRealm.close();

                    boolean isAtt = pdbh.checkTodayAttendance(pdbh.getCurrentDate(), mUserAccountId, true, projectInfo.projectId);
                    if (isAtt) {

                        return;
                    }
                }

                Intent i = new Intent(getActivity(), SMAttendance.class);
                i.putExtra("project_id", projectInfo.projectId);
                startActivity(i);
            }
        }
    }

    /*
     * Adapter class used by TabLayout widget to set the pages with fragments
     */
    class TabsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Replaced by the constructor argument, so it is the same list as lstTRoutes and changes
         * to one show in the other.
         */
        public ArrayList<SMCallcycle> lstTabs = new ArrayList<>();
        /**
         * Fragments keyed by position, added in instantiateItem and removed in destroyItem, so
         * lookups return only pages that are alive.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public TabsPagerAdapter(ArrayList<SMCallcycle> lstRoutes1) {
            // The child fragment manager makes the tab fragments children of this fragment.
            super(getChildFragmentManager());
            if (lstTabs.size() != lstRoutes.size())
                todayFragments.clear();
            lstTabs = lstRoutes1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Older View overload; it only adds a log after the default behavior.
            super.destroyItem(container, position, object);
            Log.d(TAG, "TabsPagerAdapter (destroyItem):" + position + " | " + lstTabs.get(position));
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(TAG, "TabsPagerAdapter (getItem):" + position + " | " + lstTabs.get(position));
            // PENDING and NEXT routes get their own fragment types. TODAY and any other call type
            // get a list fragment when scrnGB is "1" and a map fragment when it is "2".
            if (lstTabs.get(position).callType.equalsIgnoreCase(PENDING_CALLCYCLE)) {
                frag1 = SMFragmentPendingCallcycle.newInstance(lstTabs.get(position).route, baseForm.projectInfo.projectId, SMCallcycleScreen.this, position, baseForm, scrn, scrnGB);
            } else if (lstTabs.get(position).callType.equalsIgnoreCase(NEXT_DAY_CALLCYCLE)) {
                frag1 = SMFragmentNextDayCallcycle.newInstance(baseForm.projectInfo.projectId, baseForm, scrn, scrnGB);
            } else if (lstTabs.get(position).callType.equalsIgnoreCase(TODAYS_CALLCYCLE)) {
                if (scrnGB != null && scrnGB.equalsIgnoreCase("1"))
                    frag1 = SMFragmentTodayCallcycle.newInstance(lstTabs.get(position).route, lstTabs.get(position).callType, baseForm, scrn, scrnGB);
                else if (scrnGB != null && scrnGB.equalsIgnoreCase("2"))
                    frag1 = SMFragmentCallcycleMap.newInstance(lstTabs.get(position).route, lstTabs.get(position).callType, baseForm, scrn, scrnGB);
            } else {
                if (scrnGB != null && scrnGB.equalsIgnoreCase("1"))
                    frag1 = SMFragmentTodayCallcycle.newInstance(lstTabs.get(position).route, lstTabs.get(position).callType, baseForm, scrn, scrnGB);
                else if (scrnGB != null && scrnGB.equalsIgnoreCase("2"))
                    frag1 = SMFragmentCallcycleMap.newInstance(lstTabs.get(position).route, lstTabs.get(position).callType, baseForm, scrn, scrnGB);
            }

            return frag1;
        }

        @Override
        public int getCount() {
            // One page per route row.
            return lstTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the route names, in the same order as lstRoutes.
            return lstTabs.get(position).route;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records each page the pager creates or restores, so getRegisteredFragment can reach
            // it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the entry before the fragment is destroyed, so a lookup never returns a
            // removed page.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }
}
