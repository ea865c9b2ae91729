/*
 * Shows stock rows for one store, filtered by the family picked in a spinner. onCreateView finds
 * the views, colours the background and resolves the store code and user name in initVals. It then
 * loads the spinner options with getFamily, rebuilds the menu and wires the spinner. Each
 * selection queries the project's stock table for that type and store. It then swaps a new
 * FragmentStock holding those rows into the container.
 */
package com.calvovio.smart.ui.screens;

import android.annotation.SuppressLint;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.entity.Screen;
import com.calvovio.smart.ui.fragments.FragmentStock;
import com.calvovio.smart.utils.Utilities;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;

import java.util.ArrayList;

public class SMFragmentStockReport extends Fragment {

    private PlexiceDBHelper pdbh;
    private RelativeLayout _rlContainer;
    private String taskId, storeCode, userId, projectId;
    private StyleInitializer styles;
    private ArrayList<String> arrOrderType;
    private Utilities utilities;
    private Spinner _spnOrderType;
    private View rootView;
    private Button _btnBack;
    private Screen scrn;
    BaseForm baseForm;
    ProjectInfo projectInfo;

    public SMFragmentStockReport() {
    }

    /**
     * The form must build the screen through this constructor, because initVals and initMenu read
     * baseForm and projectInfo.
     */
    @SuppressLint("ValidFragment")
    public SMFragmentStockReport(BaseForm baseForm, Screen scrn) {
        this.baseForm = baseForm;
        this.scrn = scrn;
        this.projectInfo = baseForm.projectInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_stockreport, container, false);
        initViews();
        styleScreen(rootView);
        initVals();
        initMenu();
        setupAdapter();
        return rootView;
    }

    private void initViews() {
        _spnOrderType = (Spinner) rootView.findViewById(R.id.spin_ordertype);
        _rlContainer = (RelativeLayout) rootView.findViewById(R.id.container);
        _btnBack = (Button) rootView.findViewById(R.id.btn_back);
    }

    private void styleScreen(View view) {
        styles = StyleInitializer.getInstance(getActivity());
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));

    }

    private void initVals() {
        AppData.getInstance().mainActivity.toolbar.setTitle("Stock Report");
        pdbh = (pdbh != null) ? pdbh : AppData.getInstance().dbHelper;
        projectId = projectInfo.projectId;
        String storecode = "";

        Realm realm = Realm.getDefaultInstance();
        // When the project's StockMasterUser entry is "Yes", ignoring case, the stock is keyed by
        // the logged-in user's id, so a user id of 42 gives the store code "42". Otherwise the
        // form's Storecode value is used.
        if (pdbh.gettypemasterstring(projectInfo.projectId, "StockMasterUser", "No").equalsIgnoreCase("Yes")) {
            AuthDetailModel authDetailModel = realm.where(AuthDetailModel.class).findFirst();
            storecode = Long.toString(authDetailModel.getUserId());
            storeCode = storecode;
        } else {
            storeCode = baseForm.mpCont.get("Storecode");
            storecode = baseForm.mpCont.get("Storecode");
        }
        // The user name comes from the credentials record whose Id is 1. The realm is closed only
        // after both records have been read into plain Strings, so nothing read from it is used
        // after close.
        UserCredentials cr = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        userId = cr.getUsername();
        realm.close();
        // The families returned for this store and project become the spinner options; storecode
        // and storeCode hold the same value at this point.
        arrOrderType = pdbh.getFamily(storecode, projectId);
        utilities = new Utilities(getContext());
        baseForm.selectedTask = "Stock Report";
    }

    private void initMenu() {
        baseForm.mainMenu.clear();
        baseForm.menuObject.clear();

        // Add commands to Main Menu
        if (baseForm.startScreenPgNumber != baseForm.naviPgNumber) {
            baseForm.addCommand(1000);

            baseForm.addCommand(1001);

        } else {
            baseForm.addCommand(1001);
        }
        baseForm.setMenuForActivity();
    }

    private void setupAdapter() {
        // When getFamily returns null, no adapter or listener is set, and the container stays
        // empty.
        if (arrOrderType!=null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_textview, arrOrderType);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
            _spnOrderType.setAdapter(adapter);
            _spnOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String option = _spnOrderType.getSelectedItem().toString();
                    changeFragments(option);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    private void changeFragments(String option) {
        FragmentStock fs = new FragmentStock(baseForm);
        // For project 7, option Milk and store S1 this gives: select * from STOCK_7 where type =
        // 'Milk' AND storeCode = 'S1'.
        String query = "select * from STOCK_"+projectId+" where type = "+DatabaseUtils.sqlEscapeString(String.valueOf(option))+" AND storeCode = "+DatabaseUtils.sqlEscapeString(String.valueOf(storeCode));
        fs.lstSummary = pdbh.getStockdata(query);
        FragmentTransaction ft1 = getActivity().getSupportFragmentManager().beginTransaction();
        // replace removes the previous FragmentStock, so the container shows only the stock for
        // the latest selection.
        ft1.replace(R.id.container, fs);
        ft1.commit();
    }
}
