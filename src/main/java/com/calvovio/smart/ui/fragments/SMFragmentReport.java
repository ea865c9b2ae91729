/*
 * Lists the reports stored in the current project's REPORT_<projectId> table and shows a
 * downloaded HTML copy of one when it is tapped. onViewCreated opens a Realm to read the user
 * credentials and auth details. initValues then wires the adapter, and getReport loads rows
 * through the SQLite helper. getHTMLReport starts one Ion download per report, writing each to the
 * file name that createReportFileName derives. A static PopupLoadingbar shows while downloads run.
 * Tapping a row replaces containerView's content with an SMWebView pointing at the local file.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.network.NetworkState;
import com.calvovio.network.NetworkUtil;
import com.calvovio.smart.data.model.SMReport;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.components.PopupLoadingbar;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 */
public class SMFragmentReport extends Fragment implements OnListFragmentInteractionListener {


    /**
     * Set in initValues from the host activity; checkNetwork and the Ion request use it.
     */
    Context context;
    /**
     * The adapter is given this same list instance, so getReport clears and refills it in place
     * and a notifyDataSetChanged is enough to redraw.
     */
    ArrayList<SMReport> listReport = new ArrayList<>();
    SMReportRecyclerViewAdapter adapterReport=null;
    RecyclerView rvReport;
    private PlexiceDBHelper pdbh;
    FrameLayout containerView=null;

    /**
     * Static, so every instance of this fragment shares one loader; showLoading dismisses any
     * existing one before replacing it.
     */
    public static PopupLoadingbar loadingView = null;
    UserCredentials credentials;
    AuthDetailModel auth;
    BaseForm baseForm=null;
    private OnListFragmentInteractionListener mListener;
    /**
     * Opened in onViewCreated and closed in onDestroyView; credentials and auth are read from it.
     */
    private Realm realm;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SMFragmentReport() {
    }

    /**
     * Suppressed because fragments normally rely on the no-argument constructor. baseForm and
     * containerView are set only here, and initValues, initMenu, getReport and startWebReport read
     * them.
     */
    @SuppressLint("ValidFragment")
    public SMFragmentReport(BaseForm baseForm,FrameLayout containerView) {
        this.containerView=containerView;
        this.baseForm=baseForm;
    }

    /**
     * Builds the fragment through the no-argument constructor with an empty arguments bundle.
     */
    public static SMFragmentReport newInstance(int columnCount) {
        SMFragmentReport fragment = new SMFragmentReport();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm_fragment_report_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Realm must be open before initValues, because getReport leads to getHTMLReport,
        // which builds file names from credentials and auth. Credentials come from the row whose
        // Id is 1, and auth from the first stored row.
        realm = Realm.getDefaultInstance();
        credentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        auth = realm.where(AuthDetailModel.class).findFirst();
        initValues(view);
        initMenu();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing and nulling here pairs with the getDefaultInstance call in onViewCreated, so
        // each created view holds one Realm reference.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    void initValues(View view){
        // Assumes the host is a PlexiceActivity; the cast throws for any other activity.
        context = (PlexiceActivity) getActivity();
        ((PlexiceActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.menu_report));
        baseForm.selectedTask = getActivity().getResources().getString(R.string.menu_report);

        // The adapter and rvReport are set only when the inflated root is itself a RecyclerView;
        // getReport uses rvReport as the Snackbar anchor.
        if (view instanceof RecyclerView) {
            mListener = this;

            rvReport= (RecyclerView) view;

            adapterReport = new SMReportRecyclerViewAdapter(listReport, mListener);
            rvReport.setAdapter(adapterReport);
        }
        getReport();
    }

    private void initMenu() {

        // Both menu collections are cleared before commands are added, so repeated calls do not
        // stack entries. Commands 1000 and 1001 are added when the start screen page differs from
        // the navigation page, otherwise 1001 and 1014.
        baseForm.mainMenu.clear();
        baseForm.menuObject.clear();
        if (baseForm.startScreenPgNumber != baseForm.naviPgNumber) {
            baseForm.addCommand(1000);
            baseForm.addCommand(1001);

        } else {
            baseForm.addCommand(1001);
            baseForm.addCommand(1014);
        }
        AppData.getInstance().mainActivity.setMenu(baseForm.menuObject);

    }


