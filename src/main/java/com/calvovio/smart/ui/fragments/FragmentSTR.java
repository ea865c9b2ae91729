/*
 * Shows a list of SMSalesMaster rows, each with its value, along with a quantity total, a value
 * total and a heading built from the "type_header" argument; one button asks the parent screen to
 * create its order-details fragment. The adapter reads the public lstSummary list directly, so
 * callers fill it before the view is created. onCreateView wires everything in a fixed order: it
 * finds the views, loads the style map, styles the button, makes this fragment its listener,
 * attaches the list, and writes the totals and heading once. A click reaches the parent only
 * through baseForm, so with the no-argument constructor the button does nothing.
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
 * Lint's ValidFragment check is silenced because the class keeps a constructor with arguments;
 * when the system recreates a fragment it uses the no-argument constructor, which leaves baseForm
 * null.
 */
@SuppressLint("ValidFragment")
public class FragmentSTR extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private RecyclerView _rv;
    /**
     * Static, so all instances share it, and it points at the button from the most recently
     * created view until that view is destroyed.
     */
    public static Button _btnAddEdit;
    private TextView _txtTypeHeader;
    private TextView _txtTotalQty;
    private TextView _txtTotalVal;

    private String mParam1;
    private String mParam2;
    /**
     * Starts empty; onCreate replaces it with the "type_header" argument, which is null when
     * arguments exist without that key.
     */
    private String typeHeader = "";

    /**
     * The adapter keeps this same list, so later additions show after a notify call, but the
     * totals are computed only in onCreateView.
     */
    public ArrayList<SMSalesMaster> lstSummary = new ArrayList<>();

    private RVAdapter rvAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private StyleInitializer styles;
    private BaseForm baseForm;

    public FragmentSTR() {
    }

    @SuppressLint("ValidFragment")
    public FragmentSTR(BaseForm baseForm) {
        this.baseForm=baseForm;
    }

    /**
     * Creates a FragmentSL that carries the two strings as arguments under the param1 and param2
     * keys.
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
        // Arguments are optional; without them typeHeader stays empty, which gives the plain
        // "SUMMARY" heading.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            typeHeader = getArguments().getString("type_header");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: applyStylestoButton needs both the button found by initViews and the
        // style map loaded by styleScreen, and initTotal needs the text views.
        View v = inflater.inflate(R.layout.fragment_sales_order, container, false);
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
        // The static button is cleared only while it still belongs to this fragment's view; if
        // another instance has created its view since, the field holds that newer button and is
        // left alone. getView() is still set here because super has not run yet.
        if (_btnAddEdit != null && getView() != null && _btnAddEdit == getView().findViewById(R.id.btn_add_edit)) {
            _btnAddEdit.setOnClickListener(null);
            _btnAddEdit = null;
        }
        super.onDestroyView();
    }

    private void styleScreen(View view) {
        styles = StyleInitializer.getInstance(getActivity());
        // The style map must hold a parseable colour under BackgroundColor; a missing key fails at
        // trim, and a bad value makes Color.parseColor throw IllegalArgumentException.
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
    }


    private void applyStylestoButton() {
        GradientDrawable backgroundColorNormal = new GradientDrawable();
        backgroundColorNormal.setColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
        backgroundColorNormal.setCornerRadius(4);//rectangular shape

        ColorDrawable backgroundColorPressed = new ColorDrawable(Color.parseColor(styles.getStyles().get("TertiaryColor").trim()));
        ColorDrawable backgroundColorDisabled = new ColorDrawable(Color.parseColor("#C6C6C6"));  /* bg-grey */
        // StateListDrawable uses the first added state that matches, so a pressed button shows
        // TertiaryColor even though it is also enabled, and only a disabled button reaches the
        // grey entry.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, backgroundColorPressed);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, backgroundColorNormal);
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, backgroundColorDisabled);
        if (Build.VERSION.SDK_INT >= 16) {
            _btnAddEdit.setBackground(stateDrawable);
        } else {
            _btnAddEdit.setBackgroundDrawable(stateDrawable);
        }

        // ColorStateList also takes the first match, and the empty set matches any state, so it
        // must stay last. The text colours are the reverse of the background: enabled text is
        // TertiaryColor on a PrimaryColor fill, and pressed text is PrimaryColor on a
        // TertiaryColor fill.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[0]  // default
        };
        int[] colors = new int[]{
                Color.parseColor("#A2A2A2"),
                Color.parseColor(styles.getStyles().get("PrimaryColor").trim()),
                Color.parseColor(styles.getStyles().get("TertiaryColor").trim())
        };
        ColorStateList myColorStateList = new ColorStateList(states, colors);
        _btnAddEdit.setTextColor(myColorStateList);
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
        rvAdapter = new RVAdapter(lstSummary);
        mLayoutManager = new LinearLayoutManager(getActivity());
        _rv.setLayoutManager(mLayoutManager);
        _rv.setItemAnimator(new DefaultItemAnimator());
        _rv.setAdapter(rvAdapter);
        rvAdapter.notifyDataSetChanged();
    }

    private void initTotal() {
        // Quantity is summed in a long and value in a double. Example: rows (qty 2, mrp 10.5) and
        // (qty 3, mrp 4) give qty 5 and value 2*10.5 + 3*4 = 33.0, shown as "5" and "33.0".
        long qty = 0;
        double value = 0;
        for (SMSalesMaster sm : lstSummary) {
            qty += sm.qty;
            value += (sm.qty * sm.mrp);
        }
        _txtTotalVal.setText(String.valueOf(value));
        _txtTotalQty.setText(String.valueOf(qty));
        // A null or empty header, or the text "null" in any case, gives plain SUMMARY.
        if (typeHeader != null && !typeHeader.equalsIgnoreCase("") && !typeHeader.equalsIgnoreCase("null") && !typeHeader.equalsIgnoreCase(null)) {
            // The header is split on single spaces, and every word except the last is joined
            // without spaces. Example: "Sales Order Entry" becomes "SalesOrder" and shows
            // "SALESORDER SUMMARY"; a one-word header leaves theader empty and shows " SUMMARY".
            String[] separated = typeHeader.split(" ");
            String theader = "";
            for (int i = 0; i < separated.length - 1; i++) {
                theader += separated[i];
            }
            _txtTypeHeader.setText(theader.toUpperCase() + " SUMMARY");
        } else _txtTypeHeader.setText("SUMMARY");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_add_edit: {
                // The cast assumes the screen manager's current fragment is an
                // SMSalesOrderSummaryScreen; with no baseForm the click does nothing.
                SMSalesOrderSummaryScreen parentfrag = baseForm != null ? (SMSalesOrderSummaryScreen) baseForm.smScreenManager.fragment : null;
                if (parentfrag != null) {
                    parentfrag.createOrderDetailsFragment();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Binds one row_sales row per SMSalesMaster; the row value is mrp times qty, the same product
     * that initTotal sums.
     */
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
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_sales, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            SMSalesMaster sl = getItem(position);
            holder._txt1.setText(sl.description);
            holder._txt2.setText(sl.pkd);
            holder._txt3.setText(String.valueOf(sl.mrp));
            holder._txt4.setText(String.valueOf(sl.qty));
            double value = sl.mrp * sl.qty;
            holder._txt5.setText(String.valueOf(value));
        }

        public SMSalesMaster getItem(int position) {
            return lstSales.get(position);
        }

        @Override
        public int getItemCount() {
            return lstSales.size();
        }
    }
}
