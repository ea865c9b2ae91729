/*
 * Shows the sales lines held in the static lstSummary in a RecyclerView, lets the user edit each
 * line's quantity against the stock figure shown beside it, and hands the whole list to the parent
 * SMSalesOrderSummaryScreen on save. The constructor takes the parent from
 * baseForm.smScreenManager.fragment, and onCreateView then binds views, applies colours, attaches
 * listeners and builds the adapter, in that order. The adapter writes accepted quantities straight
 * into lstSummary and raises or clears parentfrag.isBackAlert. The list must be filled before the
 * view is created, because the adapter keeps the list object it was given.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.smart.data.model.SMSalesMaster;
import com.calvovio.smart.ui.screens.SMSalesOrderSummaryScreen;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FragmentDetailsSL extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentDetailsSL";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static String ticketNo,storeCode;
    private Button _btnSave, _btnBack;
    /**
     * Shared by every instance; the adapter holds the reference taken in setupRecyclerView, while
     * onClick and the text watchers read this static field each time, so both must point to the
     * same list object.
     */
    public static ArrayList<SMSalesMaster> lstSummary = new ArrayList<>();

    private RecyclerView _recyclerView;
    private SalesDetailsAdapter sadapter;
    private BaseForm baseForm;
    private StyleInitializer styles;
    /**
     * Set once in the constructor; it stays null when the screen manager holds no fragment, since
     * casting null yields null.
     */
    SMSalesOrderSummaryScreen parentfrag = null;

    private String mParam1;
    private String mParam2;

    @SuppressLint("ValidFragment")
    public FragmentDetailsSL(BaseForm baseForm) {
        this.baseForm = baseForm;
        this.baseForm.selectedTask = "OrderOP";
        parentfrag = (SMSalesOrderSummaryScreen)baseForm.smScreenManager.fragment;
    }
    /**
     * Creates a new FragmentSL instance using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentSL.
     */
    public static FragmentSL newInstance(String param1, String param2) {
        FragmentSL fragment = new FragmentSL();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when this fragment is built through the constructor, which sets none,
        // so both params stay null then.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sl_details, container, false);

        // initViews must run first because the two styling calls use the buttons, and styleScreen
        // must precede applyStylestoButton because it sets the styles field that the latter reads.
        initViews(v);
        styleScreen(v);
        applyStylestoButton();
        initListenes();
        setupRecyclerView();
        // Pan mode shifts the window up when the keyboard opens rather than resizing it, so the
        // focused quantity field stays in view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return v;
    }

    private void styleScreen(View view) {
        styles = StyleInitializer.getInstance(getActivity());

        // Color.parseColor throws IllegalArgumentException on a malformed colour string, and trim
        // drops surrounding spaces it would otherwise reject.
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
        // These flat backgrounds are replaced moments later by the state-list drawable in
        // applyStylestoButton.
        _btnSave.setBackground(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor").trim())));
        _btnBack.setBackground(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor").trim())));
    }

    private void applyStylestoButton() {

        GradientDrawable backgroundColorNormal = new GradientDrawable();
        backgroundColorNormal.setColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
        backgroundColorNormal.setCornerRadius(4);

        ColorDrawable backgroundColorPressed = new ColorDrawable(Color.parseColor(styles.getStyles().get("TertiaryColor").trim()));
        ColorDrawable backgroundColorDisabled = new ColorDrawable(Color.parseColor("#C6C6C6"));

        StateListDrawable stateDrawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so pressed is tested before
        // enabled, and a pressed button shows the tertiary colour rather than the primary one.
        stateDrawable.addState(new int[] {android.R.attr.state_pressed}, backgroundColorPressed);
        stateDrawable.addState(new int[] {android.R.attr.state_enabled}, backgroundColorNormal);
        stateDrawable.addState(new int[] {-android.R.attr.state_enabled}, backgroundColorDisabled);

        // setBackground exists only from API 16; older devices need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)

        {
            _btnSave.setBackground(stateDrawable);
            _btnBack.setBackground(stateDrawable);
        } else {
            _btnSave.setBackgroundDrawable(stateDrawable);
            _btnBack.setBackgroundDrawable(stateDrawable);
        }

        // ColorStateList also takes the first match, and the empty set matches any state, so it
        // must stay last as the default.
        int[][] states = new int[][] {
                new int[] {-android.R.attr.state_enabled}, // disabled
                new int[] {android.R.attr.state_pressed},  // pressed
                new int[] { }                              // default
        };

        // Text colours pair with the background states: grey when disabled, primary when pressed
        // (over a tertiary background), tertiary otherwise (over a primary background).
        int[] colors = new int[] {
                Color.parseColor("#A2A2A2"),
                Color.parseColor(styles.getStyles().get("PrimaryColor").trim()),
                Color.parseColor(styles.getStyles().get("TertiaryColor").trim())
        };

        ColorStateList textStateDrawable = new ColorStateList(states, colors);

        _btnBack.setTextColor(textStateDrawable);
        _btnSave.setTextColor(textStateDrawable);

    }

    private void initViews(View v) {
        _btnBack = (Button)v.findViewById(R.id.btn_back_sl);
        _btnSave = (Button)v.findViewById(R.id.btn_save);
        _recyclerView = (RecyclerView)v.findViewById(R.id.recycler_view);
    }

    private void initListenes() {

        _btnSave.setOnClickListener(this);
        _btnBack.setOnClickListener(this);

    }

    private void setupRecyclerView() {

        // The adapter wraps lstSummary itself, so quantity edits land in the same objects that
        // save later sends.
        sadapter = new SalesDetailsAdapter(lstSummary);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        _recyclerView.setLayoutManager(mLayoutManager);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        _recyclerView.setAdapter(sadapter);
        sadapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id){
            case R.id.btn_save:
                // Stays true only when every line has stock at or above its quantity, and stops at
                // the first failure; for example sac 5 and qty 7 gives false, and an empty list
                // gives true.
                boolean validation = true;
                for(SMSalesMaster sm : lstSummary) {
                    if(!((sm.sac >= sm.qty))) {
                        validation = false;
                        Log.d(TAG,TAG+" Validation"+sm.sac+"<"+sm.qty+":"+!(sm.sac >= sm.qty));
                        break;
                    }
                }
                    // Save is called whether or not validation passed; the flag is passed on, and
                    // a positive result clears isBackAlert.
                    if(parentfrag != null) {
                        if (parentfrag.saveOrDetails(lstSummary,validation) > 0) {
                            parentfrag.isBackAlert = false;
                        }
                    }
                break;
            case R.id.btn_back_sl:
                    // This branch calls parentfrag directly, so it depends on the constructor
                    // having found the parent screen.
                    baseForm.selectedTask = "OrderOP";
                    parentfrag.onResume();

                break;
            default:break;

        }
    }

    private class SalesDetailsAdapter extends RecyclerView.Adapter<SalesDetailsAdapter.MyViewHolder> {
        private ArrayList<SMSalesMaster> salesMasterList;
        private Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView _txtDesc, _txtPKD, _txtMRP, _txtCS;
            public EditText _etQTY;
            // watcher currently attached to _etQTY, replaced on every bind
            public TextWatcher qtyWatcher;
            public MyViewHolder(View view) {
                super(view);

                _txtDesc  = (TextView)view.findViewById(R.id.txtDescription);
                _txtPKD  = (TextView)view.findViewById(R.id.txtPKD);
                _txtMRP  = (TextView)view.findViewById(R.id.txtMRP);
                _txtCS = (TextView)view.findViewById(R.id.txtCS);
                _etQTY = (EditText)view.findViewById(R.id.etQTY);

            }
        }

        public SalesDetailsAdapter(ArrayList<SMSalesMaster> salesMasterList) {
            this.salesMasterList = salesMasterList;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_sales_details, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // A recycled holder still carries the previous row's watcher; removing it before the
            // setText calls below keeps those calls from writing into the old row's entry.
            if (holder.qtyWatcher != null) {
                holder._etQTY.removeTextChangedListener(holder.qtyWatcher);
            }

            // Each bind clears the flag; it is raised again below only when a preset quantity is
            // accepted.
            if (parentfrag != null) {
                parentfrag.isBackAlert = false;
            }

            final SMSalesMaster sm = salesMasterList.get(position);

            Log.d("FragmntDetailSL","SalesMaster sm pkd"+sm.pkd);
            Log.d("FragmntDetailSL","SalesMaster sm pkd"+String.valueOf(sm.mrp));
            Log.d("FragmntDetailSL","SalesMaster sm pkd"+String.valueOf(sm.sac));

            holder._txtDesc.setText(sm.description +"\n ("+sm.basepackcode+")");
            holder._txtPKD.setText(String.valueOf(sm.pkd));
            holder._txtMRP.setText(String.valueOf(sm.mrp));
            // The quantity checks parse this text back with Integer.parseInt, so the shown stock
            // is the value each quantity is compared against.
            holder._txtCS.setText(String.valueOf(sm.sac));

            if( parentfrag != null){
            // A positive parent skus value presets every bound row: with skus 3 and stock 5, qty
            // becomes 3; with stock 2, a toast shows, the field is cleared, and the stored qty is
            // left as it was.
            if(parentfrag.skus>0){
                holder._etQTY.setText(""+parentfrag.skus);
                holder._etQTY.requestFocus();
                if(Integer.parseInt(holder._txtCS.getText().toString())>=parentfrag.skus){
                    lstSummary.get(position).qty = parentfrag.skus;
                    parentfrag.isBackAlert = true;
                }else {
                    Toast.makeText(getActivity(), "Qty of product cannot be more than Stock", Toast.LENGTH_SHORT).show();
                    holder._etQTY.setText("");
                    holder._etQTY.requestFocus();
                }
                }
            else {
                holder._etQTY.setText(String.valueOf(sm.qty));
            }
            }

            // The error mark compares the stored qty, not the field text, so after a rejected
            // preset it reflects the earlier quantity.
            if(sm.qty > sm.sac)
               holder._etQTY.setError("Insufficient stock!");
            else
               holder._etQTY.setError(null);

                // A fresh watcher per bind captures this row's holder and position, and it is kept
                // on the holder so the next bind can detach it.
                holder.qtyWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String tqty = s.toString();

                        // An empty field, such as after the clear below, leaves the stored
                        // quantity unchanged.
                        if (tqty!= null && tqty.length()>0) {
                            int qty = Integer.parseInt(tqty);

                            // accept the quantity only if it does not exceed the available stock
                            if (Integer.parseInt(holder._txtCS.getText().toString()) >= qty) {
                                lstSummary.get(position).qty = qty;
                                if (parentfrag != null) {
                                    parentfrag.isBackAlert = true;
                                }

                            }else {
                                Toast.makeText(getActivity(), "Qty of product cannot be more than Stock", Toast.LENGTH_SHORT).show();
                                // Clearing the field fires this watcher again with empty text,
                                // which the length check above ignores, so the call does not
                                // recurse further.
                                holder._etQTY.setText("");
                                holder._etQTY.requestFocus();
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                // Attached only after all programmatic setText calls in this bind, so those
                // presets do not pass through the watcher.
                holder._etQTY.addTextChangedListener(holder.qtyWatcher);



        }
        @Override
        public int getItemCount() {
            // Counts the list object given at construction, not whatever lstSummary points to
            // later.
            return salesMasterList.size();
        }
    }
}