    void getReport() {
        pdbh = AppData.getInstance().dbHelper;
        // Each project has its own table; for project id 7 this reads REPORT_7.
        String tableName = "REPORT_" + baseForm.projectInfo.getProjectId();
        boolean exist = pdbh.tableExists(tableName);

        if (!exist) {
            Snackbar snackbar = Snackbar.make(rvReport, "SMReport table not found", Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else {
            showLoading();
            // The loader is shown before the query and stays up while getHTMLReport downloads; it
            // is hidden here only when the table yields no rows.
            listReport.clear();
            listReport.addAll(pdbh.getUserLevelReport(tableName));
            if (listReport.size() > 0) {
                getHTMLReport();
            } else {
                hideLoading();
                Snackbar snackbar = Snackbar.make(rvReport, "SMReport not found", Snackbar.LENGTH_SHORT);
                snackbar.show();
            }

        }
    }


    void setFilwPath() {

        // Only reports whose expected file already exists get a path; the others keep whatever
        // path they had.
        for (int i = 0; i < listReport.size(); i++) {
            if (fileCheck(createReportFileName(credentials, auth, listReport.get(i)))) {
                listReport.get(i).setPath(createReportFileName(credentials, auth, listReport.get(i)));
            }
        }
        adapterReport.notifyDataSetChanged();

    }


    boolean fileCheck(String filePath) {

        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }

    }


    @Override

    public void onListFragmentInteraction(SMReport item) {
        // The file name is recomputed from the current credentials rather than taken from the
        // item's stored path, and the web view opens only when that file exists on disk.
        if (fileCheck(createReportFileName(credentials, auth, item))) {
            startWebReport(item, createReportFileName(credentials, auth, item));
        } else {
            Snackbar snackbar = Snackbar.make(rvReport, "SMReport file not found", Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }


    public void getHTMLReport() {

        // The flag turns true as soon as the loop runs once, so the immediate hideLoading below
        // happens only for an empty list. Otherwise the last download callback or checkNetwork
        // hides the loader.
        boolean isReportsNeedToDownload = false;
        for (int i = 0; i < listReport.size(); i++) {
            isReportsNeedToDownload = true;
            // The network is checked once per report, so when offline each report triggers its own
            // Snackbar and hideLoading call and no download starts.
            if (checkNetwork()) {
                downloadHTMLReport(listReport.get(i), credentials, auth, i);
            }

            // The path is set to the expected file name whether or not a download started, so a
            // file left from an earlier run can still be opened.
            listReport.get(i).setPath(createReportFileName(credentials, auth, listReport.get(i)));

        }
        if (!isReportsNeedToDownload) {
            hideLoading();
            adapterReport.notifyDataSetChanged();
        }
    }


    boolean checkNetwork() {
        boolean isConnected = false;
        NetworkState networkState = NetworkUtil.getNetworkState(context);
        // Any status other than connecting, not connected or no status counts as connected.
        if (networkState.getStatus() != NetworkUtil.TYPE_CONNECTING
                && networkState.getStatus() != NetworkUtil.TYPE_NOT_CONNECTED
                && networkState.getStatus() != NetworkUtil.TYPE_NO_STATUS) {
            isConnected = true;
        } else {
            hideLoading();
            Snackbar snackbar = Snackbar.make(rvReport, NetworkUtil.getConnectivityStatusString(context), Snackbar.LENGTH_LONG);
            snackbar.show();
        }


        return isConnected;

    }

    public String createReportFileName(UserCredentials credentials, AuthDetailModel auth, SMReport item) {
        // Parts are joined with no separator: username user, user id 12 and report id 3 give
        // user123.html inside the download folder.
        return Define.getLocationOfDLPdfFolder() + credentials.getUsername() + auth.getUserId() + item.getId() + ".html";
    }


    void downloadHTMLReport(final SMReport report, UserCredentials credentials, AuthDetailModel auth, final int i) {

        setLoadingTitle("Downloading " + report.getTitle() + " report..");
        final String fileName = createReportFileName(credentials, auth, report);
        // The query carries the report id, the project id and the user id as storecode; dateTime
        // and attr1 are sent with no value.
        String apiUrl= auth.getApiUrl()+"datalist-sync/smupdatedhtml?reportId="+ report.getId()
                +"&projectId="+baseForm.projectInfo.projectId+
                "&dateTime&reportType=html&storecode="+auth.getUserId()+ "&attr1";

        // Ion writes the response straight to fileName with an eight-minute timeout (8 * 60 * 1000
        // ms) and a bearer token from auth. The callback runs once per report.
        Ion.with(context)
                .load(apiUrl)
                .setTimeout(8 * 60 * 1000)
                .setHeader("Authorization", "Bearer " + auth.getToken())
                .setHeader("Accept-Encoding", "gzip,deflate")
                .write(new File(fileName))
                .setCallback(new FutureCallback<File>() {
                    @Override
                    public void onCompleted(Exception e, File file) {
                        // On failure the path set in getHTMLReport stays; on success it is set
                        // again to the same file name.
                        if (e == null) {
                            setLoadingTitle("Successfully downloaded " + report.getTitle() + " report");
                            listReport.get(i).setPath(fileName);
                        }
                        // Only the callback for the last index hides the loader and refreshes the
                        // list; with three reports that is the one for i == 2.
                        if (listReport.size() == i + 1) {
                            hideLoading();
                            adapterReport.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void startWebReport(SMReport item, String fileName) {

        ((PlexiceActivity) getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        Fragment fragment = new SMWebView();
        Bundle bundle = new Bundle();
        bundle.putString("URL", "file:///" + fileName);
        bundle.putString("TITLE", item.getName());
        fragment.setArguments(bundle);
        FragmentTransaction ft = ((PlexiceActivity) getActivity()).getSupportFragmentManager().beginTransaction();
        // Replacing into containerView and adding to the back stack lets Back return to this list;
        // the activity's addedFragmentCount is bumped before commit.
        ft.replace(containerView.getId(), fragment);
        ft.addToBackStack("SMWebView");
        ((PlexiceActivity) getActivity()).addedFragmentCount++;
        ft.commit();


    }


    /**
     * A previous loader is dismissed before a new one is created, so at most one dialog from this
     * fragment shows at a time.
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

    public void hideLoading() {
        // With no loader, the dismiss call throws inside the try and is ignored, so repeated calls
        // have no effect.
        try {
            loadingView.dismiss();
            loadingView = null;
        } catch (Exception e) {
        }

    }

    public void setLoadingTitle(String title) {
        // Titles are dropped when no loader is showing, for example after checkNetwork has hidden
        // it.
        if (loadingView != null) {
            loadingView.setTitle(title);
        }
    }


}
