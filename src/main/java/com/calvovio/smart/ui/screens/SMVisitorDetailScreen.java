/*
 * Lists the distinct visitor entries recorded for the project and opens SMVisitorScreen in the
 * shared container, either filled from a tapped visitor or blank. onCreateView reads the in and
 * out time settings and checks whether any Visit entries exist. If there are none and the in-time
 * setting is unset or "0", it swaps in the blank screen at once. onResume reloads the list every
 * time, and an empty result also replaces this fragment with the blank screen.
 */
package com.calvovio.smart.ui.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.smart.data.model.SMVisitMaster;
import com.calvovio.smart.ui.adapters.SMVisitorListAdapter;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.ui.baseform.BaseForm;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;

public class SMVisitorDetailScreen extends Fragment {

    private View rootView;
    private Context mCtx;
    private ListView lstVisitors;
    private PlexiceDBHelper pdbh;
    private ArrayList<SMVisitMaster> lstEmployees = new ArrayList<SMVisitMaster>();
    private SMVisitorListAdapter visitorListItemAdapter;
    private Context aCtx;
    private String inTime, outTime, userId, iconDisplayName, storeCode, storeName;
    private boolean isOldEntry;
    Fragment frag1 = null;
    BaseForm baseForm;
    private Screen scrn;
    ProjectInfo projectInfo;
    FrameLayout containerView;

    public SMVisitorDetailScreen() {
    }

    /**
     * Holds the form, screen and container that the SMVisitorScreen replacements are built with.
     */
    @SuppressLint("ValidFragment")
    public SMVisitorDetailScreen(BaseForm baseForm, Screen scrn, FrameLayout containerView) {
        this.baseForm = baseForm;
        this.scrn = scrn;
        projectInfo = baseForm.projectInfo;
        this.containerView = containerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // pdbh falls back to the shared AppData helper only when it is not already set.
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        initListView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.visitor, container, false);
        mCtx = getActivity();
        initViews();
        // The helper has to be set here, because initFlags and initVals query it next.
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        initFlags();
        initVals();
        initMenu();



        // When there are no earlier Visit entries and the in-time setting is "0" or unset, a blank
        // entry screen opens in the container straight away.
        if (isOldEntry == false) {
            if (inTime != null && !inTime.equalsIgnoreCase("0")) {

                Calendar cl = Calendar.getInstance();
                long datetime = cl.getTimeInMillis();
            } else {
                SMVisitorScreen frag1 = new SMVisitorScreen(baseForm, scrn, "", "", "", "", false, containerView);
                FragmentTransaction transaction1 = getActivity().getSupportFragmentManager().beginTransaction();

                transaction1.replace(containerView.getId(), frag1);

                transaction1.commit();
            }
        }
        return rootView;
    }


    private void initViews() {

        lstVisitors = (ListView) rootView.findViewById(R.id.lst_visitors);

    }

    private void initFlags() {

        // Both settings default to "0" when the project has no value.
        inTime = pdbh.gettypemasterstring(projectInfo.projectId, "visitorInTime", "0");
        outTime = pdbh.gettypemasterstring(projectInfo.projectId, "visitorOutTime", "0");
    }

    private void initVals() {

        AppData.getInstance().mainActivity.toolbar.setTitle("Visitor");
        Realm realm = Realm.getDefaultInstance();
        // The user id comes from the first AuthDetailModel stored in Realm.
        AuthDetailModel adm = realm.where(AuthDetailModel.class).findFirst();
        userId = Long.toString(adm.getUserId());
        realm.close();
        iconDisplayName = "Visit";
        // isOldEntry is true when getVistorsCount finds at least one entry under the "Visit"
        // display name.
        isOldEntry = (pdbh.getVistorsCount(projectInfo.projectId, iconDisplayName) > 0) ? true : false;
    }

    private void initMenu() {
        baseForm.mainMenu.clear();
        baseForm.menuObject.clear();
        // The command pair depends on whether the navigation page differs from the start page:
        // 1000 and 1001 away from it, 1001 and 1013 on it.
        if (baseForm.startScreenPgNumber != baseForm.naviPgNumber) {
            baseForm.addCommand(1000);
            baseForm.addCommand(1001);
        } else {
            baseForm.addCommand(1001);
            baseForm.addCommand(1013);
        }

        // The menu is pushed to the main activity only after both commands have been added.
        AppData.getInstance().mainActivity.setMenu(baseForm.menuObject);

    }

    private void initListView() {
        // An empty result replaces this fragment with a blank visitor screen instead of showing an
        // empty list.
        lstEmployees = pdbh.getDistinctVistitorsNew(projectInfo.projectId, iconDisplayName);
        if (lstEmployees.size() > 0) {
            visitorListItemAdapter = new SMVisitorListAdapter(mCtx, lstEmployees);
            lstVisitors.setAdapter(visitorListItemAdapter);
            visitorListItemAdapter.notifyDataSetChanged();
            initMenu();
            lstVisitors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                    // The tapped row's employee id, store code, name and organisation fill the
                    // visitor screen, passed with true where the blank screens pass false.
                    SMVisitorScreen frag1 = new SMVisitorScreen(baseForm, scrn, lstEmployees.get(position).getEmployee_id(),
                            lstEmployees.get(position).getStorecode(), lstEmployees.get(position).getEmployee_name(), lstEmployees.get(position).getOrganization(), true, containerView);

                    FragmentTransaction transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction1.replace(containerView.getId(), frag1);
                    transaction1.commit();

                }
            });
        } else {
            SMVisitorScreen frag1 = new SMVisitorScreen(baseForm, scrn, "", "", "", "", false, containerView);
            FragmentTransaction transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
            transaction1.replace(containerView.getId(), frag1);
            transaction1.commit();
        }
    }
}
