/*
 * Lists the project's pending call-cycle stores as checkboxes and moves the checked stores into
 * today's call cycle. onCreateView finds the views, reads the arguments, loads the pending rows,
 * styles the screen and attaches the button handler, in that order. Check state lives on each
 * SMCallcycle object: the adapter writes it and the button handler reads it. On a click, each
 * checked, enabled store is tested against the CALLCYCLE table; free stores get call_type TODAY
 * and rejected ones are unchecked. A toast then reports the result, and the parent
 * SMCallcycleScreen is refreshed when anything changed.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.entity.Screen;
import com.calvovio.smart.data.model.SMCallcycle;
import com.calvovio.smart.ui.screens.SMCallcycleScreen;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;

import java.util.ArrayList;

public class SMFragmentPendingCallcycle extends Fragment {
    RecyclerView rvPendingCallCycle;
    /**
     * getData replaces this list with the helper's result before setupRecyclerView, so the adapter
     * and the click handler read the same object.
     */
    ArrayList<SMCallcycle> lisPendingCallCycle = new ArrayList<>();
    AdapterPendingCallCycle adapterPendingCallCycle;
    Realm mRealm;
    Button btAddToCallCycle;
    TextView tvRoute, tvDate;
    private String projectID = "";
    private PlexiceDBHelper pdbh;
    private StyleInitializer styles;
    private String route;
    private int position;
    /**
     * This is the parent screen, refreshed after stores are moved to today.
     */
    SMCallcycleScreen smCallcycleScreen;
    private PlexiceObject plexiceObject;
    private BaseForm baseForm;
    private Screen scrn;
    private String scrnGB;

    public SMFragmentPendingCallcycle() {
    }

    /**
     * These references are held only in fields, not in the argument Bundle.
     */
    @SuppressLint("ValidFragment")
    public SMFragmentPendingCallcycle(SMCallcycleScreen smCallcycleScreen, BaseForm baseForm, Screen scrn, String scrnGB) {
        this.smCallcycleScreen = smCallcycleScreen;
        this.baseForm = baseForm;
        this.scrn = scrn;
        this.scrnGB = scrnGB;
    }

    /**
     * The project id, route and list position go into the arguments under "projecID", "route" and
     * "position", and initValues reads them back with the same keys.
     */
    public static SMFragmentPendingCallcycle newInstance(String routeId, String projectID, SMCallcycleScreen smCallcycleScreen, int position,
                                                         BaseForm baseForm, Screen scrn, String scrnGB) {
        SMFragmentPendingCallcycle sMFragmentPendingCallcycle = new SMFragmentPendingCallcycle(smCallcycleScreen, baseForm, scrn, scrnGB);
        Bundle bundle = new Bundle();
        bundle.putString("projecID", projectID);
        bundle.putString("route", routeId);
        bundle.putInt("position", position);
        sMFragmentPendingCallcycle.setArguments(bundle);

        return sMFragmentPendingCallcycle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm_frag_pending_callcycle, container, false);

        initViews(view);
        // initValues needs tvDate from initViews and loads the list that the click handler
        // iterates; styleScreen needs btAddToCallCycle.
        initValues();
        styleScreen(view);
        initlistener();
        return view;
    }

    private void initViews(View view) {
        rvPendingCallCycle = (RecyclerView) view.findViewById(R.id.rv_pending_callcycle);
        btAddToCallCycle = (Button) view.findViewById(R.id.bt_addtocallcycle);
        tvRoute = (TextView) view.findViewById(R.id.tv_callCycleRoute);
        tvDate = (TextView) view.findViewById(R.id.tv_callCycleDate);
    }

    private void initValues() {
        if (scrn != null) {
            plexiceObject = scrn.getPlexObjects().get(0);
        }
        // An existing helper is reused; otherwise the shared one from AppData is taken.
        pdbh = (pdbh != null ? pdbh : AppData.getInstance().dbHelper);

        projectID = getArguments().getString("projecID");
        route = getArguments().getString("route");
        position = getArguments().getInt("position");

        // The header date is whatever the database helper returns as the current date.
        tvDate.setText(pdbh.getCurrentDate());
        tvRoute.setText("Today's Route : ");

        getData();
    }

    private void styleScreen(View view) {
        styles = StyleInitializer.getInstance(getActivity());
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
        btAddToCallCycle.setBackgroundColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
    }

    private void initlistener() {
        btAddToCallCycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isAlreadyExist records that at least one selected store was rejected, and
                // isUpate that at least one row was changed; together they choose the message.
                boolean isAlreadyExist = false;
                boolean isUpate = false;
                ArrayList<SMCallcycle> listChecked = new ArrayList<>();
                for (SMCallcycle smCallcycle : lisPendingCallCycle) {
                    // Disabled rows are skipped even if their model is checked, because the
                    // adapter disables those checkboxes and the user cannot clear them.
                    if (smCallcycle.isChecked && !smCallcycle.isDisableInPending()) {
                        listChecked.add(smCallcycle);
                    }
                }
                if (listChecked.size() > 0) {
                    for (SMCallcycle smCallcycle : listChecked) {
                        // Quotes are doubled so the store code stays a SQL literal
                        String safeStorecode = String.valueOf(smCallcycle.storecode).replace("'", "''");
                        // The where clause matches rows for this store code whose call_type is
                        // neither PENDING nor NEXT, compared case-insensitively. For example, an
                        // existing TODAY row makes the store count as already present.
                        boolean isAvalable = pdbh.isStoreAvailable(projectID, " Where storecode = '" + safeStorecode + "' and call_type<>'PENDING' COLLATE NOCASE and  call_type<>'NEXT' COLLATE NOCASE");

                        if (!isAvalable) {
                            // Every row with this store code in CALLCYCLE_<project> gets call_type
                            // TODAY, with quotes doubled the same way as in the lookup.
                            ContentValues dataLine = new ContentValues();
                            dataLine.put("call_type", "TODAY");
                            pdbh.updateVals("CALLCYCLE_" + projectID, dataLine, "storecode='" + String.valueOf(smCallcycle.getStorecode()).replace("'", "''") + "'");
                            isUpate = true;
                        } else {
                            // A rejected store is unchecked in its model, so the
                            // notifyDataSetChanged below redraws its box as cleared.
                            smCallcycle.setChecked(false);
                            isAlreadyExist = true;
                        }
                    }

                    // With three stores checked and one already present, two rows are updated and
                    // both flags are true. The user then sees "Some stores are already exist!" and
                    // the parent is refreshed. If all three are rejected, only "Stores are already
                    // exist!" appears.
                    if (isAlreadyExist) {
                        adapterPendingCallCycle.notifyDataSetChanged();
                        if (isUpate) {
                            Toast.makeText(getActivity(), "Some stores are already exist!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "Stores are already exist!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (isUpate) {
                        // The parent screen is refreshed only when at least one row was changed.
                        smCallcycleScreen.initValues(true);
                    }
                } else {
                    // This branch also runs when every checked row is disabled, since those rows
                    // were filtered out above.
                    Toast.makeText(getActivity(), "Please select store!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void getData() {
        lisPendingCallCycle.clear();

        // If the table is missing, the list stays empty and the adapter shows no rows.
        boolean isCallCycleTableExist = pdbh.tableExists("CALLCYCLE_" + projectID);
        if (isCallCycleTableExist) {
            lisPendingCallCycle = pdbh.getPendingCallCycle(projectID);
        }
        setupRecyclerView();
    }

    public void setupRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvPendingCallCycle.setLayoutManager(mLayoutManager);

        adapterPendingCallCycle = new AdapterPendingCallCycle(lisPendingCallCycle);
        rvPendingCallCycle.setAdapter(adapterPendingCallCycle);
        adapterPendingCallCycle.notifyDataSetChanged();
    }

    class AdapterPendingCallCycle extends RecyclerView.Adapter<AdapterPendingCallCycle.MyViewHolder> {
        ArrayList<SMCallcycle> lisPendingCallCycle;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public MyViewHolder(View v) {
                super(v);
                checkBox = (CheckBox) v.findViewById(R.id.ipc_checkbox);
            }
        }

        public AdapterPendingCallCycle(ArrayList<SMCallcycle> lisPendingCallCycle) {
            this.lisPendingCallCycle = lisPendingCallCycle;
        }

        @Override
        public AdapterPendingCallCycle.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_callcycle, parent, false);
            return new AdapterPendingCallCycle.MyViewHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(AdapterPendingCallCycle.MyViewHolder holder, final int position) {
            final SMCallcycle smCallcycle = lisPendingCallCycle.get(position);

            holder.checkBox.setText(smCallcycle.getStorename());
            // The old listener is removed before setChecked. Otherwise, binding a recycled holder
            // would fire the previous row's listener and overwrite that row's checked state.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(smCallcycle.isChecked);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The check state is saved on the model, so it survives view recycling and is
                    // what the button handler reads.
                    smCallcycle.setChecked(isChecked);
                }
            });
            // Rows marked disabled in pending cannot be toggled; they show their stored checked
            // state only.
            holder.checkBox.setEnabled(!smCallcycle.isDisableInPending());
        }

        @Override
        public int getItemCount() {
            return lisPendingCallCycle.size();
        }
    }

}
