/*
 * Shows the same sales summary list and totals as FragmentSL, with no database lookup and no
 * question mode. Every row shows all five columns: description, pkd, mrp, quantity and line value
 * (mrp × qty). onCreateView finds the views, styles the screen and button, attaches the click
 * listener, binds lstSummary to the list and then works out totals and the header from the
 * "type_header" argument. The add/edit button calls createOrderDetailsFragment on the parent
 * SMSalesOrderSummaryScreen, which it reaches through baseForm. The click is ignored when the
 * fragment was built without a BaseForm.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.smart.data.model.SMSalesMaster;
import com.calvovio.smart.ui.screens.SMSalesOrderSummaryScreen;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class FragmentSLR extends Fragment implements View.OnClickListener{

    /**
     * Static, so it holds the button from whichever instance last ran initViews, until that
     * view is destroyed.
     */
    public static Button _btnAddEdit;
    /**
     * Replaced from the "type_header" argument in onCreate, where it can become null; initTotal
     * handles null.
     */
    private String typeHeader = "";
    /**
     * Shared by reference with the adapter; it is meant to be filled before onCreateView, because
     * the totals are worked out only once.
     */
    public ArrayList<SMSalesMaster> lstSummary = new ArrayList<>();
    private RecyclerView _rv;
    private RecyclerView.LayoutManager mLayoutManager;
    private RVAdapter rvAdapter;
    private TextView _txtTypeHeader;
    private TextView _txtTotalQty;
    private TextView _txtTotalVal;
    private StyleInitializer styles;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Null when the no-argument constructor is used; onClick checks for this before reaching the
     * parent screen.
     */
    private BaseForm baseForm;

    public FragmentSLR() {
    }

    @SuppressLint("ValidFragment")
    public  FragmentSLR(BaseForm baseForm) {
        this.baseForm = baseForm;
    }

    /**
     * Creates a FragmentSL, not a FragmentSLR, with the two strings stored under the param keys in
     * its arguments.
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            typeHeader = getArguments().getString("type_header");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_sales_order, container, false);
        // initViews must run first: applyStylestoButton and initListeners dereference _btnAddEdit,
        // and the later steps use the list and total views.
        initViews(v);
        styleScreen(v);
        applyStylestoButton();
        initListeners();
        setupRecyclerView();
        initTotal();
        return v;
    }

    @Override
    public void onDestroyView() {
        View v = getView();
        // Clears the shared static button only when it is this view's own, so a newer instance
        // keeps its reference.
        if (v != null && _btnAddEdit != null && _btnAddEdit == v.findViewById(R.id.btn_add_edit)) {
            _btnAddEdit = null;
        }
        super.onDestroyView();
    }

    private void styleScreen(View view){
        styles = StyleInitializer.getInstance(getActivity());
        // Throws if the style map has no "BackgroundColor" entry that Color.parseColor can read
        // after trimming.
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
    }

    private void applyStylestoButton(){
        GradientDrawable backgroundColorNormal = new GradientDrawable();
        backgroundColorNormal.setColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
        backgroundColorNormal.setCornerRadius(4);

        ColorDrawable backgroundColorPressed = new ColorDrawable(Color.parseColor(styles.getStyles().get("TertiaryColor").trim()));
        ColorDrawable backgroundColorDisabled = new ColorDrawable(Color.parseColor("#C6C6C6"));
        StateListDrawable stateDrawable = new StateListDrawable();
        // States are matched in the order added: pressed first, then enabled, then not-enabled,
        // which gets the grey fill.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, backgroundColorPressed);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, backgroundColorNormal);
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled},backgroundColorDisabled);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            _btnAddEdit.setBackgroundDrawable(stateDrawable);
        } else {
            _btnAddEdit.setBackground(stateDrawable);
        }

        // The empty default row must be last, since any state matches it. The pressed and default
        // text colours are the reverse of the background colours.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled}, // disabled
                new int[] { android.R.attr.state_pressed},  // pressed
                new int[] { }                               // default
        };
        int[] colors = new int[] {
                Color.parseColor("#A2A2A2"),
                Color.parseColor(styles.getStyles().get("PrimaryColor").trim()),
                Color.parseColor(styles.getStyles().get("TertiaryColor").trim())
        };
        ColorStateList myList = new ColorStateList(states, colors);
        _btnAddEdit.setTextColor(myList);
    }

    private void initViews(View v) {
        _txtTypeHeader = (TextView) v.findViewById(R.id.typeHeader);
        _btnAddEdit = (Button) v.findViewById(R.id.btn_add_edit);
        _rv = (RecyclerView) v.findViewById(R.id.recycler_view);
        _txtTotalQty = (TextView) v.findViewById(R.id.txt_total_qty);
        _txtTotalVal = (TextView) v.findViewById(R.id.txt_total_value);
        _rv.setHasFixedSize(true);
    }

    private void initListeners() {
        _btnAddEdit.setOnClickListener(this);
    }


    private void setupRecyclerView() {
        // Wraps lstSummary without copying it; the notify call makes the list draw whatever
        // lstSummary holds now.
        rvAdapter = new RVAdapter(lstSummary);
        mLayoutManager = new LinearLayoutManager(getActivity());
        _rv.setLayoutManager(mLayoutManager);
        _rv.setItemAnimator(new DefaultItemAnimator());
        _rv.setAdapter(rvAdapter);
        rvAdapter.notifyDataSetChanged();

    }

    private void initTotal() {
        // For example, rows (qty 4, mrp 2.5) and (qty 1, mrp 3) show a quantity of "5" and a value
        // of 10.0 + 3.0 = "13.0".
        double value=0; long qty=0;
        for (SMSalesMaster sm : lstSummary) {
            qty = qty + sm.qty;
            value = value + (sm.qty * sm.mrp);
        }
        _txtTotalVal.setText(String.valueOf(value));
        _txtTotalQty.setText(String.valueOf(qty));
        if(typeHeader != null && !typeHeader.equalsIgnoreCase("") && !typeHeader.equalsIgnoreCase("null") && !typeHeader.equalsIgnoreCase(null)) {
            // Drops the last word and joins the rest with no spaces. "Return Order Summary"
            // becomes "RETURNORDER SUMMARY", and "Return" alone gives " SUMMARY".
            String[] separated = typeHeader.split(" ");
            String theader="";
            for(int i = 0; i< separated.length-1; i++)
                theader=theader+separated[i];
            _txtTypeHeader.setText(theader.toUpperCase()+" SUMMARY");
        } else{
            _txtTypeHeader.setText("SUMMARY");
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_edit:
                // Covers fragments built with the no-argument constructor, which have no screen
                // manager to reach.
                if (baseForm == null)
                    break;
                SMSalesOrderSummaryScreen parentfrag = (SMSalesOrderSummaryScreen) baseForm.smScreenManager.fragment;
                if (parentfrag != null)
                    parentfrag.createOrderDetailsFragment();
                break;
            default:
                break;
        }
    }

    private class RVAdapter extends RecyclerView.Adapter<RVAdapter.MyViewHolder> {

        private List<SMSalesMaster> lstSales;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView _txt1;
            public TextView _txt2;
            public TextView _txt3;
            public TextView _txt4;
            public TextView _txt5;

            public MyViewHolder(View view) {
                super(view);
                _txt1 = (TextView) view.findViewById(R.id.txt1);
                _txt2 = (TextView) view.findViewById(R.id.txt2);
                _txt3 = (TextView) view.findViewById(R.id.txt3);
                _txt4 = (TextView) view.findViewById(R.id.txt4);
                _txt5 = (TextView) view.findViewById(R.id.txt5);
            }
        }

        public RVAdapter(List<SMSalesMaster> salesMasterList) {
            this.lstSales = salesMasterList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sales, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            SMSalesMaster sl = getItem(position);
            holder._txt1.setText(sl.description);
            // Unlike FragmentSL, the pkd cell is always filled, because this class has no question
            // mode.
            holder._txt2.setText(sl.pkd);
            holder._txt3.setText(String.valueOf(sl.mrp));
            holder._txt4.setText(String.valueOf(sl.qty));
            double value = sl.mrp * sl.qty;
            holder._txt5.setText(String.valueOf(value));
        }

        /**
         * Reads the shared lstSummary directly and throws if the position is out of range.
         */
        public SMSalesMaster getItem(int position) {
            return lstSales.get(position);
        }

        @Override
        public int getItemCount() {
            return lstSales.size();
        }

    }

}
