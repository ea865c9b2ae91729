/*
 * Shows a list of library categories read from the project's DOCMASTER table and opens a details
 * fragment when one is tapped. The fragment is its own click listener: it passes itself to
 * SMLibraryRecyclerViewAdapter, and a row tap comes back through onListFragmentInteractionLib to
 * startLibraryDetails. onViewCreated runs a fixed sequence of setup steps, where each step depends
 * on fields set by the step before it. The baseForm and containerView fields come only from the
 * two-argument constructor or newInstance, and the menu, data and navigation steps read them.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.smart.data.helpers.LibraryHelper;
import com.calvovio.smart.data.model.SMLibrary;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.components.PopupLoadingbar;

import java.util.ArrayList;

public class SMFragmentLibraryScreen extends Fragment implements OnListFragmentInteractionListenerLib {
    private static final String TAG = "SMFragmentLibraryScreen";

    /**
     * The adapter holds this same list instance, so prepareDocData clears and refills it in place
     * rather than replacing it.
     */
    ArrayList<SMLibrary> listLibrary = new ArrayList<>();

    Context context;
    AuthDetailModel auth;
    UserCredentials credentials;

    RecyclerView rvLibrary;

    SMLibraryRecyclerViewAdapter adapterLibrary = null;

    private OnListFragmentInteractionListenerLib mListener;

    private PlexiceDBHelper pdbh;
    FrameLayout containerView = null;
    BaseForm baseForm = null;

    public SMFragmentLibraryScreen() {
    }

    private Screen scrn;
    private String scrnGB;

    /**
     * baseForm, containerView and projectInfo are kept only in fields, not in the argument Bundle,
     * so they exist only on an instance built through this constructor.
     */
    @SuppressLint("ValidFragment")
    public SMFragmentLibraryScreen(BaseForm baseForm, FrameLayout containerView) {
        this.baseForm = baseForm;
        this.projectInfo = baseForm.projectInfo;
        this.containerView = containerView;
    }

    private ProjectInfo projectInfo;

    /**
     * The project string is stored in the arguments under the key "Page".
     */
    public static SMFragmentLibraryScreen newInstance(String project, BaseForm baseForm, FrameLayout containerView) {
        SMFragmentLibraryScreen fragment = new SMFragmentLibraryScreen(baseForm, containerView);
        Bundle args = new Bundle();
        args.putString("Page", project);
        fragment.setArguments(args);
        return fragment;
    }

    public static PopupLoadingbar loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        return inflater.inflate(R.layout.sm_fragment_library_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // Order matters: initValues sets pdbh and mListener before prepareDocData queries the
        // table and setupRecyclerView hands the listener to the adapter, and initViews must come
        // first because the Snackbar is anchored on rvLibrary.
        initViews(view);
        initValues();
        initMenu();
        prepareDocData();
        setupRecyclerView();
    }

    private void initViews(View view){
        rvLibrary = (RecyclerView) view.findViewById(R.id.LibraryList);
    }

    /**
     * Takes the shared database helper from AppData and sets the action bar title and
     * baseForm.selectedTask to the library menu string. alterDocMasterColumns runs here so it is
     * called before any library rows are read.
     */
    void initValues() {
        pdbh = AppData.getInstance().dbHelper;
        context = (PlexiceActivity) getActivity();
        ((PlexiceActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.menu_library));
        baseForm.selectedTask = getActivity().getResources().getString(R.string.menu_library);
        mListener = this;

        // initMenu reads AppData's mainActivity to publish the menu, so it must be assigned here
        // first.
        AppData.getInstance().mainActivity = (PlexiceActivity) getActivity();
        LibraryHelper.alterDocMasterColumns(pdbh, projectInfo);
    }

    public void setupRecyclerView() {
        adapterLibrary = new SMLibraryRecyclerViewAdapter(listLibrary, mListener);
        rvLibrary.setAdapter(adapterLibrary);
        adapterLibrary.notifyDataSetChanged();
    }

    /**
     * Rebuilds the form menu from scratch. Commands 1000 and 1001 are added when the start screen
     * page differs from the current navigation page; otherwise only 1001 is added.
     */
    private void initMenu() {
        baseForm.mainMenu.clear();
        baseForm.menuObject.clear();

        if (baseForm.startScreenPgNumber != baseForm.naviPgNumber) {
            baseForm.addCommand(1000);
            baseForm.addCommand(1001);
        } else {
            baseForm.addCommand(1001);
        }
        AppData.getInstance().mainActivity.setMenu(baseForm.menuObject);
    }

    void prepareDocData() {
        // For a project id of "42" this gives the table name "DOCMASTER_42".
        String tableName = "DOCMASTER_" + baseForm.projectInfo.getProjectId();
        boolean isTableExist = pdbh.tableExists(tableName);
        // With no table, the list keeps whatever it held before, which is empty on first load, and
        // a short Snackbar is shown instead.
        if (!isTableExist) {
            Snackbar.make(rvLibrary, "SMLibrary table not found", Snackbar.LENGTH_SHORT).show();
        } else {
            // Clearing first keeps a recreated view from showing every row twice.
            listLibrary.clear();
            listLibrary.addAll(LibraryHelper.getLibraryList(pdbh, tableName));
        }
    }

    /**
     * The details fragment receives the tapped item's category and the project id. It replaces
     * whatever is in containerView and is pushed on the back stack as "LibraryDetails", so Back
     * returns to this list. The activity's addedFragmentCount is raised before commit.
     */
    public void startLibraryDetails(SMLibrary smLibrary) {
        SMFragmentLibraryDetails frag = new SMFragmentLibraryDetails(baseForm, containerView);
        Bundle arguments = new Bundle();
        arguments.putString("category", smLibrary.getCategory());
        arguments.putString("project", baseForm.projectInfo.getProjectId());
        frag.setArguments(arguments);

        FragmentTransaction ft = ((PlexiceActivity) getActivity()).getSupportFragmentManager().beginTransaction();
        ft.replace(containerView.getId(), frag);
        ft.addToBackStack("LibraryDetails");
        ((PlexiceActivity) getActivity()).addedFragmentCount++;
        ft.commit();
    }

    @Override
    public void onListFragmentInteractionLib(SMLibrary item) {
        startLibraryDetails(item);
    }
}
