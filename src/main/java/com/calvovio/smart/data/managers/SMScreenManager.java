/*
 * Switches the activity's content area between screen fragments. It picks the fragment and the
 * screen orientation from a Screen's type string and, for task screens, from a task type looked up
 * in the local database. It also builds a store search bar in the toolbar. A search downloads
 * matching call cycle rows as CSV and drops stores already in the local call cycle. It lists the
 * rest in a checkable dialog and inserts the checked ones into the project's CALLCYCLE table. The
 * `fragment` field holds the last fragment placed, and the search, reload and sync paths act on it
 * only when it is an SMCallcycleScreen. A static loading popup is shared by all instances, and
 * report refresh updates its title as each report download finishes.
 */
package com.calvovio.smart.data.managers;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.future.ResponseFuture;
import com.calvovio.PlexiceActivity;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.entity.Screen;
import com.calvovio.network.NetworkState;
import com.calvovio.network.NetworkUtil;
import com.calvovio.smart.data.model.SMCallcycle;
import com.calvovio.smart.data.model.SMReport;
import com.calvovio.smart.ui.adapters.CustomAlertAdapter;
import com.calvovio.smart.ui.fragments.SMFragmentLibraryScreen;
import com.calvovio.smart.ui.fragments.SMFragmentReport;
import com.calvovio.smart.ui.fragments.SMFragmentSyncListScreen;
import com.calvovio.smart.ui.fragments.SMOtherAttendance;
import com.calvovio.smart.ui.screens.SMCallcycleScreen;
import com.calvovio.smart.ui.screens.SMDtabResponseScreen;
import com.calvovio.smart.ui.screens.SMFragmentStockReport;
import com.calvovio.smart.ui.screens.SMResponseScreen;
import com.calvovio.smart.ui.screens.SMSalesOrderSummaryScreen;
import com.calvovio.smart.ui.screens.SMStoreCVScreen;
import com.calvovio.smart.ui.screens.SMTaskListScreen;
import com.calvovio.smart.ui.screens.SMVisitorDetailScreen;
import com.calvovio.smart.ui.screens.SMVisitorScreen;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.components.PopupLoadingbar;

import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.CsvListReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.io.ICsvListReader;
import org.supercsv.prefs.CsvPreference;

/**
 * Each instance is bound to one activity through the context given to the constructor, and every
 * cast of mCtx assumes that context is a PlexiceActivity.
 */
public class SMScreenManager {

    /**
     * Static, so every instance shares one popup; showLoading replaces it and hideLoading clears
     * it back to null.
     */
    public static PopupLoadingbar loadingView;
    private static final String LOG_TAG = SMScreenManager.class.getSimpleName();
    /**
     * The last fragment committed by any navigation method, null until the first one; search,
     * reload and sync check its type before acting.
     */
    public Fragment fragment = null;
    public FragmentManager manager;
    /**
     * Set only by performScreenNavigation, so the other start and create methods reuse the most
     * recently navigated Screen, or null before any navigation.
     */
    public Screen scrn;
    Context mCtx;
    public BaseForm baseForm;
    private String storecode;
    private PlexiceDBHelper pdbh;
    private FrameLayout layout;
    private EditText edtSearch;
    private ImageButton btnGo, btnCloase;
    /**
     * Kept after the search dialog is built so the dialog's Ok handler can read which rows were
     * checked; each search that finds stores replaces it.
     */
    CustomAlertAdapter tmpCallCycleAdapter;

    /**
     * The context must be a PlexiceActivity, since its support fragment manager is taken here and
     * the context is cast throughout.
     */
    public SMScreenManager(Context mContext, BaseForm baseForm) {
        this.mCtx = mContext;
        this.baseForm = baseForm;
        manager = ((PlexiceActivity) mCtx).getSupportFragmentManager();
        // Takes the database helper shared through AppData, which every lookup and insert in this
        // class then uses.
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
    }

