/*
 * Shows and edits the per-PKD rows (quantity, MRP, PKD month) of one product for an opening,
 * receipt or opening-stock order, and hands them to the parent summary screen to be saved. Rows
 * live in the static lstSummary, which the adapter edits in place through text watchers and a
 * month picker. Add and remove buttons change that list, and deleted rows are parked in
 * lstRemoved. Each change rebuilds the adapter so that row positions and the buttons' tags stay
 * current. Save checks PKDs and MRPs, then asks the parent to delete the removed rows and save the
 * rest.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.smart.data.model.SMSalesMaster;
import com.calvovio.smart.ui.screens.SMSalesOrderSummaryScreen;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A fragment that needs the hosting BaseForm at construction, because it reads the current summary
 * screen from it. Its View.OnClickListener handles the screen's buttons and every row's add/delete
 * button.
 */
@SuppressLint("ValidFragment")
public class FragmentDetailsOPRE extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Rows of the product being edited. The list is static, so it outlives this fragment instance,
     * and the adapter edits the same list object.
     */
    public static ArrayList<SMSalesMaster> lstSummary = new ArrayList<>();
    /**
     * Rows the user deleted since the list was filled; on save they go to the parent's
     * deleteOrDetails before the remaining rows are saved.
     */
    public static ArrayList<SMSalesMaster> lstRemoved = new ArrayList<>();

    public static String ticketNo,storeCode;

    private StyleInitializer styles;
    private BaseForm baseForm;
    private RecyclerView _recyclerView;
    private SalesDetailsAdapter sadapter;
    /**
     * orderType comes from the "SalesType" argument and is compared with "OP", "RE" and "OS" to
     * pick labels and zero-quantity checks.
     */
    private String mParam1,orderType;
    private String mParam2;
    /**
     * Set to 1 once a row has been added through a dialog; the bind step reads it, but each of its
     * branches shows the same quantity text.
     */
    private int rowcount=0;
    static final int DATE_DIALOG_ID = 1;
    /**
     * Initial date for the PKD picker, reset to today on each open and overwritten with the picked
     * day.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private Calendar calendar;
    private TextView _txtTitlePKD, _txtTitleQTY;
    private Button _btnBack,_btnSave,_btnAdd;
    private Button _btnAddLay;
    /**
     * Summary screen that owns the save and delete calls; when it is null, save does nothing and
     * isBackAlert is left unchanged.
     */
    SMSalesOrderSummaryScreen parentfrag=null;
    private static final String TAG = "FragmentDetailsOPRE";

    /**
     * Marks the base form's current task as "OrderOP" and casts the screen manager's current
     * fragment to the summary screen that later receives save, delete and resume calls.
     */
    @SuppressLint("ValidFragment")
    public FragmentDetailsOPRE(BaseForm baseForm) {
        this.baseForm = baseForm;

        this.baseForm.selectedTask = "OrderOP";
        parentfrag=(SMSalesOrderSummaryScreen) baseForm.smScreenManager.fragment;
    }



    /**
     * Template for the next added row, rebuilt on every bind from the row just bound, so it holds
     * a copy of whichever row was bound last.
     */
    SMSalesMaster sm;



    /**
     * Creates a FragmentSL and stores the two strings under the param keys in its arguments
     * bundle.
     */
    public static FragmentSL newInstance(String param1, String param2) {
        FragmentSL fragment = new FragmentSL();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Reads the two param strings and the "SalesType" order type; without arguments orderType
     * stays null, and initVals then calls a method on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            orderType = getArguments().getString("SalesType");
        }


    }

    /**
     * Order matters: initViews must find the buttons before styleScreen colours them, and
     * styleScreen loads the styles that applyStylestoButton reads. The recycler view is set up
     * last, after the labels and listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_op_re_details, container, false);
        initViews(v);
        styleScreen(v);
        applyStylestoButton();
        initVals();
        initListenes();
        // A freshly built screen starts with no unsaved changes; the text watchers set the flag
        // again on the first edit.
        if (parentfrag != null)
            SMSalesOrderSummaryScreen.isBackAlert = false;
        setupRecyclerView();
        // Pan mode moves the window when the keyboard opens instead of resizing the layout, which
        // keeps the row being edited in view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        return v;
    }



    /**
     * Loads the shared style map into the styles field and paints the background and buttons with
     * the primary colour. applyStylestoButton then replaces the buttons' flat backgrounds.
     */
    private void styleScreen(View view) {

        styles = StyleInitializer.getInstance(getActivity());
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
        _btnAdd.setBackground(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor").trim())));
        _btnBack.setBackground(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor").trim())));
        _btnSave.setBackground(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor").trim())));
    }

    /**
     * Gives the three buttons backgrounds and text colours that change with the pressed and
     * enabled state, using the primary, tertiary and a fixed grey colour.
     */
    private void applyStylestoButton() {

        GradientDrawable backgroundColorNormal = new GradientDrawable();
        backgroundColorNormal.setColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
        backgroundColorNormal.setCornerRadius(4);

        // Pressed state
        @SuppressWarnings("ResourceAsColor")
        ColorDrawable backgroundColorPressed = new ColorDrawable(Color.parseColor(styles.getStyles().get("TertiaryColor").trim()));
        ColorDrawable backgroundColorDisabled = new ColorDrawable(Color.parseColor("#C6C6C6"));

        // A StateListDrawable uses the first entry that matches, so pressed is listed before
        // enabled; otherwise a pressed enabled button would keep its normal colour.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, backgroundColorPressed);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, backgroundColorNormal);
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, backgroundColorDisabled);

        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            _btnAdd.setBackground(stateDrawable);
            // Each button gets its own drawable instance from the shared constant state, because
            // one drawable tracks the state of only one view.
            _btnBack.setBackground(stateDrawable.getConstantState().newDrawable());
            _btnSave.setBackground(stateDrawable.getConstantState().newDrawable());
        } else {
            _btnAdd.setBackgroundDrawable(stateDrawable);
            _btnBack.setBackgroundDrawable(stateDrawable.getConstantState().newDrawable());
            _btnSave.setBackgroundDrawable(stateDrawable.getConstantState().newDrawable());
        }


        // The empty state set matches any state, so it must come last: disabled text gets grey,
        // pressed text gets the primary colour, and everything else gets the tertiary colour.
        final int[][] states = {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed},
                new int[]{}};

        final int[] colors = {Color.parseColor("#A2A2A2"), Color.parseColor(styles.getStyles().get("PrimaryColor").trim()), Color.parseColor(styles.getStyles().get("TertiaryColor").trim())};

        final ColorStateList textStateDrawable = new ColorStateList(states, colors);
        _btnAdd.setTextColor(textStateDrawable);
        _btnBack.setTextColor(textStateDrawable);
        _btnSave.setTextColor(textStateDrawable);
    }

    private void initViews(View v) {
        _btnBack = (Button) v.findViewById(R.id.btn_back_op);
        _btnSave = (Button) v.findViewById(R.id.btn_save);
        _btnAdd=(Button)v.findViewById(R.id.btn_add);
        _btnAddLay=(Button)v.findViewById(R.id.btn_adddelLay);
        _txtTitlePKD=v.findViewById(R.id.txt_title_pkd);
        _txtTitleQTY=v.findViewById(R.id.txt_title_qty);

        _recyclerView = v.findViewById(R.id.recycler_view);
    }

    /**
     * Renames the quantity column for receipt or opening-stock orders; other types keep the
     * layout's label.
     */
    private void initVals() {
        if(orderType.equalsIgnoreCase("RE"))
            _txtTitleQTY.setText("RECEIPT QTY");
        else if(orderType.equalsIgnoreCase("OS"))
            _txtTitleQTY.setText("OPENING QTY");

        // The extra add button is shown only when there are two or more rows; with one row, that
        // row's own footer button does the adding.
        if(lstSummary.size()<=1){
            _btnAddLay.setVisibility(View.INVISIBLE);
        }
       else {
            _btnAddLay.setVisibility(View.VISIBLE);
        }

    }


    /**
     * All four buttons go to this fragment's onClick, which dispatches on the view id.
     */
    private void initListenes(){
        _btnSave.setOnClickListener(this);
        _btnBack.setOnClickListener(this);
        _btnAdd.setOnClickListener(this);
        _btnAddLay.setOnClickListener(this);
    }



    /**
     * Run on creation and after every add or remove. Building a new adapter rebinds every row, so
     * the positions captured in the watchers and tags match the list again.
     */
    private void setupRecyclerView() {
        if(lstSummary.size()<=1){
            _btnAddLay.setVisibility(View.INVISIBLE);
        }
        else {
            _btnAddLay.setVisibility(View.VISIBLE);
            // The layout-level add button is tagged with the index of the last row. For example,
            // with three rows the tag is 2, and its MRP is offered for the new row.
            _btnAddLay.setTag(lstSummary.size()-1);
        }


        // The adapter wraps the static list itself, so edits made in rows change lstSummary
        // directly.
        sadapter = new SalesDetailsAdapter(lstSummary);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        _recyclerView.setLayoutManager(mLayoutManager);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        _recyclerView.setAdapter(sadapter);



        sadapter.notifyDataSetChanged();
    }




    /**
     * Handles adding a row, saving, going back, and a row's add/delete button. The add paths
     * refuse to add while the reference row has a zero quantity.
     */
    @Override
    public void onClick(View v) {
        final boolean[] isValid = {true};
        boolean isMrpValid = true;

        switch (v.getId()) {

            // Adds a row after the last one, after checking the last row's quantity: qty for OP
            // orders and sac for RE orders. OS orders skip this check.
            case R.id.btn_adddelLay: {
                final int pos1 = (int)v.getTag();

                if (orderType.equalsIgnoreCase("OP") && lstSummary.get(pos1).qty == 0) {
                    Toast.makeText(getActivity(), "Qty of product cannot be 0", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (orderType.equalsIgnoreCase("RE") && lstSummary.get(pos1).sac == 0) {
                    Toast.makeText(getActivity(), "Qty of product cannot be 0", Toast.LENGTH_SHORT).show();
                    break;
                }

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                // Setting Dialog Title
                alertDialog.setTitle("Alert");
                // Setting Dialog Message
                alertDialog.setMessage("Is the mrp same as the previous PKD?");
                // Same MRP: copy it from the last row
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The template copied during the latest bind gets the reference row's MRP
                        // and a zero quantity, then goes to the end of the list. Rebuilding the
                        // adapter shows it and retags the buttons.
                        rowcount = 1;

                        sm.setMrp(lstSummary.get(pos1).mrp);
                        sm.setQty(0);

                        lstSummary.add(lstSummary.size(), sm);
                        setupRecyclerView();

                    }
                });
                // on pressing cancel button
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        rowcount = 1;

                        // With a zero MRP the new row fails the MRP check on save until a value is
                        // entered.
                        sm.setMrp(0);
                        sm.setQty(0);

                        lstSummary.add(lstSummary.size(), sm);
                        setupRecyclerView();

                    }
                });
                // Showing Alert Message
                alertDialog.show();

            }
            break;


            // Save. Validation results are passed to the parent together with the rows, and the
            // parent's result decides whether the unsaved-changes flag is cleared.
            case R.id.btn_save: {


                int count2 = 0;
                int count3 = 0;

                ArrayList<SMSalesMaster> lstSales = sadapter.getListData();
                // A PKD may appear only once in the list
                for (int i = 0; i < lstSales.size(); i++) {
                    String pkd = lstSales.get(i).pkd;

                    for (int j = 0; j < lstSales.size(); j++) {

                        // Rows with a null PKD never count, so any number of rows without a month
                        // pass this check.
                        if (pkd != null && pkd.equalsIgnoreCase(lstSales.get(j).pkd)) {
                            count2++;

                            if (count2 > 1) {
                                isValid[0] = false;
                                break;
                            }

                        }
                    }
                    if (count2 > 1) {
                        isValid[0] = false;
                        break;
                    }
                    count2 = 0;

                    Log.d(TAG, "FragmentDetailsOPRE :" + sm.description + " | " + sm.pkd + "|" + sm.qty);
                }

                // Any row with an MRP of exactly 0 makes isMrpValid false. For example, rows with
                // MRPs of 0 and 25 give count3 = 1.
                for (int i = 0; i < lstSales.size(); i++) {

                    if (lstSales.get(i).mrp ==0)
                        count3++;
                }

                if (count3 >= 1)
                    isMrpValid = false;

                Log.d(TAG, "FragmentDetailsOPRE :" + sm.description + " | " + sm.pkd + "|" + sm.qty);

                // Removed rows are sent for deletion before the current list is saved, and both
                // calls run whatever the validation results were. Only a positive save result
                // clears the unsaved-changes flag.
                if (parentfrag!=null) {
                    parentfrag.deleteOrDetails(lstRemoved, orderType);
                    long result = parentfrag.saveOrDetails(sadapter.getListData(),isValid[0],isMrpValid);
                    if(result>0)
                        SMSalesOrderSummaryScreen.isBackAlert = false;
                }


            }
            break;


          // Restores the task marker and calls the parent's onResume directly to refresh the
          // summary.
          case R.id.btn_back_op:
                  baseForm.selectedTask = "OrderOP";
                  parentfrag.onResume();
          break;

            // A row's own button. getItemViewType depends only on the list size, so with a single
            // row this button adds a row, and with more rows it removes its own row.
            case R.id.btn_adddel: {

                final int pos = (int) v.getTag();




                // Example: with one row, position 0 reports type 2, so the add checks run. After
                // the add there are two rows, and every row reports type 1.
                if (sadapter.getItemViewType(pos) == 2) {

                    if (orderType.equalsIgnoreCase("OP") && lstSummary.get(pos).qty == 0) {
                        Toast.makeText(getActivity(), "Qty of product cannot be 0", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (orderType.equalsIgnoreCase("RE") && lstSummary.get(pos).sac == 0) {
                        Toast.makeText(getActivity(), "Qty of product cannot be 0", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Unlike the layout-level add, this path also refuses to add while the row's
                    // MRP is 0.
                    if (lstSummary.get(pos).mrp == 0) {
                        Toast.makeText(getActivity(), "MRP of product cannot be 0", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    // Setting Dialog Title
                    alertDialog.setTitle("Alert");
                    // Setting Dialog Message
                    alertDialog.setMessage("Is the mrp same as the previous PKD?");
                    // Same MRP: copy it from the selected row
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            rowcount = 1;

                            sm.setMrp(lstSummary.get(pos).mrp);
                            sm.setQty(0);

                            lstSummary.add(lstSummary.size(), sm);
                            setupRecyclerView();

                        }
                    });
                    // on pressing cancel button
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            rowcount = 1;

                            sm.setMrp(0);
                            sm.setQty(0);

                            lstSummary.add(lstSummary.size(), sm);
                            setupRecyclerView();

                        }
                    });
                    // Showing Alert Message
                    alertDialog.show();


                } else {

                    // Asks for confirmation before removing the row at the tapped position.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    // Setting Dialog Title
                    alertDialog.setTitle("Alert");
                    // Setting Dialog Message
                    alertDialog.setMessage("Do you want to remove?");
                    // On pressing Yes button
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which)
                        {

                            // The row is parked in lstRemoved before it leaves lstSummary, so the
                            // next save can pass it to deleteOrDetails.
                            lstRemoved.add(lstSummary.get(pos));
                            lstSummary.remove(pos);
                            setupRecyclerView();


                        }
                    });
                    // on pressing No button
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Showing Alert Message
                    alertDialog.show();

                }

            }
            break;
        }
    }




    /**
     * Binds lstSummary rows to editable views, writes edits back into the row objects, and fills
     * the fragment's sm template on each bind.
     */
    private class SalesDetailsAdapter extends RecyclerView.Adapter<SalesDetailsAdapter.MyViewHolder> {



        /**
         * Same list object as the fragment's static lstSummary, so changes through either name
         * affect both.
         */
        private ArrayList<SMSalesMaster> lstSummary;


        /**
         * getItemViewType returns the literal 2 for TYPE_FOOTER and 1 for TYPE_DETAIL; the
         * add/delete branch in onClick compares against 2.
         */
        private static final int TYPE_DETAIL = 1;
        private static final int TYPE_FOOTER = 2;


        /**
         * Holds each row's views and its two current watchers, so a rebind can detach the watchers
         * left by the previous position.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public EditText _etQTY;
            public EditText _etMRP;
            public Button _btnPkd, _btnAddDel;
            public LinearLayout ll_button;
            public TextWatcher qtyWatcher, mrpWatcher;
            public MyViewHolder(View view) {
                super(view);
                ll_button = (LinearLayout) view.findViewById(R.id.ll_button);
                _btnPkd = view.findViewById(R.id.btn_pkd);
                _etQTY = view.findViewById(R.id.edt_qty);
                _etMRP = view.findViewById(R.id.edt_mrp);
                _btnAddDel = view.findViewById(R.id.btn_adddel);

            }
        }


        public SalesDetailsAdapter(ArrayList<SMSalesMaster> salesMasterList) {
            this.lstSummary = salesMasterList;
        }

        /**
         * Returns the live list, so save reads the values the watchers have written.
         */
        public ArrayList<SMSalesMaster> getListData(){
            return this.lstSummary;
        }

        /**
         * Footer rows use row_footer_opre and all others use row_details_opre; MyViewHolder
         * expects the same view ids in both layouts.
         */
        @Override
        public SalesDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v;
            if (viewType == TYPE_FOOTER) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_footer_opre, parent, false);


            } else {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_details_opre, parent, false);
            }

            return new MyViewHolder(v);
        }

        /**
         * Every row gets type 2 when the list holds exactly one row, and type 1 otherwise. The
         * position does not affect the result.
         */
        @Override
        public int getItemViewType(int position) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            return lstSummary.size() == 1 ? 2 : 1;
        }

        /**
         * Fills the row from its item, rebuilds the sm template, attaches new watchers, and wires
         * the PKD picker and the add/delete button with this position.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Watchers from an earlier bind are detached before the fields are refilled.
            holder._etMRP.removeTextChangedListener(holder.mrpWatcher);
            holder._etQTY.removeTextChangedListener(holder.qtyWatcher);

            // The position is captured by the watchers and click listeners below, so they stay
            // correct only until the list changes and the adapter is rebuilt.
            final SMSalesMaster item = lstSummary.get(position);

            // Template for a new row, copied from the row being bound
            sm = new SMSalesMaster();

            // Copies the identifying and stock fields of the bound row into the template, so an
            // added row belongs to the same product and store.
            sm.setUserId(item.userId);
            sm.setStorecode(item.storecode);
            sm.setBasepackcode(item.basepackcode);
            sm.setType(item.type);
            sm.setFamily(item.family);
            sm.setDescription(item.description);
            sm.closing_stock=item.closing_stock;
            sm.setPkd(item.pkd);
            // Negative MRP or quantity values are copied as 0.
            sm.setMrp(item.mrp > 0 ? item.mrp : 0);
            sm.setQty((item.qty > 0 ? item.qty : 0));
            sm.setOldPkd(item.oldpkd);

            // A value whose text form is empty, "null" or "0" is stored as 0; any other value is
            // copied. The same rule follows for SL, SLR, STR and CS.
            if (!String.valueOf(item.getRE()).equalsIgnoreCase("") && !String.valueOf(item.getRE()).equalsIgnoreCase("null") && String.valueOf(item.getRE()) != null && !String.valueOf(item.getRE()).equalsIgnoreCase("0"))

                sm.setRE(item.getRE());
            else
                sm.setRE(0);
            Log.d("getopdetails position", String.valueOf(position));
            Log.d("getopdetails positionRE", String.valueOf(item.getRE()));


            if (!String.valueOf(item.getSL()).equalsIgnoreCase("") && !String.valueOf(item.getSL()).equalsIgnoreCase("null") && String.valueOf(item.getSL()) != null && !String.valueOf(item.getSL()).equalsIgnoreCase("0"))

                sm.setSL(item.getSL());
            else
                sm.setSL(0);

            if (!String.valueOf(item.getSLR()).equalsIgnoreCase("") && !String.valueOf(item.getSLR()).equalsIgnoreCase("null") && String.valueOf(item.getSLR()) != null && !String.valueOf(item.getSLR()).equalsIgnoreCase("0"))

                sm.setSLR(item.getSLR());
            else
                sm.setSLR(0);

            if (!String.valueOf(item.getSTR()).equalsIgnoreCase("") && !String.valueOf(item.getSTR()).equalsIgnoreCase("null") && String.valueOf(item.getSTR()) != null && !String.valueOf(item.getSTR()).equalsIgnoreCase("0"))

                sm.setSTR(item.getSTR());
            else
                sm.setSTR(0);

            if (!String.valueOf(item.getCS()).equalsIgnoreCase("") && !String.valueOf(item.getCS()).equalsIgnoreCase("null") && String.valueOf(item.getCS()) != null && !String.valueOf(item.getCS()).equalsIgnoreCase("0"))

                sm.setCS(item.getCS());
            else
                sm.setCS(0);

            // A row without a PKD shows the placeholder text; the watchers detect that placeholder
            // by its "MONTH" text and refuse to store values.
            holder._btnPkd.setText(item.getPkd() != null ? item.getPkd() : "MONTH | YEAR");
            // Every branch shows the row's stored quantity, so neither the order type nor rowcount
            // changes what is displayed.
            if (orderType.equalsIgnoreCase("RE")) {
                if (rowcount == 0){
                    holder._etQTY.setText(String.valueOf(item.getQty()));
                }

                else{
                    holder._etQTY.setText(String.valueOf(item.getQty()));
                }

            }else {
                if(rowcount == 0)
                    holder._etQTY.setText(String.valueOf(item.getQty()));
                else
                    holder._etQTY.setText(String.valueOf(item.getQty()));

            }



            // MRP comes only from the row data; it is set before the watcher is attached, so the
            // row is not changed while it is filled.
            holder._etMRP.setText(String.valueOf(item.getMrp()));
            // The MRP field cannot be typed into. Its watcher is attached after setText, so
            // binding does not fire it.
            holder._etMRP.setEnabled(false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            // Keeps the row's MRP and quantity in step with the MRP field whenever its text
            // changes after binding.
            holder._etMRP.addTextChangedListener(holder.mrpWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    // Before each change, stores the field's current text as the MRP, or 0 when it
                    // is empty, "null" or "0".
                    if (!holder._etMRP.getText().toString().equalsIgnoreCase("") && !holder._etMRP.getText().toString().equalsIgnoreCase("null") && holder._etMRP.getText().toString() != null && !holder._etMRP.getText().toString().equalsIgnoreCase("0"))
                        lstSummary.get(position).setMrp(Double.parseDouble(holder._etMRP.getText().toString()));
                    else
                        lstSummary.get(position).setMrp(0);
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Non-empty text is stored only after a month has been picked; otherwise a
                    // toast asks for one. In both cases the screen is marked as changed.
                    if (s.toString().length() > 0) {
                        if (holder._btnPkd.getText().toString().length() == 0 || holder._btnPkd.getText().toString().toUpperCase().contains("MONTH")) {
                            Toast.makeText(getActivity(), "Please Select MONTH | YEAR!", Toast.LENGTH_SHORT).show();
                        } else {
                            // Guards against a stale position after a removal shrank the list,
                            // before the row is read.
                            if (position < lstSummary.size()) {
                                lstSummary.get(position).setMrp(Double.parseDouble(s.toString()));
                                if (!holder._etQTY.getText().toString().equalsIgnoreCase("") && !holder._etQTY.getText().toString().equalsIgnoreCase("null") && holder._etQTY.getText().toString() != null && !holder._etQTY.getText().toString().equalsIgnoreCase("0"))
                                    lstSummary.get(position).setQty(Integer.parseInt(holder._etQTY.getText().toString()));
                                else
                                    lstSummary.get(position).setQty(0);
                            }
                        }
                        // Any non-empty edit marks the screen as having unsaved changes. The flag
                        // is cleared again when the screen's view is created.
                        if (parentfrag != null)
                            SMSalesOrderSummaryScreen.isBackAlert = true;

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Mirrors the MRP watcher for the quantity field. It parses the text as an integer
            // quantity and also copies the MRP field into the row.
            holder._etQTY.addTextChangedListener(holder.qtyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Before a change, the quantity is taken from s, which still holds the old
                    // text. An empty, "null" or "0" text gives 0.
                    if (!holder._etQTY.getText().toString().equalsIgnoreCase("") && !holder._etQTY.getText().toString().equalsIgnoreCase("null") && holder._etQTY.getText().toString() != null && !holder._etQTY.getText().toString().equalsIgnoreCase("0"))
                        lstSummary.get(position).setQty(Integer.parseInt(s.toString()));
                    else
                        lstSummary.get(position).setQty(0);
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // As with MRP, an edit is written only when the row has a picked month, and
                    // any non-empty edit marks unsaved changes.
                    if (s.toString().length() > 0) {
                        if (holder._btnPkd.getText().toString().length() == 0 || holder._btnPkd.getText().toString().toUpperCase().contains("MONTH")) {
                            Toast.makeText(getActivity(), "Please Select MONTH | YEAR!", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("LSTSUMMARY", String.valueOf(lstSummary.size()));
                            Log.d("Position", String.valueOf(position));

                            if (position < lstSummary.size()) {
                                if (!holder._etQTY.getText().toString().equalsIgnoreCase("") && !holder._etQTY.getText().toString().equalsIgnoreCase("null") && holder._etQTY.getText().toString() != null && !holder._etQTY.getText().toString().equalsIgnoreCase("0"))
                                    lstSummary.get(position).setQty(Integer.parseInt(s.toString()));
                                else
                                    lstSummary.get(position).setQty(0);
                                // The MRP is reparsed from its field at the same time, so a
                                // quantity edit also refreshes the row's MRP.
                                lstSummary.get(position).setMrp(Double.parseDouble(holder._etMRP.getText().toString()));
                            }
                        }
                        if (parentfrag != null)
                            SMSalesOrderSummaryScreen.isBackAlert = true;

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });




            // Both the PKD button and its container carry the row position; the container's tag is
            // the one the picker uses.
            holder._btnPkd.setTag(position);
            holder.ll_button.setTag(position);
            // Opens a month picker for this row and writes the picked month as the row's PKD.
            holder.ll_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    LinearLayout ll = (LinearLayout) v;
                    // The label to update is assumed to be the container's first child.
                    Button btn1 = (Button) ll.getChildAt(0);
                    final int pos = (int) v.getTag();



                    // The picker opens on today's date each time, not on the row's existing PKD.
                    calendar = Calendar.getInstance();
                    mYear = calendar.get(Calendar.YEAR);
                    mMonth = calendar.get(Calendar.MONTH);
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog.OnDateSetListener mDateSetListner = new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                            mYear = year;
                            mMonth = monthOfYear;
                            mDay = dayOfMonth;

                            calendar = Calendar.getInstance();
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);



                            // The PKD is stored as the short month name and the two-digit year
                            // joined by "-", for example the format MMM-yy.
                            String month = new SimpleDateFormat("MMM").format(calendar.getTime());
                            String nYear = new SimpleDateFormat("yy").format(calendar.getTime());
                            String cmpMonth = new SimpleDateFormat("MM").format(calendar.getTime());
                            String cmpYear = new SimpleDateFormat("yyyy").format(calendar.getTime());
                            String cmpDay = new SimpleDateFormat("dd").format(calendar.getTime());

                            // Formatting and parsing back as dd/MM/yyyy drops the time of day, so
                            // the chosen day is compared at midnight. Today is therefore before
                            // now and is accepted.
                            String my_date = cmpDay+"/"+cmpMonth+"/"+cmpYear;


                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            Date strDate = null;
                            try {
                                strDate = sdf.parse(my_date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Only days before the current moment become the PKD; later days leave
                            // the row unchanged and show a toast.
                            if (new Date().after(strDate)) {
                                btn1.setText(month + "-" + nYear);

                                // The PKD goes straight into the shared row object, so save sees
                                // it without any text watcher.
                                lstSummary.get(pos).setPkd(month + "-" + nYear);

                            } else {
                                Toast.makeText(getActivity(), "Date cannot be greater than Today", Toast.LENGTH_LONG).show();
                            }

                        }
                    };




                    // Uses the device default light theme, with the picker starting at mYear,
                    // mMonth and mDay.
                    DatePickerDialog dpd = new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, mDateSetListner, mYear, mMonth, mDay);

                    // Hide the day spinner so only month and year can be picked
                    try {
                        // Reaches the dialog's private "mDatePicker" field and its "mDaySpinner"
                        // by reflection to hide the day column. Any exception is ignored, so where
                        // those fields are absent the full date picker appears.
                        Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
                        for (Field datePickerDialogField : datePickerDialogFields) {
                            if (datePickerDialogField.getName().equals("mDatePicker")) {
                                datePickerDialogField.setAccessible(true);
                                DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                                Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                                for (Field datePickerField : datePickerFields) {
                                    Log.i("test", datePickerField.getName());
                                    if ("mDaySpinner".equals(datePickerField.getName())) {
                                        datePickerField.setAccessible(true);
                                        Object dayPicker = datePickerField.get(datePicker);
                                        ((View) dayPicker).setVisibility(View.GONE);
                                        Object yearPicker = datePickerField.get(datePicker);
                                        ((View) yearPicker).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }




                    dpd.show();

                }
            });

            // The tag tells onClick which row was tapped; onClick then decides between adding and
            // removing from the list size.
            holder._btnAddDel.setTag(position);
            holder._btnAddDel.setOnClickListener(FragmentDetailsOPRE.this);


        }

        /**
         * One view per row in the shared list; no separate footer item is added.
         */
        @Override
        public int getItemCount() {
            return lstSummary.size();
        }
    }



}
