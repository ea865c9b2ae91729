/*
 * Shows the stores and routes that the database helper returns as next-day calls for a date chosen
 * in a spinner. onCreateView reads the project id from the "projecID" argument. initViews then
 * calls getData, which loads the distinct dates from the project's CALLCYCLE table into the
 * spinner. Each date selection queries that date's rows into a new list, and setupRecyclerView
 * builds a fresh inner adapter over it. Background and title colours come from the
 * StyleInitializer style map.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.Screen;
import com.calvovio.smart.data.model.SMCallcycle;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;

public class SMFragmentNextDayCallcycle extends Fragment {

    RecyclerView rvNextDayCallCycle;
    /**
     * Each spinner selection replaces this list with a new one, which is why setupRecyclerView
     * creates a new adapter rather than notifying the old one.
     */
    private ArrayList<SMCallcycle> lisNextDayCallCycle = new ArrayList<>();
    /**
     * getData reassigns this field before the spinner adapter is built, so the selection
     * listener's listDate.get(position) indexes the same list the spinner shows.
     */
    ArrayList<String> listDate = new ArrayList<>();
    private StyleInitializer styles;
    AppCompatSpinner spSelectDate;

    LinearLayout llTitle;
    private PlexiceDBHelper pdbh;
    private AdapterNextDayCallCycle adapterNextDayCallCycle;
    private String projectID;
    private PlexiceObject plexiceObject;
    private BaseForm baseForm;
    private Screen scrn;
    private String scrnGB;

    public SMFragmentNextDayCallcycle() {
    }

    /**
     * These values are held only in fields, not in the argument Bundle.
     */
    @SuppressLint("ValidFragment")
    public SMFragmentNextDayCallcycle(BaseForm baseForm, Screen scrn, String scrnGB) {
        this.baseForm = baseForm;
        this.scrn = scrn;
        this.scrnGB = scrnGB;
    }

    /**
     * The key is spelled "projecID", and onCreateView reads the same spelling, so both must change
     * together.
     */
    public static SMFragmentNextDayCallcycle newInstance(String projectID, BaseForm baseForm, Screen scrn, String scrnGB) {
        SMFragmentNextDayCallcycle sMFragmentNextDayCallcycle = new SMFragmentNextDayCallcycle(baseForm, scrn, scrnGB);
        Bundle bundle = new Bundle();
        bundle.putString("projecID", projectID);
        sMFragmentNextDayCallcycle.setArguments(bundle);

        return sMFragmentNextDayCallcycle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smfragment_next_day_callcycle, container, false);
        // This must run before initViews, because getData builds the table name from projectID.
        projectID = getArguments().getString("projecID");

        initViews(view);
        styleScreen(view);

        return view;
    }

    private void initViews(View view) {
        rvNextDayCallCycle = (RecyclerView) view.findViewById(R.id.rv_nextday_callcycle);
        llTitle = (LinearLayout) view.findViewById(R.id.ll_title);
        spSelectDate = (AppCompatSpinner) view.findViewById(R.id.sp_selectdate);

        // getData fills the spinner, so it has to come after spSelectDate is found.
        getData();

        // Only the first object of the screen is taken, and only when a screen was supplied.
        if (scrn != null) {
            plexiceObject = scrn.getPlexObjects().get(0);
        }
    }

    private void styleScreen(View view) {
        styles = StyleInitializer.getInstance(getActivity());
        // Style values are trimmed because Color.parseColor throws IllegalArgumentException on any
        // string it cannot parse, including stray whitespace.
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
        llTitle.setBackgroundColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
    }

    public void getData() {
        // An existing helper is reused; otherwise the shared one from AppData is taken.
        pdbh = (pdbh != null ? pdbh : AppData.getInstance().dbHelper);
        listDate.clear();
        lisNextDayCallCycle.clear();

        // If the table is missing, listDate stays empty. The spinner then has no items, no
        // selection fires, and the recycler view never gets an adapter.
        boolean isCallCycleTableExist = pdbh.tableExists("CALLCYCLE_" + projectID);
        if (isCallCycleTableExist) {
            listDate = pdbh.getNextDayCallCycleDistinctDate("CALLCYCLE_" + projectID);
        }

        setSpiiner();
    }

    public void setSpiiner() {
        // The Spinner reports its first item as selected on its first layout, so the first date's
        // rows appear without any user action.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listDate);
        dataAdapter.setDropDownViewResource(R.layout.spinner_textview);
        spSelectDate.setAdapter(dataAdapter);

        spSelectDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedView,
                                       int position, long id) {
                String date = listDate.get(position);

                // For project "7" and a selected date d, this queries CALLCYCLE_7 for rows with
                // date d, then rebuilds the list display.
                lisNextDayCallCycle = pdbh.getNextDayCallCycle("CALLCYCLE_" + projectID, date);
                setupRecyclerView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * A new layout manager and adapter are created on every call, once per date selection.
     */
    public void setupRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvNextDayCallCycle.setLayoutManager(mLayoutManager);

        adapterNextDayCallCycle = new AdapterNextDayCallCycle(lisNextDayCallCycle);
        rvNextDayCallCycle.setAdapter(adapterNextDayCallCycle);
        adapterNextDayCallCycle.notifyDataSetChanged();
    }

    /**
     * The adapter keeps its own reference to the list it was built with, so a later reassignment
     * of the fragment's field does not reach it.
     */
    class AdapterNextDayCallCycle extends RecyclerView.Adapter<AdapterNextDayCallCycle.MyViewHolder> {
        ArrayList<SMCallcycle> lisNextDayCallCycle;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvStoreName;
            TextView tvRoute;

            public MyViewHolder(View v) {
                super(v);
                tvStoreName = (TextView) v.findViewById(R.id.inc_storename);
                tvRoute = (TextView) v.findViewById(R.id.inc_route);
            }
        }

        public AdapterNextDayCallCycle(ArrayList<SMCallcycle> lisNextDayCallCycle) {
            this.lisNextDayCallCycle = lisNextDayCallCycle;
        }

        @Override
        public AdapterNextDayCallCycle.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nextday_callcycle, parent, false);
            return new AdapterNextDayCallCycle.MyViewHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(AdapterNextDayCallCycle.MyViewHolder holder, final int position) {
            // Each row shows only the store name and route of its call-cycle entry.
            final SMCallcycle smCallcycle = lisNextDayCallCycle.get(position);

            holder.tvStoreName.setText(smCallcycle.getStorename());
            holder.tvRoute.setText(smCallcycle.getRoute());
        }

        @Override
        public int getItemCount() {
            return lisNextDayCallCycle.size();
        }
    }
}
