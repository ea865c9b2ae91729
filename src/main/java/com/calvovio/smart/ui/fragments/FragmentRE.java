/*
 * Lists the items the caller puts into lstSummary with description, pkd, mrp, quantity and line
 * value, and shows the quantity and value totals and a header. onCreateView inflates the layout,
 * colours the background and the shared add/edit button from StyleInitializer styles, attaches the
 * adapter and then fills the totals and the header in initTotal. The button sits in a static field
 * shared by all instances, and its click asks the summary screen reached through baseForm to
 * create the order details fragment. lstSummary must be filled before the view is created, because
 * the totals are computed only there.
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

@SuppressLint("ValidFragment")
public class FragmentRE extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static and shared by every FragmentRE instance; the newest view's button overwrites it.
     */
    public static Button _btnAddEdit;

    private TextView _txtTotalQty, _txtTotalVal, _txtTypeHeader;

    private RecyclerView _rv;

    private StyleInitializer styles;

    private String mParam1;
    private String mParam2;

    /**
     * Taken from the "type_header" argument. When the arguments lack that key it becomes null, and
     * initTotal then shows a plain "SUMMARY".
     */
    private String typeHeader = "";

    private RVAdapter rvAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * The adapter keeps this same list object, so it has to hold the items before onCreateView
     * runs.
     */
    public ArrayList<SMSalesMaster> lstSummary = new ArrayList<>();

    private BaseForm baseForm;

    /**
     * Used when the system recreates the fragment; baseForm then stays null, and clicks on the
     * button are ignored.
     */
    public FragmentRE() {
    }

    @SuppressLint("ValidFragment")
    public FragmentRE(BaseForm baseForm) {
    this.baseForm = baseForm;
}

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentSL.
     */
    public static FragmentSL newInstance(String param1, String param2) {
        // Builds a FragmentSL, not a FragmentRE, and stores the two strings under the param1 and
        // param2 keys.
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

            // No list type is read here; this screen always shows the flat RecyclerView.
            typeHeader = getArguments().getString("type_header");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_receipt_order, container, false);

        // initViews must fill the fields and styleScreen must load styles before
        // applyStylestoButton uses them.
        initViews(v);
        styleScreen(v);
        applyStylestoButton();
        initListeners();

        // initTotal runs once here, so later changes to lstSummary leave the totals as they were.
        setupRecyclerView();
        initTotal();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static field only while it still holds this view's button, so a newer
        // instance's button is kept.
        if (getView() != null && _btnAddEdit == getView().findViewById(R.id.btn_add_edit)) {
            _btnAddEdit = null;
        }
    }

    private void styleScreen(View view) {
        styles = StyleInitializer.getInstance(getActivity());

        View parentlayout = view;
        parentlayout.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
    }
    private void applyStylestoButton(){

        GradientDrawable backgroundColorNormal = new GradientDrawable();
        backgroundColorNormal.setColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
        backgroundColorNormal.setCornerRadius(4);

        ColorDrawable backgroundColorPressed = new ColorDrawable(Color.parseColor(styles.getStyles().get("TertiaryColor").trim()));
        ColorDrawable backgroundColorDisabled = new ColorDrawable(Color.parseColor("#C6C6C6"));

        StateListDrawable stateDrawable = new StateListDrawable();

        // The first matching state set wins, so pressed comes before enabled. Text colours swap
        // the roles: PrimaryColor when pressed, TertiaryColor otherwise, grey when disabled.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, backgroundColorPressed);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, backgroundColorNormal);
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, backgroundColorDisabled);



        // setBackground exists only from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            _btnAddEdit.setBackground(stateDrawable);
        } else {
            _btnAddEdit.setBackgroundDrawable(stateDrawable);
        }

        int states[][] = {
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {}
        };


        int colors[] = {
                Color.parseColor("#A2A2A2"),
                Color.parseColor(styles.getStyles().get("PrimaryColor").trim()),
                Color.parseColor(styles.getStyles().get("TertiaryColor").trim())
        };

        ColorStateList colorStateList=new ColorStateList(states, colors);
        _btnAddEdit.setTextColor(colorStateList);

    }

    private void initViews(View v){
        _txtTypeHeader = (TextView) v.findViewById(R.id.typeHeader);
        _btnAddEdit = (Button) v.findViewById(R.id.btn_add_edit);
        _rv = (RecyclerView) v.findViewById(R.id.recycler_view);
        _txtTotalQty = (TextView) v.findViewById(R.id.txt_total_qty);
        _txtTotalVal = (TextView) v.findViewById(R.id.txt_total_value);
        // The RecyclerView's own size does not depend on how many rows the adapter has.
        _rv.setHasFixedSize(true);
    }

    private void initListeners(){
        _btnAddEdit.setOnClickListener(this);
    }

    private void setupRecyclerView(){
        rvAdapter = new RVAdapter(lstSummary);    // Setting the adapter To our recycler view

        mLayoutManager = new LinearLayoutManager(getActivity());   // To set layout managers to linear
        _rv.setLayoutManager(mLayoutManager);     // Setting the layout Managers

        _rv.setItemAnimator(new DefaultItemAnimator());
        _rv.setAdapter(rvAdapter);

        rvAdapter.notifyDataSetChanged();
    }

    private void initTotal(){
        // Totals are sums over every item, and an empty list gives 0 and 0. Quantity 2 at mrp
        // 50 plus quantity 3 at mrp 10 gives quantity 5 and value 130.
        long qty = 0; double value = 0;
        for (SMSalesMaster sm : lstSummary) {
            qty += sm.qty;
            // Each line adds quantity times mrp, the same product that onBindViewHolder shows as
            // the row value.
            value += (sm.qty * sm.mrp);
        }

        // value is a double, so String.valueOf prints a decimal point: the total of 130 shows as
        // "130.0".
        _txtTotalVal.setText(String.valueOf(value));
        _txtTotalQty.setText(String.valueOf(qty));

        // A missing header, an empty one or the text "null" all give a plain "SUMMARY".
        if(typeHeader != null && !typeHeader.equalsIgnoreCase("") && !typeHeader.equalsIgnoreCase("null")
                && !typeHeader.equalsIgnoreCase(null)){

            // "Receipt Order Form" joins to "ReceiptOrder", giving "RECEIPTORDER SUMMARY"; a
            // single word leaves theader empty and gives " SUMMARY".
            String[] separated = typeHeader.split(" ");

            String theader = "";

            // Join all words except the last one
            for(int i = 0 ; i < (separated.length - 1); i ++) {
                theader += separated[i];
            }

            _txtTypeHeader.setText(theader.toUpperCase() + " SUMMARY");
        } else {
            _txtTypeHeader.setText("SUMMARY");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btn_add_edit:
                // Without a baseForm nothing happens. The cast throws ClassCastException if the
                // screen manager holds another kind of fragment.
                SMSalesOrderSummaryScreen parentfrag = baseForm == null ? null : (SMSalesOrderSummaryScreen) baseForm.smScreenManager.fragment;

                if (parentfrag != null) {
                    parentfrag.createOrderDetailsFragment();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Binds each lstSummary item to one row_sales row; every column is set on each bind, so
     * recycled rows keep no old text.
     */
    private class RVAdapter extends RecyclerView.Adapter<RVAdapter.MyViewHolder> {

        private List<SMSalesMaster> lstSales;

        public RVAdapter(List<SMSalesMaster> salesMasterList) {
            lstSales = salesMasterList;
        }

        @Override
        public RVAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sales, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RVAdapter.MyViewHolder holder, int position) {
            final SMSalesMaster sl = getItem(position);

            holder._txt1.setText(sl.description);
            holder._txt2.setText(sl.pkd);
            holder._txt3.setText(String.valueOf(sl.mrp));
            holder._txt4.setText(String.valueOf(sl.qty));
            // The line value is computed again for each bind; mrp 20 with quantity 3 shows "60.0".
            double value = (sl.mrp * sl.qty);
            holder._txt5.setText(String.valueOf(value));

        }


        public SMSalesMaster getItem(int position) {
            return lstSales.get(position);
        }

        @Override
        public int getItemCount() {
            return lstSales.size();
        }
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


    }

}