    /**
     * The header view is removed from the activity container before the switch, so it is removed
     * even for an unknown screen type, which otherwise changes nothing; backPress is read only by
     * the SM_TaskCategory case.
     */
    public void performScreenNavigation(Screen scrn, FrameLayout containerView, boolean backPress) {
        this.scrn = scrn;
        PlexiceActivity mainActivity = AppData.getInstance().mainActivity;
        mainActivity.containerView.removeView(mainActivity.header);
        switch (scrn.screenType) {

            case "SM_StoreCV":
                ((PlexiceActivity) mCtx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                // Store CV is the only screen here allowed to follow the full sensor; all other
                // cases lock portrait.
                fragment = new SMStoreCVScreen(baseForm);
                FragmentTransaction transaction1 = manager.beginTransaction();
                transaction1.replace(containerView.getId(), fragment);
                transaction1.commit();
                break;

            case "SM_Callcycle":
                ((PlexiceActivity) mCtx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Starts the generic master download through the sync manager before the call
                // cycle screen is shown.
                SMSyncManager.getInstance(mCtx).initGenericMasterDownloading(baseForm.projectInfo, false);
                fragment = new SMCallcycleScreen(baseForm, scrn);
                FragmentTransaction transaction = manager.beginTransaction();
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.replace(containerView.getId(), fragment);
                }
                transaction.commit();
                break;

            case "SM_TaskCategory":

                ((PlexiceActivity) mCtx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                String typeOfTask = null;
                // The task type is looked up only when a task is selected; with no selection
                // typeOfTask stays null and the task list branch below is taken.
                storecode = baseForm.mpCont.get("Storecode");
                if (!TextUtils.isEmpty(baseForm.selectedTask)) {
                    typeOfTask = pdbh.getTypeOf(storecode, baseForm.buttonForClick.containerValue, baseForm.selectedTask.toString(), baseForm.projectInfo.projectId);
                }

                // The check ignores case, so "orderdirect001" also opens the sales order summary;
                // any other value, including null, goes to the task list.
                if (typeOfTask != null && typeOfTask.equalsIgnoreCase("OrderDirect001")) {
                    ((PlexiceActivity) mCtx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fragment = new SMSalesOrderSummaryScreen(baseForm);
                    FragmentTransaction transaction4 = manager.beginTransaction();
                    transaction4.replace(containerView.getId(), fragment);
                    transaction4.commit();

                } else {
                    // On back press the existing task list is brought back from the back stack by
                    // the tag that the forward branch gave it, the first plex object's
                    // containerName; the loop stops at the first match, and with no match nothing
                    // is committed and fragment keeps its earlier value.
                    if (backPress) {
                        FragmentTransaction fragmentTransaction = manager.beginTransaction();
                        int size = manager.getBackStackEntryCount();
                        for (int i = 0; i < size; ++i) {
                            manager.getBackStackEntryAt(i);
                            String tag = manager.getBackStackEntryAt(i).getName();
                            if (tag.equalsIgnoreCase(scrn.getPlexObjects().get(0).containerName)) {
                                fragment = manager.findFragmentByTag(tag);
                                fragmentTransaction.replace(containerView.getId(), fragment, tag);
                                fragmentTransaction.commit();
                                break;
                            }
                        }
                    } else {

                        // The tag and the back stack name are both the containerName, which is
                        // exactly what the back-press branch searches for; for example, an entry
                        // named "Tasks" is found later by getName() and
                        // findFragmentByTag("Tasks").
                        fragment = new SMTaskListScreen(baseForm, containerView);
                        FragmentTransaction transaction2 = manager.beginTransaction();
                        transaction2.replace(containerView.getId(), fragment, scrn.getPlexObjects().get(0).containerName);
                        transaction2.addToBackStack(scrn.getPlexObjects().get(0).containerName);
                        transaction2.commit();
                    }
                }
                break;

            case "SM_MultiTab":
                ((PlexiceActivity) mCtx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Reuses the typeOfTask variable declared in the SM_TaskCategory case, which stays
                // in scope for the whole switch, and resets it so no earlier value carries over.
                typeOfTask = null;
                storecode = baseForm.mpCont.get("Storecode");
                if (!TextUtils.isEmpty(baseForm.selectedTask)) {
                    typeOfTask = pdbh.getTypeOf(storecode, baseForm.buttonForClick.containerValue, baseForm.selectedTask.toString(), baseForm.projectInfo.projectId);
                }

                // Dtab and DtabNew, in any case, open the Dtab response screen; any other or
                // missing type opens the plain response screen.
                if (typeOfTask != null && (typeOfTask.equalsIgnoreCase("Dtab") || typeOfTask.equalsIgnoreCase("DtabNew"))) {
                    fragment = new SMDtabResponseScreen(baseForm, scrn);
                    FragmentTransaction transaction3 = manager.beginTransaction();
                    transaction3.replace(containerView.getId(), fragment);
                    transaction3.commit();
                } else {

                    fragment = new SMResponseScreen(baseForm, scrn);
                    FragmentTransaction transaction3 = manager.beginTransaction();
                    transaction3.replace(containerView.getId(), fragment);
                    transaction3.commit();
                }
                break;

            case "SM_3tab":
                ((PlexiceActivity) mCtx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // SM_3tab always opens the plain response screen without any task type lookup.
                fragment = new SMResponseScreen(baseForm, scrn);
                manager.beginTransaction().replace(containerView.getId(), fragment).commit();
                break;


        }
    }

    /**
     * Replaces the content with a call cycle screen for the given screen type, reusing the stored
     * scrn; unlike navigation, it neither changes orientation nor starts the master download.
     */
    public void switchCallcycleScreen(String screenType, FrameLayout containerView) {
        fragment = new SMCallcycleScreen(baseForm, scrn, screenType);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerView.getId(), fragment);
        transaction.commit();
    }

    /**
     * Builds the search bar only while the activity's ll is null, so a second call while the bar
     * is set adds nothing; the call cycle menu is turned off with initMenu(false) while the bar is
     * shown and turned back on by the close button.
     */
    public void createSearch() {
        if (((PlexiceActivity) mCtx).ll == null) {
            if (fragment instanceof SMCallcycleScreen) {
                ((SMCallcycleScreen) fragment).initMenu(false);
            }
            ((PlexiceActivity) mCtx).ll = new LinearLayout(mCtx);
            ((PlexiceActivity) mCtx).ll = (LinearLayout) ((PlexiceActivity) mCtx).getLayoutInflater().inflate(com.calvovio.R.layout.layout_searchcc, ((PlexiceActivity) mCtx).ll, false);
            edtSearch = (EditText) ((PlexiceActivity) mCtx).ll.findViewById(com.calvovio.R.id.edt_search);
            btnGo = (ImageButton) ((PlexiceActivity) mCtx).ll.findViewById(com.calvovio.R.id.btngo);
            btnCloase = (ImageButton) ((PlexiceActivity) mCtx).ll.findViewById(com.calvovio.R.id.btnclose);
            edtSearch.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Clears the "Require." error that callCallCycleSearch sets on blank input as
                    // soon as the field holds non-blank text.
                    if (!edtSearch.getText().toString().trim().isEmpty()) {
                        edtSearch.setError(null);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
            btnCloase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PlexiceActivity) mCtx).hideSearch();
                    if (fragment instanceof SMCallcycleScreen) {
                        ((SMCallcycleScreen) fragment).initMenu(true);
                    }
                }
            });

            // The keyboard search action and the Go button run the same search; other editor
            // actions return false so they get their default handling.
            edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        callCallCycleSearch();
                        handled = true;
                    }
                    return handled;
                }
            });

            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callCallCycleSearch();

                }
            });
            ((PlexiceActivity) mCtx).toolbar.addView(((PlexiceActivity) mCtx).ll);
            ((PlexiceActivity) mCtx).getSupportActionBar().setDisplayShowHomeEnabled(false);
            ((PlexiceActivity) mCtx).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }


    /**
     * Dismisses any popup already held before making a new one, so this field never leaves an
     * older popup open behind the new one.
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = new PopupLoadingbar(((PlexiceActivity) mCtx));
        } else {
            loadingView = new PopupLoadingbar((PlexiceActivity) mCtx);
        }
        loadingView.ShowDialog();
    }


    /**
     * The empty catch also covers a call made when no popup exists, where loadingView is null.
     */
    public void hideLoading() {
        try {
            loadingView.dismiss();
            loadingView = null;
        } catch (Exception e) {

        }
    }

    /**
     * Hides the keyboard first; when the network state is connecting, not connected or without
     * status, only a snackbar with the connectivity text is shown and no request is made.
     */
    private void callCallCycleSearch() {

        InputMethodManager imm = (InputMethodManager) mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        NetworkState state = NetworkUtil.getNetworkState(mCtx);

        int connection = state.getStatus();
        if (connection == NetworkUtil.TYPE_CONNECTING || connection == NetworkUtil.TYPE_NOT_CONNECTED || connection == NetworkUtil.TYPE_NO_STATUS) {

            Snackbar snackbar = Snackbar.make(edtSearch, NetworkUtil.getConnectivityStatusString(mCtx), Snackbar.LENGTH_LONG);
            snackbar.show();

        } else {

            // Blank or whitespace-only text sets an error on the field and sends nothing.
            if (edtSearch.getText().toString().trim().isEmpty()) {
                edtSearch.setError("Require.");
            } else {

                showLoading();
                // The API URL and token come from the first AuthDetailModel stored in Realm and
                // are read into strings before the Realm instance is closed.
                Realm realm = Realm.getDefaultInstance();
                AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
                String mApiURL = auth.getApiUrl();
                String mToken = auth.getToken();
                realm.close();
                // Sends datalistId 0, an empty dateTime, the literal storecode=null and the search
                // text as attr1, run through Uri.encode; for example "a b" is sent as "a%20b".
                String dlurl = mApiURL + "datalist-sync/smupdated?datalistId=" + 0 + "&projectId=" + baseForm.projectInfo.projectId + "&dateTime=&datalistname=Callcycle&storecode=null&attr1=" + Uri.encode(edtSearch.getText().toString());
                String path = Define.getLocationOfDLInsertFolder();
                // The response always goes to the same Test1.csv in the insert folder, so each
                // search overwrites the previous result.
                final String fileName = path + "Test1.csv";
                // The timeout is 480000 ms, eight minutes, and the request joins
                // SMSyncManager.IonGroup with the other sync requests.
                Ion.with(mCtx).load(dlurl)
                        .setTimeout(480000)
                        .setHeader("Authorization", "Bearer " + mToken)
                        .setHeader("Accept-Encoding", "gzip,deflate")
                        .group(SMSyncManager.IonGroup)
                        .write(new File(fileName)).withResponse()
                        .setCallback(new FutureCallback<Response<File>>() {
                            @Override
                            public void onCompleted(Exception e, Response<File> f) {
                                // The popup is hidden before the result is checked so it closes on
                                // failure too; only a response with no exception and HTTP 200 is
                                // parsed.
                                hideLoading();
                                if (e == null && f.getHeaders().code() == 200) {
                                    parseSearchedCallCycle(fileName);
                                } else {
                                    Toast.makeText(mCtx, "Try agian", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
            }

        }

    }

    /**
     * The file is opened twice: the bean reader only supplies the header, and the list reader
     * walks every line, so it must skip the header line itself.
     */
    private void parseSearchedCallCycle(String fileName) {
        try {
            ArrayList<SMCallcycle> listSearchedCallCycle = new ArrayList<>();
            ICsvBeanReader beanReader = new CsvBeanReader(new FileReader(fileName), CsvPreference.STANDARD_PREFERENCE);
            ICsvListReader listReader = new CsvListReader(new FileReader(fileName), CsvPreference.STANDARD_PREFERENCE);
            String[] headerToRead = beanReader.getHeader(true);
            beanReader.close();
            List<String> headers = new ArrayList(Arrays.asList(headerToRead));
            // One empty processor slot per header column, so each cell is returned as read,
            // without conversion.
            CellProcessor[] cp = new CellProcessor[headerToRead.length];
            List<Object> contact;
            boolean firstRow = true;
            boolean storeAvailable = false;
            while ((contact = listReader.read(cp)) != null) {
                // The list reader also returns the header line, skip it
                if (firstRow) {
                    firstRow = false;
                    continue;
                }
                // Columns map by position: 1 storecode, 2 route, 3 beat, 4 store name, 5 call
                // type, 6 call date, 7 call type order; further columns are ignored and empty
                // cells become "".
                int column = 0;
                SMCallcycle smSearchCallcycle = new SMCallcycle();
                for (Object object : contact) {
                    String value = object != null ? object.toString() : "";
                    switch (++column) {
                        case 1:
                            smSearchCallcycle.setStorecode(value);
                            Log.d("jdoetrace", value);
                            // Looks for this storecode in the local call cycle with a call type
                            // other than Pending or Next; single quotes are doubled for SQL, so
                            // O'Neil is matched as O''Neil.
                            storeAvailable = pdbh.isStoreAvailable(baseForm.projectInfo.projectId, " Where storecode = '" + value.replace("'", "''") + "' and call_type <> 'Pending' COLLATE NOCASE and call_type <> 'Next' COLLATE NOCASE");
                            break;
                        case 2:
                            smSearchCallcycle.setRoute(value);
                            break;
                        case 3:
                            smSearchCallcycle.setBeat(value);
                            break;
                        case 4:
                            smSearchCallcycle.setStorename(value);
                            break;
                        case 5:
                            smSearchCallcycle.setCallType(value);
                            break;
                        case 6:
                            smSearchCallcycle.setCallDate(value);
                            break;
                        case 7:
                            smSearchCallcycle.setCallTypeOrder(value);
                            break;

                    }
                }
                // A store found by the column 1 lookup is left out of the dialog, so only stores
                // not yet in the call cycle are offered.
                if (!storeAvailable)
                    listSearchedCallCycle.add(smSearchCallcycle);
            }
            listReader.close();
            // Called even with an empty list; setCustomAdapter then shows a toast instead of a
            // dialog.
            setCustomAdapter(listSearchedCallCycle);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setCustomAdapter(ArrayList<SMCallcycle> listSearchedCallCycle) {


        // An empty result shows "Cannot find new stores" instead of a dialog.
        if (listSearchedCallCycle.size() > 0) {

            final AlertDialog.Builder tmpDialog = new AlertDialog.Builder(mCtx);
            ListView tmpCallCycleList = new ListView(mCtx);
            LinearLayout layout = new LinearLayout(mCtx);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(tmpCallCycleList);
            tmpDialog.setView(layout);
            // Stored in the field because the Ok handler runs after this method returns and reads
            // the checked rows from it.
            tmpCallCycleAdapter = new CustomAlertAdapter(mCtx, listSearchedCallCycle);
            tmpCallCycleList.setAdapter(tmpCallCycleAdapter);
            tmpDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    insertIntoTodaysCallCycle();
                }
            });

            tmpDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            tmpDialog.show();
        } else {
            Toast.makeText(mCtx, "Cannot find new stores", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Walks every adapter row and inserts only the checked ones into CALLCYCLE_<projectId>.
     */
    private void insertIntoTodaysCallCycle() {
        ContentValues contentValues = new ContentValues();
        long rowCount = 0;
        if (tmpCallCycleAdapter != null && !tmpCallCycleAdapter.isEmpty()) {
            for (int i = 0; i < tmpCallCycleAdapter.getCount(); i++) {
                SMCallcycle callcycle = tmpCallCycleAdapter.getItem(i);
                if (callcycle.isChecked()) {
                    // Cleared for each checked row so no value from the previous row is carried
                    // into the next insert.
                    contentValues.clear();
                    contentValues.put("storecode", callcycle.getStorecode());
                    contentValues.put("route", callcycle.getRoute());
                    contentValues.put("beat", callcycle.getBeat());
                    contentValues.put("storename", callcycle.getStorename());
                    // A missing latitude or longitude is stored as "0.0".
                    contentValues.put("latitude", callcycle.getLatitude() != null ? callcycle.getLatitude() : "0.0");
                    contentValues.put("longitude", callcycle.getLongitude() != null ? callcycle.getLongitude() : "0.0");
                    contentValues.put("call_type", callcycle.getCallType());
                    contentValues.put("call_date", callcycle.getCallDate());
                    contentValues.put("call_type_order", callcycle.getCallTypeOrder());
                    // Adds each value returned by pdbh.insert to rowCount; only a positive total
                    // counts as success, and that total is what the toast shows.
                    rowCount += pdbh.insert("CALLCYCLE_" + baseForm.projectInfo.projectId, contentValues);
                }
            }
        }
        // On success the call cycle screen reloads its values, the search bar is hidden and the
        // menu restored; with nothing checked the total stays 0 and "Nothing Selected" is shown.
        if (rowCount > 0) {
            Toast.makeText(mCtx, rowCount + "Rows inserted", Toast.LENGTH_LONG).show();
            if (fragment instanceof SMCallcycleScreen) {
                ((SMCallcycleScreen) fragment).initValues(false);
                ((PlexiceActivity) mCtx).hideSearch();
                ((SMCallcycleScreen) fragment).initMenu(true);
            }
        } else {
            Toast.makeText(mCtx, "Nothing Selected", Toast.LENGTH_LONG).show();
        }
    }


    public void dettachFragment(BaseForm baseForm, Context mContext) {
    }

    /**
     * Replaces the content with the report screen without adding to the back stack, as do the
     * library, other attendance, stock report and visitor screens below.
     */
    public void startReport(FrameLayout containerView) {
        fragment = new SMFragmentReport(baseForm, containerView);
        FragmentTransaction transaction1 = manager.beginTransaction();
        transaction1.replace(containerView.getId(), fragment);
        transaction1.commit();

    }

    public void startLibrary(FrameLayout containerView) {
        fragment = new SMFragmentLibraryScreen(baseForm, containerView);
        FragmentTransaction transaction1 = manager.beginTransaction();
        transaction1.replace(containerView.getId(), fragment);
        transaction1.commit();
    }

    /**
     * Unlike the other start methods, the sync list is added to the back stack as "Sync List", and
     * the activity's addedFragmentCount is raised before the commit.
     */
    public void startSyncStatus(FrameLayout containerView) {
        fragment = new SMFragmentSyncListScreen(baseForm, scrn, containerView, null);
        FragmentTransaction transaction1 = manager.beginTransaction();
        transaction1.replace(containerView.getId(), fragment);
        transaction1.addToBackStack("Sync List");
        AppData.getInstance().mainActivity.addedFragmentCount++;
        transaction1.commit();
    }

    public void startOtherAttendance(FrameLayout containerView) {
        fragment = new SMOtherAttendance(baseForm, containerView);
        FragmentTransaction transaction1 = manager.beginTransaction();
        transaction1.replace(containerView.getId(), fragment);
        transaction1.commit();
    }

    public void createStockReport(FrameLayout containerView) {
        // Passes the Screen stored by the last performScreenNavigation call.
        fragment = new SMFragmentStockReport(baseForm, scrn);
        FragmentTransaction transaction1 = manager.beginTransaction();
        transaction1.replace(containerView.getId(), fragment);
        transaction1.commit();
    }

    public void createVisitorDetailScreen(FrameLayout containerView) {

        fragment = new SMVisitorDetailScreen(baseForm, scrn, containerView);
        FragmentTransaction transaction1 = manager.beginTransaction();
        transaction1.replace(containerView.getId(), fragment);
        transaction1.commit();
    }

    public void createVisitorScreen(FrameLayout containerView) {
        // Opens the visitor screen with four empty strings and false alongside the current Screen.
        fragment = new SMVisitorScreen(baseForm, scrn, "", "", "", "", false, containerView);
        FragmentTransaction transaction1 = manager.beginTransaction();
        transaction1.replace(containerView.getId(), fragment);
        transaction1.commit();
    }

    /**
     * Starts one HTML download for each report listed in the local REPORT_<projectId> table and
     * returns without waiting for them.
     */
    public void startReportRefresh(FrameLayout containerView) {

        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel auth = realm.where(AuthDetailModel.class)
                .findFirst();
        String mApiURL = auth.getApiUrl();
        String mToken = auth.getToken();
        String tableName = "REPORT" + "_" + baseForm.projectInfo.getProjectId();
        boolean isReportTableexist = pdbh.tableExists(tableName);
        // Credentials are the UserCredentials row with Id 1, used only to build the file names.
        final UserCredentials credentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        ArrayList<SMReport> listReport = new ArrayList<>();
        listReport.clear();
        listReport.addAll(pdbh.getUserLevelReport(tableName));

        for (int i = 0; i < listReport.size(); i++) {
            // Each report gets its own file, so downloads started in the same loop do not
            // overwrite one another.
            final String fileName = createReportFileName(credentials, auth, listReport.get(i).getId());
            String dlurl = mApiURL + "datalist-sync/smupdatedhtml?reportid=" + listReport.get(i).getId() + "&projectId=" + baseForm.projectInfo.projectId + "&dateTime=&reportType=html&storecode=null&attr1";
            ResponseFuture<File> download = Ion.with(mCtx).load(dlurl)
                    .setTimeout(480000)
                    .setHeader("Authorization", "Bearer " + auth.getToken())
                    .setHeader("Accept-Encoding", "gzip,deflate")
                    .write(new File(fileName));
            // Copies the loop index into a final local so the callback can find its own report in
            // listReport.
            final int finalI = i;
            download.setCallback(new FutureCallback<File>() {
                @Override
                public void onCompleted(Exception e, File result) {
                    if (e == null) {
                        // Only a successful download changes the popup title; failures are
                        // ignored, and the title is left alone when no popup is showing.
                        setLoadingTitle("Successfully downloaded " + listReport.get(finalI).getTitle() + " report");
                    }
                }
            });
        }
        // Closed after every download has been started; the URL, token and file names were already
        // built as strings.
        realm.close();


    }


    public String createReportFileName(UserCredentials credentials, AuthDetailModel auth, String id) {
        String fileLocation = Define.getLocationOfDLPdfFolder();
        // Joins folder, username, user id and report id with no separators; for example username
        // "rep", user id 7 and report 12 give the folder followed by "rep712.html".
        return fileLocation + credentials.getUsername() + auth.getUserId() + id + ".html";
    }

    /**
     * Does nothing while no popup is held.
     */
    public void setLoadingTitle(String title) {
        if (loadingView != null)
            loadingView.setTitle(title);
    }

    /**
     * Forwards only when the current fragment is a call cycle screen; otherwise nothing happens,
     * as in multiSync below.
     */
    public void multiReload() {
        if (fragment instanceof SMCallcycleScreen) {
            ((SMCallcycleScreen) fragment).multiReload();
        }
    }

    public void multiSync() {
        if (fragment instanceof SMCallcycleScreen) {
            ((SMCallcycleScreen) fragment).multiSync();
        }
    }
}
