/*
 * Drives the order screen for one store: the user picks an order type from a spinner, gets a
 * ticket number, sees that ticket's saved rows in a summary fragment, can open a details pane to
 * add or change rows, and finally submits the ticket. onCreateView wires the views and loads
 * settings through PlexiceDBHelper. The spinner listener then turns the chosen label into a short
 * code (SL, OP, RE, SLR, STR), and that code selects which summary and details fragments are
 * swapped into the two containers. The public methods saveOrDetails, deleteOrDetails and
 * createOrderDetailsFragment act on the state this class keeps: ticketNo, spnOption, userId, the
 * two store codes, and the static spinner columns and choices. Submitting flags the ticket's rows
 * and asks for confirmation. Unless the type is listed under RestrictStockUpdate it then updates
 * the stock master, and it writes a completed reference row before leaving the screen.
 */
package com.calvovio.smart.ui.screens;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.helpers.QuestionResponseHelper;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.data.model.SMReferenceTable;
import com.calvovio.smart.data.model.SMSalesMaster;
import com.calvovio.smart.ui.adapters.ResponseRecyclerViewAdapter;
import com.calvovio.smart.ui.fragments.FragmentDetailsOPRE;
import com.calvovio.smart.ui.fragments.FragmentDetailsSL;
import com.calvovio.smart.ui.fragments.FragmentOP;
import com.calvovio.smart.ui.fragments.FragmentRE;
import com.calvovio.smart.ui.fragments.FragmentSL;
import com.calvovio.smart.ui.fragments.FragmentSLGrid;
import com.calvovio.smart.ui.fragments.FragmentSLR;
import com.calvovio.smart.ui.fragments.FragmentSTR;
import com.calvovio.smart.utils.DateUtils;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.smart.utils.Utilities;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.util.Utils;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Handles clicks only for the submit and refresh buttons; initListeners routes the back button to
 * baseForm's shared listener instead.
 */
public class SMSalesOrderSummaryScreen extends Fragment implements  View.OnClickListener
{


    /**
     * Project key passed into the PlexiceDBHelper queries and stamped on saved rows; set in
     * initVals and again in initDetailsVals from the same project info.
     */
    private String projectId;

    /**
     * Inflated fragment_ordersummary layout; both the summary views and the detail spinners found
     * later in initDetailsViews are looked up inside it.
     */
    private View rootView;
    /**
     * Store code read from baseForm.mpCont. Unlike storeCode it is never swapped for the user id,
     * so sales rows, ticket lookups and the submitted check keep using the real store.
     */
    String salesStoreCode = null;
    String storeName;
    String ticketDate;
    /**
     * ticketSubmitted holds String.valueOf of isTicketSubmited, so it reads either "true" or
     * "false"; userId is the numeric id from AuthDetailModel, held as text.
     */
    String ticketSubmitted, userId;
    private Spinner _spnOrderType;
    /**
     * Submit and refresh swap enabled state and visibility around a submit; the back button's
     * click goes to baseForm.
     */
    private Button _btnBack, _btnSubmit, btnRefresh;
    /**
     * The summary and details containers are shown one at a time; the ticket row layouts are
     * hidden in question mode.
     */
    private LinearLayout orderdetails_container, ordersummary_container,ll_ticketno,ll_ticketdate,ll_ticketll;
    private String[] arrOrderType;
    /**
     * Ticket number, date and header labels whose text changes with the chosen order type.
     */
    private TextView _lblOrderno, _lblOrderDate,_txtTicketDate,_spn1_h1,_spn2_h2,_spn3_h3,_txtTicket, _txtHeader;
    private Spinner _spn1, _spn2, _spn3;
    /**
     * _rlContainer is R.id.container, which receives the summary fragments; _container is
     * R.id.detailscontainer, which receives the detail fragments.
     */
    private RelativeLayout _rlContainer,search_layout,_container;
    private StyleInitializer styles;
    private EditText autocomplete_product;
    private TextWatcher productWatcher;
    /**
     * projectInfo is copied from baseForm in the constructor and supplies projectId.
     */
    ProjectInfo projectInfo;
    BaseForm baseForm;
    private Utilities utilities;
    String taskId = "";
    /**
     * Stock master key. It starts equal to salesStoreCode but becomes the user id when the
     * StockMasterUser setting is Yes, so spinner lists, PKD checks and new STOCK rows follow
     * per-user stock while sales rows stay on the store.
     */
    String storeCode = "";
    /**
     * Current ticket. It is set by generateTicketNo on each accepted order type, or by
     * ticketSubmitted for an open SL ticket, and every summary query, save, delete, submit and
     * reference row reads it.
     */
    String ticketNo;
    /**
     * OPListType setting (default "1"), only forwarded to FragmentOP through its bundle.
     */
    String listType;
    private PlexiceDBHelper pdbh;
    /**
     * Task name copied from baseForm in initVals; it also becomes the task and title of the
     * reference rows written on submit.
     */
    private String selTask = "";
    /**
     * Short code of the chosen order type; starts as SL so onResume can build a summary before the
     * spinner reports any choice.
     */
    String spnOption = "SL";
    private boolean OPExist = false;
    private View ll_view,ll_view_below;
    private RecyclerView response_recycler_view;
    /**
     * Adapters for the three detail spinners, recreated on every load.
     */
    ArrayAdapter<String> adapter1,adapter2,adapter3;
    public boolean showScanMenu;
    /**
     * Static, so one value is shared by every instance; this class only resets it to 0 whenever a
     * level-3 product is picked.
     */
    public static int skus=0;
    public static boolean isBackAlert = false;
    /**
     * Values shown by spinner 1 and spinner 2, as read from the stock master.
     */
    private ArrayList<String> lst1 = new ArrayList<String>();
    private ArrayList<String> lst2 = new ArrayList<String>();
    /**
     * Parallel lists filled by loadSpinner3: the same index holds the stored value and the
     * displayed text of one level-3 entry.
     */
    private ArrayList<String> lst3Data = new ArrayList<String>();
    private ArrayList<String> lst3Display = new ArrayList<String>();
    /**
     * When true, loadSpinner2 and loadSpinner3 preselect scanFamily and scanDesc after loading
     * their lists.
     */
    public boolean scanResult = false;
    public static String scanFamily, scanType, scanDesc;
    /**
     * Stock master column names behind spinner levels 1 to 3, read from the Order_Spin settings by
     * initDetailsFlags. They are static, so they are shared by all instances and outlive any one
     * of them.
     */
    public static String col1, col2, col3;
    /**
     * Current spinner choices, static like the columns; selOption3 holds the value part of a
     * "display|value" entry, not the shown text.
     */
    public static String selOption1, selOption2, selOption3;
    /**
     * Set from the SalesQuestion setting. When true, the ticket rows are hidden, header questions
     * appear in response_recycler_view, and SL details use the searchable grid instead of
     * spinners.
     */
    private boolean isSalesQuestion= false;
    /**
     * Header questions of type SalesTab01, loaded on each order type choice; saveOrderDetailsGrid
     * copies their answers into attr1 to attr8 of each saved row.
     */
    public ArrayList<SMQuestion> lstQuestions = new ArrayList<SMQuestion>();
    /**
     * Grid questions of type SalesTab02, reloaded whenever an SL summary or grid is built and
     * handed to the fragments through static fields.
     */
    public ArrayList<SMQuestion> lstQuestionsGrid= new ArrayList<SMQuestion>();
    /**
     * Distinct stock descriptions for the sales store, loaded when the search field is set up.
     */
    public ArrayList<String> stock_data = new ArrayList<String>();
    ArrayList<SMSalesMaster> filterdNames = new ArrayList<SMSalesMaster>();


    /**
     * The no-argument constructor below sets nothing, while onResume, initVals and the fragment
     * builders all read baseForm and projectInfo, so the screen needs to be created through this
     * one. The annotation silences the lint check for a fragment with a non-default constructor.
     */
    @SuppressLint("ValidFragment")
    public SMSalesOrderSummaryScreen(BaseForm baseForm) {
        this.baseForm = baseForm;
        this.projectInfo = baseForm.projectInfo;
    }

    public SMSalesOrderSummaryScreen()
    {

    }

    /**
     * Quotes a value as an SQL string literal through DatabaseUtils.sqlEscapeString, doubling
     * inner quotes, so O'Hara becomes 'O''Hara'. String.valueOf turns a null into the text null,
     * so a missing value compares against 'null' rather than SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Runs after onCreateView on first show and again on every return, so the summary for the
     * current spnOption is rebuilt from fresh rows each time. selectedTask is forced to Order
     * here, after initVals has already used whatever value baseForm held.
     */
    @Override
    public void onResume() {
        super.onResume();

        baseForm.selectedTask = "Order";
        changeFragments(spnOption);

    }
    /**
     * The order matters. initViews must find the views before anything styles them, and
     * styleScreen sets styles before applyStylestoButton reads colors. initVals loads pdbh, order
     * types and flags that ticketSubmitted and setupAdapter need, and the listeners go on last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_ordersummary, container, false);
        initViews();
        styleScreen(rootView);
        applyStylestoButton();
        applyStylestoComboBox();
        initVals();
        ticketSubmitted();
        initListeners();
        return rootView;
    }

    /**
     * Builds the order type spinner, then, outside question mode, fills the ticket rows either
     * from the already open SL ticket or with today's date.
     */
    private void ticketSubmitted() {
        setupAdapter();
        if(!isSalesQuestion) {
            if (ticketSubmitted.equalsIgnoreCase("true")) {

                // Both lookups use the SL type whatever the spinner shows, and spnOption is reset
                // to SL to match.
                ticketNo = pdbh.getOpenedTicketNo(salesStoreCode, "SL", projectId);
                ticketDate = pdbh.getOpenedTicketDate(salesStoreCode, "SL", projectId);
                // Shows the open ticket's number and date instead of a generated one.
                _txtTicket.setText(ticketNo);
                _txtTicketDate.setText(ticketDate);
                spnOption = "SL";

            } else {

                // No submitted ticket: the date row just shows today.
                setTicketDate();
            }
        }

    }

    /**
     * Display only: writes today's date as day, short English month and year, independent of the
     * device locale; the ticketDate field is left unchanged.
     */
    private void setTicketDate() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        String currentDateTime = sdf1.format(new Date());
        _txtTicketDate.setText(currentDateTime);
    }

    /**
     * Submit and refresh are handled by onClick in this class; back goes to the form's common
     * listener.
     */
    private void initListeners() {
        _btnBack.setOnClickListener(baseForm.formBuilder.btnClickListener);
        _btnSubmit.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
    }

    /**
     * Loads everything the screen reads later: the helper, user and store keys, task id, order
     * types, restriction lists, submission state and the question mode flag. It must run after
     * initViews because it toggles the ticket row views.
     */
    private void initVals() {

        // Keeps a helper that is already set and otherwise takes the app-wide one.
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;

        projectId = projectInfo.projectId;
        // The Realm instance is closed at the end of the method, and authDetailModel is read only
        // before that, since objects from a closed Realm can no longer be read.
        Realm realm = Realm.getDefaultInstance();
        // Both store codes start from the same map entry; only storeCode may be replaced a few
        // lines down.
        storeCode = baseForm.mpCont.get("Storecode");
        salesStoreCode=baseForm.mpCont.get("Storecode");
        String selStore=storeCode;
        AuthDetailModel authDetailModel = realm.where(AuthDetailModel.class).findFirst();
        // Numeric user id as text; used as the userId of sales rows and queries.
        userId=Long.toString(authDetailModel.getUserId());
        // The task lookup uses baseForm.selectedTask as it stands now; onResume sets it to Order
        // only after this has run.
        taskId=pdbh.getTaskId(selStore,baseForm.selectedTask,baseForm.buttonForClick.containerValue,projectId);
        // Order type labels for this task and store; setupAdapter filters them before they reach
        // the spinner.
        arrOrderType = pdbh.getOrderTypes(taskId, selStore, projectId);
        utilities = new Utilities(getContext());
        selTask=baseForm.selectedTask;
        if (selTask != null)
            baseForm.setScreenDes(selTask);
        else
            baseForm.setScreenDes("Order");

        Setting mSetting = realm.where(Setting.class).equalTo("SettingName", "StockMasterUser").findFirst();
        if (mSetting != null) {
            mSetting.getSettingValue();
        }
        // When stock is kept per user, the stock master is keyed by the user id instead of the store code
        if(AppData.getInstance().dbHelper.tableExists("TYPE_" + projectInfo.projectId)) {

            String stockMasterFlag=AppData.getInstance().dbHelper.gettypemasterstring(projectInfo.projectId, "StockMasterUser", "No");
            if (stockMasterFlag.equalsIgnoreCase("Yes") ) {
                storeCode=Long.toString(authDetailModel.getUserId());
            }
        }
        realm.close();

        // Read once here; changeFragments passes it on only for OP.
        listType=pdbh.gettypemasterstringSales("OPListType","1",projectId);
        // RestrictOrder lists whole spinner labels that may not be selected; RestrictStockUpdate
        // lists short codes whose submit skips the stock update.
        lstRestrictOrder=pdbh.getTypemasterResponseOptions("RestrictOrder",projectId);
        lstRestrictUpdate=pdbh.getTypemasterResponseOptions("RestrictStockUpdate",projectId);
        // Submission state is looked up with salesStoreCode, like the sales rows it describes.
        ticketSubmitted=String.valueOf(pdbh.isTicketSubmited(salesStoreCode, "SL",projectId));
        // Question mode swaps the ticket number and date rows and their dividers for the question
        // list; the else branch restores them.
        isSalesQuestion=pdbh.gettypemasterstring(projectId,"SalesQuestion", "No").equalsIgnoreCase("Yes");
        if(isSalesQuestion)
        {
            ll_ticketno.setVisibility(View.GONE);
            ll_view.setVisibility(View.GONE);
            ll_view_below.setVisibility(View.GONE);
            ll_ticketdate.setVisibility(View.GONE);
            response_recycler_view.setVisibility(View.VISIBLE);

        }
        else
        {
            ll_ticketno.setVisibility(View.VISIBLE);
            ll_view.setVisibility(View.VISIBLE);
            ll_view_below.setVisibility(View.VISIBLE);
            ll_ticketdate.setVisibility(View.VISIBLE);
            response_recycler_view.setVisibility(View.GONE);
        }
    }


    /**
     * Gives the order type spinner full width with the app's side margin. The bottom margin of 20
     * is in pixels and is set through getLayoutParams, which returns the params object just
     * assigned.
     */
    private void applyStylestoComboBox() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int gMargin = Utils.GetMargin(getContext());
        params.leftMargin = gMargin;
        params.rightMargin = gMargin;
        _spnOrderType.setLayoutParams(params);
        ((ViewGroup.MarginLayoutParams) _spnOrderType.getLayoutParams()).bottomMargin = 20;
    }

    /**
     * Builds one state-dependent background from the PrimaryColor and TertiaryColor styles and
     * applies it, with a matching text color list, to all three buttons.
     */
    private void applyStylestoButton() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Style values are trimmed because Color.parseColor throws IllegalArgumentException on any
        // text it cannot parse, stray spaces included.
        gradientDrawable.setColor(Color.parseColor(styles.getStyles()
                .get("PrimaryColor").trim()));
        // Corner radius is given in pixels.
        gradientDrawable.setCornerRadius(4);

        ColorDrawable colorDrawablePressed = new ColorDrawable(
                Color.parseColor(styles.getStyles().get(
                        "TertiaryColor").trim()));
        ColorDrawable colorDrawableDisable = new ColorDrawable(
                Color.parseColor("#C6C6C6"));

        StateListDrawable myGrad = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so pressed is listed before
        // enabled; in the other order an enabled button would never show the pressed color.
        myGrad.addState(new int[]{android.R.attr.state_pressed},
                colorDrawablePressed);
        myGrad.addState(new int[]{android.R.attr.state_enabled}, gradientDrawable);
        myGrad.addState(new int[]{-android.R.attr.state_enabled}, colorDrawableDisable);

        // setBackground exists only from API 16, so older devices take setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            btnRefresh.setBackground(myGrad);
            _btnBack.setBackground(myGrad);
            _btnSubmit.setBackground(myGrad);
        } else {
            btnRefresh.setBackgroundDrawable(myGrad);
            _btnBack.setBackgroundDrawable(myGrad);
            _btnSubmit.setBackgroundDrawable(myGrad);
        }

        // ColorStateList also takes the first match: disabled text first, then pressed in
        // PrimaryColor, then the empty set as the default in TertiaryColor, the reverse of the
        // background colors.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{} // default
        };

        int[] colors = new int[]{
                Color.parseColor("#A2A2A2"),
                Color.parseColor(styles.getStyles().get("PrimaryColor").trim()),
                Color.parseColor(styles.getStyles().get("TertiaryColor").trim())
        };

        ColorStateList myStateList = new ColorStateList(states, colors);

        btnRefresh.setTextColor(myStateList);
        _btnBack.setTextColor(myStateList);
        _btnSubmit.setTextColor(myStateList);

    }
    /**
     * Filled in initVals. lstRestrictOrder is compared with the full label in the spinner
     * listener; submitOrder reads its own fresh copy of the RestrictStockUpdate list.
     */
    private ArrayList<String> lstRestrictOrder,lstRestrictUpdate;
    /**
     * Finds the summary-level views; the detail views are found separately when the details pane
     * is built.
     */
    private void initViews() {
        ll_ticketll=(LinearLayout)rootView.findViewById(R.id.ll_ticketll);
        ll_ticketno=(LinearLayout)rootView.findViewById(R.id.ll_ticketno);
        ll_ticketdate=(LinearLayout)rootView.findViewById(R.id.ll_ticketdate);
        ll_view=rootView.findViewById(R.id.ll_view);
        ll_view_below=rootView.findViewById(R.id.ll_view_below);
        response_recycler_view=(RecyclerView) rootView.findViewById(R.id.response_recycler_view);
        ordersummary_container = (LinearLayout) rootView.findViewById(R.id.ordersummary_container);
        orderdetails_container = (LinearLayout) rootView.findViewById(R.id.orderdetails_container);
        _lblOrderno = (TextView) rootView.findViewById(R.id.tvorderno);
        _lblOrderDate = (TextView) rootView.findViewById(R.id.tvorderdate);
        _spnOrderType = (Spinner) rootView.findViewById(R.id.spin_ordertype);
        _txtTicketDate=(TextView) rootView.findViewById(R.id.txt_orderdate);
        _txtTicket=(TextView) rootView.findViewById(R.id.txt_orderno);
        _rlContainer = (RelativeLayout) rootView.findViewById(R.id.container);
        _btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        _btnBack = (Button) rootView.findViewById(R.id.btn_back);
        btnRefresh = (Button) rootView.findViewById(R.id.btnRefresh);

    }
    /**
     * Sets styles, which applyStylestoButton needs, and paints the background from the
     * BackgroundColor style.
     */
    private void styleScreen(View screenView) {
        styles = StyleInitializer.getInstance(getActivity());
        screenView.setBackgroundColor(Color.parseColor(styles
                .getStyles().get("BackgroundColor").trim()));

    }

    /**
     * Filters the order types, installs them in the spinner and attaches the listener that drives
     * ticket creation and fragment swaps. Called from ticketSubmitted on creation and again by the
     * refresh button.
     */
    private void setupAdapter() {
        List<String> orderTypeList = null;
        if(arrOrderType != null) {
            orderTypeList = new ArrayList<String>(Arrays.asList(arrOrderType));
        }
        // Same list object, not a copy, so removing from orderTypeListTemp shrinks orderTypeList
        // too.
        List<String> orderTypeListTemp = orderTypeList;
        if(orderTypeList != null) {
            if(orderTypeList.size()>0) {
                // Walks backward so a removal at oi never shifts an entry still to be visited.
                // Both branches apply the same rule. When checkOP returns true, only OPENING (OP)
                // entries are dropped; when false, RECEIPT (RE), SALES RETURN (SLR), STOCK RETURN
                // (STR) and OPENING (OP) entries are all dropped. For [RECEIPT (RE), OPENING (OP)]
                // that leaves [RECEIPT (RE)] or an empty list. Entries matching none of these
                // names stay either way.
                for(int oi=orderTypeList.size()-1;oi>=0;oi--) {
                    if (orderTypeList.get(oi).contains("OPENING (OP)")) {
                        // checkOP is queried again for every entry with the same arguments.
                        OPExist = pdbh.checkOP(salesStoreCode, userId, projectId);
                        if (OPExist) {
                            if (orderTypeList.size() > 0 && orderTypeList.get(oi).contains("OPENING (OP)"))
                                orderTypeListTemp.remove(oi);
                        } else if (orderTypeList.get(oi).contains("RECEIPT (RE)") || orderTypeList.get(oi).contains("SALES RETURN (SLR)") || orderTypeList.get(oi).contains("STOCK RETURN (STR)") || orderTypeList.get(oi).contains("OPENING (OP)")) {
                            orderTypeListTemp.remove(oi);
                        }
                    }
                    else
                    {
                        OPExist = pdbh.checkOP(salesStoreCode, userId, projectId);
                        if (OPExist) {
                            if (orderTypeList.size() > 0 && orderTypeList.get(oi).contains("OPENING (OP)"))
                                orderTypeListTemp.remove(oi);
                        } else if (orderTypeList.get(oi).contains("RECEIPT (RE)") || orderTypeList.get(oi).contains("OPENING (OP)") || orderTypeList.get(oi).contains("SALES RETURN (SLR)") || orderTypeList.get(oi).contains("STOCK RETURN (STR)")) {
                            orderTypeListTemp.remove(oi);
                        }
                    }

                }
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_textview, orderTypeListTemp);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        _spnOrderType.setAdapter(adapter);
        // Android's Spinner normally reports its initial selection once laid out, so this listener
        // runs for the first entry without a tap as well as for each later choice.
        _spnOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Any choice makes the screen editable again: refresh hides and submit is
                // re-enabled, undoing the state left after a submit.
                btnRefresh.setVisibility(View.GONE);
                _btnSubmit.setEnabled(true);
                // The selected label, such as STOCK RETURN (STR), whose bracketed code picks the
                // fragments.
                String option = _spnOrderType.getSelectedItem().toString();

                // The full label is kept for the ticket header text, the bundle's type_header and
                // the code lookup in submitOrder.
                originalOption=_spnOrderType.getSelectedItem().toString();
                boolean isRestricted=false;
                // Case-insensitive match of the whole label; any hit blocks the choice.
                for(String od:lstRestrictOrder) {
                    if(od.equalsIgnoreCase(option))
                    {
                        isRestricted=true;
                    }
                }
                // A blocked choice only shows the alert: spnOption, ticketNo and the shown
                // fragments keep their previous values even though the spinner now shows the
                // blocked label.
                if(isRestricted){

                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                    alertDialogBuilder.setTitle(pdbh.getMessage("OrderSummary", "MsgroTitle", "Alert"));
                    alertDialogBuilder
                            .setMessage(pdbh.getMessage("OrderSummary", "MsgroSubmsg","Selected Order restricted from server!"))
                            .setCancelable(false)
                            .setPositiveButton(pdbh.getMessage("OrderSummary", "MsgroYes", "Ok"),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {


                                            dialog.cancel();
                                        }
                                    });
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }
                else {
                    String newspnop = option;
                    // Each check includes the closing bracket, so "(SL)" does not match an SLR
                    // label and the order of the tests does not matter. A label carrying none of
                    // the codes keeps the previous spnOption.
                    if (newspnop.contains("(SL)"))
                        spnOption = "SL";
                    else if (newspnop.contains("(OP)"))
                        spnOption = "OP";
                    else if (newspnop.contains("(RE)"))
                        spnOption = "RE";
                    else if (newspnop.contains("(SLR)"))
                        spnOption = "SLR";
                    else if (newspnop.contains("(STR)"))
                        spnOption = "STR";
                    // The ticket must exist before changeFragments, whose queries and bundle read
                    // ticketNo.
                    generateTicketNo(spnOption);
                    if(isSalesQuestion) {

                        String where = "";
                        // The question list gets a fresh linear layout manager each time;
                        // setHasFixedSize tells RecyclerView that item changes do not alter its
                        // own size.
                        response_recycler_view.setVisibility(View.VISIBLE);
                        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                        response_recycler_view.setLayoutManager(llm);
                        response_recycler_view.setHasFixedSize(true);
                        where = where + " AND storecode =" + sqlLiteral(salesStoreCode) + " AND UPPER(type) = UPPER('SalesTab01')";
                        lstQuestions = QuestionResponseHelper.getQAnswersSales(pdbh, projectId, "WHERE UPPER(title)= UPPER('Sales') " + where);
                        // The adapter receives the ticket just generated together with the
                        // questions.
                        setAdapter(lstQuestions);
                    }
                    changeFragments(spnOption);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Hands the questions and current ticket to a new ResponseRecyclerViewAdapter, replacing any
     * earlier adapter on the list.
     */
    private void setAdapter(ArrayList<SMQuestion> lstQuestions) {
        ResponseRecyclerViewAdapter rAdapter = new ResponseRecyclerViewAdapter(lstQuestions, null, null, getActivity(), pdbh, projectInfo,isSalesQuestion,ticketNo);
        response_recycler_view.setAdapter(rAdapter);
        rAdapter.notifyDataSetChanged();

    }


    /**
     * Reuses the ticket that getTicketFromSalesMaster finds for this user, sales store and type.
     * Only when that is null or empty is a new one built as type/YEAR-MON/day/HHmmss. For type SL
     * at 14:30:05 the tail is "/143005"; the month is upper-cased and the day is not zero-padded.
     * The month name follows the device's default locale, unlike the fixed English in
     * setTicketDate.
     */
    private String generateTicketNo(String option) {
        ticketNo = "";
        ticketNo = pdbh.getTicketFromSalesMaster(userId, salesStoreCode, option, projectId);
        if (ticketNo == null || (ticketNo != null && ticketNo.length() <= 0)) {

            Date d = new Date();
            ticketNo = option + "/" + Calendar.getInstance().get(Calendar.YEAR) + "-"
                    + new SimpleDateFormat("MMM").format(d).toUpperCase() + "/" + d.getDate() + "/"
                    + new SimpleDateFormat("HHmmss").format(d);
            // A clash with an existing ticket appends the seconds once more, so /143005 becomes
            // /14300505.
            if (pdbh.checkSalesTicket(ticketNo, projectId))
                ticketNo = ticketNo + new SimpleDateFormat("ss").format(d);
        }
        // The ticket and header labels are updated only outside question mode, where those rows
        // are visible.
        if(!isSalesQuestion) {
            _txtTicket.setText(ticketNo);

            // All words but the last, the bracketed code, are joined without spaces: STOCK RETURN
            // (STR) gives STOCKRETURN, so the labels read STOCKRETURN DATE and STOCKRETURN NO.
            String separated[] = originalOption.split(" ");
            String theader = "";
            for (int i = 0; i < separated.length - 1; i++) {
                theader += separated[i];
            }
            _lblOrderDate.setText(theader.toUpperCase() + " DATE");
            _lblOrderno.setText(theader.toUpperCase() + " NO");
            // The refresh button, shown after a submit, reads NEW from here on.
            btnRefresh.setText("NEW");
        }

        return ticketNo;
    }

    /**
     * Full spinner label of the last accepted order type; empty until the first selection.
     */
    String originalOption = "";
    /**
     * Builds and shows the summary fragment for one order type in R.id.container and makes the
     * summary pane visible. SL, RE, SLR and STR load this ticket's SMSales rows with a nonzero
     * Qty, while OP loads grouped opening details instead. Any other code leaves the container as
     * it was.
     */
    public void changeFragments(String spnOption) {

        String where = "";
        if(spnOption.equalsIgnoreCase("OS")) {
        }
        else if(spnOption.equalsIgnoreCase("RE")) {
        }
        else if(spnOption.equalsIgnoreCase("SL")) {
        }
        else if(spnOption.equalsIgnoreCase("SLR")) {
        }

        else if(spnOption.equalsIgnoreCase("STR")) {

        }
        // Bundle shared by every summary fragment; Billdate is ticketDate, which only
        // ticketSubmitted sets, for an open SL ticket.
        Bundle orderBundle = new Bundle();
        orderBundle.putString("userid", userId);
        orderBundle.putString("storecode", storeCode);
        orderBundle.putString("storename", storeName);
        orderBundle.putString("Billdate", ticketDate);
        // Ticket is whatever generateTicketNo or ticketSubmitted set last.
        orderBundle.putString("Ticket", ticketNo);
        orderBundle.putString("taskid", taskId);
        orderBundle.putString("type_header", originalOption);
        // SalesType comes from the field while the switch uses the parameter; onResume passes the
        // field, so the two agree there.
        orderBundle.putString("SalesType", this.spnOption);

        switch(spnOption)
        {
            case "SL":


                FragmentSL fragmentSLorderSummary = new FragmentSL(baseForm);
                // All values go through sqlLiteral. Rows are matched on userId, the sales store
                // code, project and ticket, and Qty<>0 leaves out lines saved with zero quantity.
                String orderSummaryQuery="select * from SMSales where userId = " + sqlLiteral(userId) + " AND storeCode = " + sqlLiteral(salesStoreCode) + " AND projectId = " + sqlLiteral(projectInfo.projectId) + " AND ticketNo = " + sqlLiteral(ticketNo) + " AND Qty<>0";

                // The row list is set on the fragment instance directly before commit, not passed
                // in the bundle.
                fragmentSLorderSummary.lstSummary =pdbh.getSalesdata(orderSummaryQuery);
                where = where + " AND storecode =" + sqlLiteral(salesStoreCode) + " AND UPPER(type) = UPPER('SalesTab02')";
                lstQuestionsGrid = QuestionResponseHelper.getQAnswersSales(pdbh, projectId, "WHERE UPPER(title)= UPPER('Sales') " + where);
                // Static field, so the grid questions are visible to any FragmentSL instance.
                FragmentSL.lstQuestionsGrid=lstQuestionsGrid;
                fragmentSLorderSummary.setArguments(orderBundle);
                // Each case replaces the whole container content, so one summary fragment is
                // attached there at a time.
                FragmentTransaction transactionSLorderSummary = getActivity().getSupportFragmentManager().beginTransaction();
                transactionSLorderSummary.replace(R.id.container, fragmentSLorderSummary);
                transactionSLorderSummary.commit();
                // Opening a summary hides the details pane.
                orderdetails_container.setVisibility(View.GONE);
                ordersummary_container.setVisibility(View.VISIBLE);
                break;
            case "RE":

                FragmentRE fragmentREorderSummary = new FragmentRE(baseForm);
                String orderSummaryQueryRE="select * from SMSales where userId = " + sqlLiteral(userId) + " AND storeCode = " + sqlLiteral(salesStoreCode) + " AND projectId = " + sqlLiteral(projectInfo.projectId) + " AND ticketNo = " + sqlLiteral(ticketNo) + " AND Qty<>0";
                fragmentREorderSummary.lstSummary =pdbh.getSalesdata(orderSummaryQueryRE);
                fragmentREorderSummary.setArguments(orderBundle);
                FragmentTransaction transactionREorderSummary = getActivity().getSupportFragmentManager().beginTransaction();
                transactionREorderSummary.replace(R.id.container, fragmentREorderSummary);
                transactionREorderSummary.commit();
                orderdetails_container.setVisibility(View.GONE);
                ordersummary_container.setVisibility(View.VISIBLE);
                break;
            case "OP":

                // Grouping column for OP, from the Order_Spin2 setting with family as the default.
                String sqlCol = pdbh.gettypemasterstringSales("Order_Spin2", "family", projectId);
                FragmentOP fragmentOPorderSummary = new FragmentOP(baseForm);

                // OP lookups get both the stock key storeCode and salesStoreCode.
                fragmentOPorderSummary.lstSummary = pdbh.getOPDetails(userId, ticketNo, storeCode, spnOption,projectId,salesStoreCode);
                // Group titles come from the same keys plus the grouping column.
                fragmentOPorderSummary.expandableListTitle = pdbh.getOrderGroup(userId, ticketNo, storeCode, spnOption, sqlCol,projectId,salesStoreCode);
                // Only OP fragments receive the list type.
                orderBundle.putString("OPListType", listType);
                fragmentOPorderSummary.setArguments(orderBundle);
                FragmentTransaction transactionOPore = getActivity().getSupportFragmentManager().beginTransaction();
                // Tagged FragmentOP so the fragment manager can find it later by that tag.
                transactionOPore.replace(R.id.container, fragmentOPorderSummary, "FragmentOP");
                transactionOPore.commit();
                orderdetails_container.setVisibility(View.GONE);
                ordersummary_container.setVisibility(View.VISIBLE);
                break;
            case "SLR":

                FragmentSLR fragmentSLRorderSummary = new FragmentSLR(baseForm);
                String orderSummaryQuerySLR="select * from SMSales where userId = " + sqlLiteral(userId) + " AND storeCode = " + sqlLiteral(salesStoreCode) + " AND projectId = " + sqlLiteral(projectInfo.projectId) + " AND ticketNo = " + sqlLiteral(ticketNo) + " AND Qty<>0";
                fragmentSLRorderSummary.lstSummary =pdbh.getSalesdata(orderSummaryQuerySLR);
                fragmentSLRorderSummary.setArguments(orderBundle);
                FragmentTransaction transactionSLRore = getActivity().getSupportFragmentManager().beginTransaction();
                transactionSLRore.replace(R.id.container, fragmentSLRorderSummary);
                transactionSLRore.commit();
                orderdetails_container.setVisibility(View.GONE);
                ordersummary_container.setVisibility(View.VISIBLE);
                break;


            case "STR":

                FragmentSTR fragmentSTRorderSummary = new FragmentSTR(baseForm);
                String orderSummaryQuerySTR="select * from SMSales where userId = " + sqlLiteral(userId) + " AND storeCode = " + sqlLiteral(salesStoreCode) + " AND projectId = " + sqlLiteral(projectInfo.projectId) + " AND ticketNo = " + sqlLiteral(ticketNo) + " AND Qty<>0";
                fragmentSTRorderSummary.lstSummary =pdbh.getSalesdata(orderSummaryQuerySTR);
                fragmentSTRorderSummary.setArguments(orderBundle);
                FragmentTransaction transactionSTorderSummary = getActivity().getSupportFragmentManager().beginTransaction();
                transactionSTorderSummary.replace(R.id.container, fragmentSTRorderSummary);
                transactionSTorderSummary.commit();
                orderdetails_container.setVisibility(View.GONE);
                ordersummary_container.setVisibility(View.VISIBLE);
                break;

        }

    }

    public static void editOrderDetails(){

    }

    private void callEditOrderDetails(){

    }
    /**
     * Switches to the details pane. Views must be found before initDetailsFlags hides or shows
     * them, and the flags set col1 to col3 before the spinners query with them. In question mode
     * no spinners are used and the SL grid is built with no spinner filter.
     */
    public  void createOrderDetailsFragment(){
        // The summary fragment stays in its container while its pane is hidden.
        ordersummary_container.setVisibility(View.GONE);
        orderdetails_container.setVisibility(View.VISIBLE);
        initDetailsViews();
        initDetailsVals();
        initDetailsFlags();
        if(!isSalesQuestion) {
            initDetailsSpinners();
        }
        else
        {
            changeOrderDetailsFragments(spnOption,"","","");
        }

    }



    /**
     * Finds the detail views; they live in the same layout as the summary, so rootView is enough.
     */
    private void initDetailsViews() {
        _spn1 = (Spinner) rootView.findViewById(R.id.spn1);
        _spn2 = (Spinner) rootView.findViewById(R.id.spn2);
        _spn3 = (Spinner) rootView.findViewById(R.id.spn3);
        _spn1_h1 = (TextView) rootView.findViewById(R.id.txt_category);
        _spn2_h2 = (TextView) rootView.findViewById(R.id.txt_brand);
        _spn3_h3 = (TextView) rootView.findViewById(R.id.txt_product);
        autocomplete_product=(EditText)rootView.findViewById(R.id.autocomplete_product);
        search_layout=(RelativeLayout)rootView.findViewById(R.id.search_layout);
        _container = (RelativeLayout) rootView.findViewById(R.id.detailscontainer);

    }

    /**
     * Same fallback as initVals: keep the helper if set, else take the app-wide one, then re-read
     * the project id from baseForm.
     */
    private void initDetailsVals() {
        pdbh = pdbh != null ? pdbh : AppData.getInstance().dbHelper;
        projectId = baseForm.projectInfo.projectId;

    }

    /**
     * Only submit and refresh are registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitOrder();
                break;
            case R.id.btnRefresh:
                // Undoes the post-submit state and rebuilds the spinner adapter, so the selection
                // listener can run again and regenerate ticketNo through generateTicketNo.
                _btnSubmit.setEnabled(true);
                btnRefresh.setVisibility(View.GONE);
                setupAdapter();
                break;
            default:
                break;
        }
    }

    private void submitOrder() {

        // updateSalesMasterOnSubmit runs before the user is asked anything. A result of zero or
        // less is taken to mean the ticket has nothing to submit, and only the mandatory-data
        // alert appears. Pressing Cancel in the confirmation dialog sets the ticket's rows back to
        // unsubmitted.
        if (pdbh.updateSalesMasterOnSubmit(ticketNo, "", projectId) <= 0) {
            // Nothing was flagged, so both buttons only close the dialog and no revert is needed.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            alertDialogBuilder.setTitle("Alert !");
            alertDialogBuilder
                    .setMessage("Please enter all mandatory data before submit!")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                    dialog.cancel();
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();

        } else {
            // The confirmation cannot be dismissed by back or an outside touch, so one of its two
            // buttons always runs.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            alertDialogBuilder.setTitle("Alert !");
            alertDialogBuilder
                    .setMessage("Are you sure you want to submit?")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // The toast is shown before the stock and reference updates
                                    // run.
                                    Toast.makeText(getContext(), "Ticket order submitted successfully!", Toast.LENGTH_LONG).show();
                                    String newspnop = spnOption;

                                    boolean isUpdate = true;
                                    // Compares the short code, such as SL, not the full label; a
                                    // match skips updateStockMaster while the reference row is
                                    // still written.
                                    ArrayList<String> lstRestrictUpdate=pdbh.getTypemasterResponseOptions("RestrictStockUpdate",projectId);
                                    for(String rType:lstRestrictUpdate) {
                                        if(rType.equalsIgnoreCase(newspnop))
                                        {
                                            isUpdate=false;
                                        }
                                    }
                                    if(isUpdate)
                                    {
                                        // Passes both keys: storeCode, which may be the user id,
                                        // and salesStoreCode.
                                        pdbh.updateStockMaster(userId, storeCode, ticketNo, newspnop,projectId,salesStoreCode);
                                    }
                                    // Runs for every submitted type, restricted or not.
                                    updateReferenceTable();

                                    // Locks the screen after submit: submit disabled, refresh
                                    // shown; picking another order type or pressing refresh
                                    // unlocks it.
                                    btnRefresh.setVisibility(View.VISIBLE);
                                    _btnSubmit.setEnabled(false);
                                    // Hides the add/edit button through a static field on the
                                    // fragment class that matches the submitted type, chosen from
                                    // originalOption.
                                    if (originalOption.contains("(SL)")) {
                                        spnOption = "SL";
                                        FragmentSL._btnAddEdit.setVisibility(View.GONE);
                                    } else if (originalOption.contains("(OP)")) {
                                        spnOption = "OP";
                                        FragmentOP._btnAddEdit.setVisibility(View.GONE);
                                    } else if (originalOption.contains("(RE)")) {
                                        spnOption = "RE";
                                        FragmentRE._btnAddEdit.setVisibility(View.GONE);
                                    } else if (originalOption.contains("(SLR)")) {
                                        spnOption = "SLR";
                                        FragmentSLR._btnAddEdit.setVisibility(View.GONE);
                                    } else if (originalOption.contains("(STR)")) {
                                        spnOption = "STR";
                                        FragmentSTR._btnAddEdit.setVisibility(View.GONE);
                                    }
                                    dialog.dismiss();
                                    // Leaves the screen through the main activity's back handling
                                    // once the dialog is gone.
                                    AppData.getInstance().mainActivity.onBackPressed();

                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                    // Cancel reverts the flagging that updateSalesMasterOnSubmit
                                    // already did for this ticket.
                                    pdbh.revertSalesMasterOnSubmit(ticketNo, projectId);
                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }


    /**
     * Replaces the pending reference row of this user, store and task with one marked assigned and
     * completed for the submitted ticket.
     */
    private void updateReferenceTable() {
        // Uses the store code from baseForm rather than storeCode, so per-user stock does not
        // change the key here.
        String stCode = baseForm.mpCont.get("Storecode");
        Realm realm = Realm.getDefaultInstance();
        UserCredentials userCred = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        // This local userId is the username from UserCredentials with Id 1 and hides the numeric
        // userId field, so reference rows are keyed by username while sales rows use the numeric
        // id.
        String userId = userCred.getUsername();
        realm.close();
        // Matches rows of this user, store, task and task id whose ticket is empty or holds the
        // text null.
        String where = "userId= "+sqlLiteral(userId)+"  AND storeCode = " + sqlLiteral(stCode) + "  AND task = "+sqlLiteral(selTask)+"  AND taskId = " + sqlLiteral(taskId) + "  AND title="+sqlLiteral(selTask)+" AND ( ticket='' OR ticket = 'null') ";

        // The delete runs first so that only the completed row remains for this task.
        pdbh.deleteReferences(where);

        String responseDate= DateUtils.getCurrentUTCDate();

        SMReferenceTable rt=new SMReferenceTable();
        rt.setProjectid(projectInfo.projectId);
        rt.setUserId(userId);
        rt.setStoreCode(stCode);
        rt.setResponseDate(responseDate);
        rt.setTask(selTask);
        rt.setTaskId(taskId);
        rt.setTitle(selTask);
        rt.setTicket(ticketNo);
        rt.setAssigned(1);
        rt.setCompleted(1);
        // Stored with synced 0 and status "1"; responseDate is the current UTC time.
        rt.setSynced(0);
        rt.setStatus("1");
        pdbh.insertTaskCategoriesCompletionStatus(rt);

    }

    /**
     * Reads the scan and spinner column settings for the current order type and shows or hides the
     * detail inputs to match; in question mode it also sets up the product search field.
     */
    private void initDetailsFlags() {

        // Scanning in the order module defaults to on when the setting is absent.
        showScanMenu = pdbh.gettypemasterstring(projectId, "scanInOrderModule", "Yes").equalsIgnoreCase("Yes");
        // SL, SLR and STR allow a shorter cascade: level 1 defaults to the type column, and levels
        // 2 and 3 default to none.
        if(spnOption.equalsIgnoreCase("SL") || spnOption.equalsIgnoreCase("SLR") || spnOption.equalsIgnoreCase("STR"))
        {
            col1 = pdbh.gettypemasterstring(projectId, "Order_Spin1", "type");
            col2 = pdbh.gettypemasterstring(projectId, "Order_Spin2", "");
            col3 = pdbh.gettypemasterstring(projectId, "Order_Spin3","");
            // An empty level 2 hides levels 2 and 3, because level 3 filters on the level 2
            // choice. This branch only hides, so an input hidden here stays hidden until the other
            // branch shows it.
            if (TextUtils.isEmpty(col2)) {

                _spn2.setVisibility(View.GONE);
                _spn3.setVisibility(View.GONE);
                _spn2_h2.setVisibility(View.GONE);
                _spn3_h3.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(col3)) {
                _spn3.setVisibility(View.GONE);
                _spn3_h3.setVisibility(View.GONE);
            }
            // Question mode replaces all three spinners with the free-text search.
            if(isSalesQuestion) {
                _spn1.setVisibility(View.GONE);
                _spn1_h1.setVisibility(View.GONE);
                _spn2.setVisibility(View.GONE);
                _spn3.setVisibility(View.GONE);
                _spn2_h2.setVisibility(View.GONE);
                _spn3_h3.setVisibility(View.GONE);
                autocomplete_product.setVisibility(View.VISIBLE);
                search_layout.setVisibility(View.VISIBLE);
                // Loads distinct descriptions for the sales store; the table name is built from
                // projectId.
                stock_data=pdbh.getStockdataDescription("Select Distinct description from STOCK_" + projectId+" where storecode = "+sqlLiteral(salesStoreCode));
                // Clearing runs while any earlier watcher is still attached, so that watcher sees
                // empty text and reloads the unfiltered grid.
                if (autocomplete_product.getText().length() > 0) {
                    autocomplete_product.setText("");
                }
                // Removing the previous watcher keeps one watcher on the field when this pane is
                // built again.
                if (productWatcher != null) {
                    autocomplete_product.removeTextChangedListener(productWatcher);
                }
                productWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        String s2 = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String s1 = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text reloads the full grid from the database; other text filters
                        // the current grid adapter in place.
                        if (s.toString().length() == 0) {

                            changeOrderDetailsFragments(spnOption, "", "", "");

                        } else {
                            // Android's Filter runs the filtering off the main thread and posts
                            // results back, so the grid updates shortly after typing.
                            FragmentSLGrid.sadapter.getFilter().filter(s.toString());

                        }
                    }
                };
                // Attached after the clear above, so setting the empty text does not trigger this
                // new watcher.
                autocomplete_product.addTextChangedListener(productWatcher);
            }
        }
        else {
            // RE and OP always use all three levels, with type, family and
            // description|basepackcode as defaults.
            col1 = pdbh.gettypemasterstring(projectId, "Order_Spin1", "type");
            col2 = pdbh.gettypemasterstring(projectId, "Order_Spin2", "family");
            col3 = pdbh.gettypemasterstring(projectId, "Order_Spin3", "description|basepackcode");

            // Restores levels 2 and 3, which the SL branch may have hidden.
            _spn2.setVisibility(View.VISIBLE);
            _spn3.setVisibility(View.VISIBLE);
            _spn2_h2.setVisibility(View.VISIBLE);
            _spn3_h3.setVisibility(View.VISIBLE);

            _spn3.setVisibility(View.VISIBLE);
            _spn3_h3.setVisibility(View.VISIBLE);
        }




    }

    private void filter(String text) {
        for (SMSalesMaster s : FragmentSLGrid.lstSummary) {
            if (s.description.toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(s);
            }
        }
    }

    /**
     * Links the three spinners into a cascade: a level 1 choice loads level 2, a level 2 choice
     * loads level 3, and a level 3 choice shows the details. When col2 or col3 is empty the
     * cascade stops early and shows details with the choices made so far. Setting an adapter
     * normally makes its spinner report the first item, which carries the chain on without a tap.
     */
    private void initDetailsSpinners() {
        loadSpinner1();
        _spn1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selOption1 = _spn1.getSelectedItem().toString();
                if(TextUtils.isEmpty(col2)) {


                    changeOrderDetailsFragments(spnOption, selOption1, "", "");
                } else {
                    loadSpinner2();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        _spn2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selOption2 = _spn2.getSelectedItem().toString();

                // No level 3 column: level 2 is the last step and shows details filtered by two
                // choices.
                if(TextUtils.isEmpty(col3)) {

                    changeOrderDetailsFragments(spnOption, selOption1, selOption2,"");
                } else {
                    loadSpinner3();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        _spn3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each new product choice resets the static sku counter before the details load.
                skus=0;
                // Takes the stored value by position from lst3Data, so for "Shampoo|BP1" the
                // filter uses BP1, not the shown text.
                selOption3 = lst3Data.get(_spn3.getSelectedItemPosition());


                changeOrderDetailsFragments(spnOption, selOption1, selOption2, selOption3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Level 1 values for the stock key storeCode, which may be the user id.
     */
    private void loadSpinner1() {

        String where = "storecode=" + sqlLiteral(storeCode) + " ";
        lst1 = pdbh.getStockMasterColData(col1, where,projectId);

        // A new adapter per load, so old entries never mix with the new list.
        adapter1 = new ArrayAdapter<String>(getContext(),
                R.layout.spinner_textview, lst1);
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        _spn1.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();
    }

    private void loadSpinner2() {

        // Level 2 is limited to rows with the level 1 choice; the column name is inserted as read
        // from the settings and the value through sqlLiteral.
        String where = "storecode=" + sqlLiteral(storeCode) + " AND " + col1 + "=" + sqlLiteral(selOption1) + " ";
        lst2 = pdbh.getStockMasterColData(col2, where,projectId);
        adapter2 = new ArrayAdapter<String>(getContext(),
                R.layout.spinner_textview, lst2);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        _spn2.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();

        // After a scan, the scanned family is preselected, which in turn leads the spinner
        // listener into loadSpinner3.
        if(scanResult)
        {
            if(scanFamily!=null && scanFamily.length()>0){

                _spn2.setSelection(lst2.indexOf(scanFamily));
            }
        }

    }

    private void loadSpinner3() {
        // Level 3 is limited by the store and both earlier choices.
        String where = "storecode=" + sqlLiteral(storeCode) + " AND " + col1 + "=" + sqlLiteral(selOption1) + "AND " + col2 + "=" + sqlLiteral(selOption2) + " ";
        ArrayList<String>  lst3 = pdbh.getStockMasterColData(col3, where,projectId);

        // Both lists are cleared and refilled together so their indexes stay aligned.
        lst3Data.clear();
        lst3Display.clear();
        // Entries may be "display|value"; split them into the shown text and the stored value
        for (int i = 0; i < lst3.size(); i++) {
            String[] temp = lst3.get(i).trim().split("\\|");
            // Only the first two parts are used: a trimmed "Shampoo|BP1" gives display Shampoo and
            // value BP1, while an entry without | is used untrimmed for both.
            if (temp.length > 1) {
                lst3Display.add(i, temp[0]);
                lst3Data.add(i, temp[1]);
            } else {
                lst3Display.add(i, lst3.get(i));
                lst3Data.add(i, lst3.get(i));
            }
        }
        adapter3 = new ArrayAdapter<String>(getContext(),
                R.layout.spinner_textview, lst3Display);
        adapter3.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        _spn3.setAdapter(adapter3);
        adapter3.notifyDataSetChanged();
        // The scanned description is matched against the display text, not the stored value.
        if(scanResult)
        {
            if(scanDesc!=null && scanDesc.length()>0){

                _spn3.setSelection(lst3Display.indexOf(scanDesc));
            }
        }

    }


    /**
     * Builds the details fragment for one order type. whereFilter gets one " AND column=value"
     * clause for each non-empty choice; col1 type with choice Hair gives " AND type='Hair'". A
     * col3 "a|b" filters on b, the value level 3 keeps. RE and OP ignore whereFilter and filter
     * only by selOption3.
     */
    private void changeOrderDetailsFragments(String spnOption, String selOption1, String selOption2, String selOption3) {
        String where = "";
        // Unlike the summary bundle, this one carries no Billdate or type_header.
        Bundle orderDetailsBundle = new Bundle();
        orderDetailsBundle.putString("userid", userId);
        orderDetailsBundle.putString("storecode", storeCode);
        orderDetailsBundle.putString("storename", storeName);
        orderDetailsBundle.putString("Ticket", ticketNo);
        orderDetailsBundle.putString("taskid", taskId);
        orderDetailsBundle.putString("SalesType", spnOption);

        String whereFilter = "";
        // With col1 type and col2 family, the choices Hair and Gel build " AND type='Hair' AND
        // family='Gel'".
        if (!TextUtils.isEmpty(selOption1)) {
            whereFilter = " AND " + col1 + "=" + sqlLiteral(selOption1);
        }

        if (!TextUtils.isEmpty(selOption2)) {
            whereFilter += " AND " + col2 + "=" + sqlLiteral(selOption2);
        }

        if (!TextUtils.isEmpty(selOption3)) {
            // When col3 has no |, indexOf gives -1 and substring(0) keeps the whole column name.
            whereFilter += " AND " + col3.substring(col3.indexOf('|') + 1) + "=" + sqlLiteral(selOption3);
        }

        switch (spnOption) {

            case "SL":
                if(isSalesQuestion) {
                    FragmentSLGrid fragmentSLGrid = new FragmentSLGrid(baseForm);
                    // The old static list is emptied before the new query result replaces it.
                    FragmentSLGrid.lstSummary.clear();
                    FragmentSLGrid.lstSummary = pdbh.getOrderDetailsSLGrid(userId, ticketNo, storeCode, whereFilter, spnOption, projectId, salesStoreCode);
                    where = where + " AND storecode =" + sqlLiteral(salesStoreCode) + " AND UPPER(type) = UPPER('SalesTab02')";
                    lstQuestionsGrid = QuestionResponseHelper.getQAnswersSales(pdbh, projectId, "WHERE UPPER(title)= UPPER('Sales') " + where);
                    // Questions and rows reach the grid through static fields, so they are set
                    // before the transaction commits.
                    FragmentSLGrid.lstQuestGrid = lstQuestionsGrid;
                    fragmentSLGrid.setArguments(orderDetailsBundle);
                    FragmentTransaction transactionSLGrid = getActivity().getSupportFragmentManager().beginTransaction();
                    // Detail fragments go into R.id.detailscontainer, leaving the hidden summary
                    // container alone.
                    transactionSLGrid.replace(R.id.detailscontainer, fragmentSLGrid);
                    transactionSLGrid.commit();
                }
                else
                {
                    FragmentDetailsSL fragmentDetailsSL = new FragmentDetailsSL(baseForm);
                    // SL outside question mode, SLR and STR all use FragmentDetailsSL with the
                    // full whereFilter.
                    FragmentDetailsSL.lstSummary = pdbh.getOrderDetailsSL(userId, ticketNo, storeCode, whereFilter, spnOption, projectId, salesStoreCode);
                    fragmentDetailsSL.setArguments(orderDetailsBundle);
                    FragmentTransaction transactionSLorderDetails = getActivity().getSupportFragmentManager().beginTransaction();
                    transactionSLorderDetails.replace(R.id.detailscontainer, fragmentDetailsSL);
                    transactionSLorderDetails.commit();
                }

                break;
            case "RE":

                FragmentDetailsOPRE fragmentDetailsRE = new FragmentDetailsOPRE(baseForm);
                // RE details are keyed only by selOption3 among the spinner choices.
                FragmentDetailsOPRE.lstSummary = pdbh.getOrderDetails(userId, ticketNo, storeCode, selOption3, spnOption,projectId,salesStoreCode);

                fragmentDetailsRE.setArguments(orderDetailsBundle);
                FragmentTransaction transactionRe = getActivity().getSupportFragmentManager().beginTransaction();
                transactionRe.replace(R.id.detailscontainer, fragmentDetailsRE);
                transactionRe.commit();
                break;
            case "OP":

                FragmentDetailsOPRE fragmentDetailsOP = new FragmentDetailsOPRE(baseForm);
                FragmentDetailsOPRE.lstSummary = pdbh.getOrderDetailsOP(userId, ticketNo, storeCode, selOption3, spnOption,projectId,salesStoreCode);
                fragmentDetailsOP.setArguments(orderDetailsBundle);
                FragmentTransaction transactionOP = getActivity().getSupportFragmentManager().beginTransaction();
                transactionOP.replace(R.id.detailscontainer, fragmentDetailsOP);
                transactionOP.commit();
                break;
            case "SLR":

                FragmentDetailsSL fragmentDetailsSLR = new FragmentDetailsSL(baseForm);
                FragmentDetailsSL.lstSummary = pdbh.getOrderDetailsSL(userId, ticketNo, storeCode, whereFilter, spnOption, projectId, salesStoreCode);
                fragmentDetailsSLR.setArguments(orderDetailsBundle);
                FragmentTransaction transactionSLR = getActivity().getSupportFragmentManager().beginTransaction();
                transactionSLR.replace(R.id.detailscontainer, fragmentDetailsSLR);
                transactionSLR.commit();
                break;
            case "STR":

                FragmentDetailsSL fragmentDetailsSTR = new FragmentDetailsSL(baseForm);
                FragmentDetailsSL.lstSummary = pdbh.getOrderDetailsSL(userId, ticketNo, storeCode, whereFilter, spnOption, projectId, salesStoreCode);
                fragmentDetailsSTR.setArguments(orderDetailsBundle);
                FragmentTransaction transactionSTR = getActivity().getSupportFragmentManager().beginTransaction();
                transactionSTR.replace(R.id.detailscontainer, fragmentDetailsSTR);
                transactionSTR.commit();
                break;
        }
    }

    /**
     * Variant of the four-argument builder that can also narrow by description text; apart from
     * the filter it builds the same fragments for each order type.
     */
    private void changeOrderDetailsFragments(String spnOption, String selOption1, String selOption2, String selOption3, String searchString) {
        String where = "";
        Bundle orderDetailsBundle = new Bundle();
        orderDetailsBundle.putString("userid", userId);
        orderDetailsBundle.putString("storecode", storeCode);
        orderDetailsBundle.putString("storename", storeName);
        orderDetailsBundle.putString("Ticket", ticketNo);
        orderDetailsBundle.putString("taskid", taskId);
        orderDetailsBundle.putString("SalesType", spnOption);

        String whereFilter = "";
        if (!TextUtils.isEmpty(selOption1)) {
            whereFilter = " AND " + col1 + "=" + sqlLiteral(selOption1);
        }

        if (!TextUtils.isEmpty(selOption2)) {
            // Level 2 here always compares the family column rather than col2.
            whereFilter += " AND family =" + sqlLiteral(selOption2);
        }

        if (!TextUtils.isEmpty(selOption3)) {
            whereFilter += " AND " + col3.substring(col3.indexOf('|') + 1) + "=" + sqlLiteral(selOption3);
        }

        if (!TextUtils.isEmpty(searchString)) {
            // The wildcards are added before sqlLiteral quotes the whole text, so searching gel
            // adds " AND description like '%gel%'".
            whereFilter += " AND description like " + sqlLiteral("%" + searchString + "%");
        }


        switch (spnOption) {

            case "SL":
                if(isSalesQuestion) {
                    FragmentSLGrid fragmentSLGrid = new FragmentSLGrid(baseForm);
                    FragmentSLGrid.lstSummary.clear();
                    FragmentSLGrid.lstSummary = pdbh.getOrderDetailsSLGrid(userId, ticketNo, storeCode, whereFilter, spnOption, projectId, salesStoreCode);
                    where = where + " AND storecode =" + sqlLiteral(salesStoreCode) + " AND UPPER(type) = UPPER('SalesTab02')";
                    lstQuestionsGrid = QuestionResponseHelper.getQAnswersSales(pdbh, projectId, "WHERE UPPER(title)= UPPER('Sales') " + where);
                    FragmentSLGrid.lstQuestGrid = lstQuestionsGrid;
                    fragmentSLGrid.setArguments(orderDetailsBundle);
                    FragmentTransaction transactionSLGrid = getActivity().getSupportFragmentManager().beginTransaction();
                    transactionSLGrid.replace(R.id.detailscontainer, fragmentSLGrid);
                    transactionSLGrid.commit();
                }
                else
                {
                    FragmentDetailsSL fragmentDetailsSL = new FragmentDetailsSL(baseForm);
                    FragmentDetailsSL.lstSummary = pdbh.getOrderDetailsSL(userId, ticketNo, storeCode, whereFilter, spnOption, projectId, salesStoreCode);
                    fragmentDetailsSL.setArguments(orderDetailsBundle);
                    FragmentTransaction transactionSLorderDetails = getActivity().getSupportFragmentManager().beginTransaction();
                    transactionSLorderDetails.replace(R.id.detailscontainer, fragmentDetailsSL);
                    transactionSLorderDetails.commit();
                }

                break;
            case "RE":

                FragmentDetailsOPRE fragmentDetailsRE = new FragmentDetailsOPRE(baseForm);
                FragmentDetailsOPRE.lstSummary = pdbh.getOrderDetails(userId, ticketNo, storeCode, selOption3, spnOption,projectId,salesStoreCode);

                fragmentDetailsRE.setArguments(orderDetailsBundle);
                FragmentTransaction transactionRe = getActivity().getSupportFragmentManager().beginTransaction();
                transactionRe.replace(R.id.detailscontainer, fragmentDetailsRE);
                transactionRe.commit();
                break;
            case "OP":

                FragmentDetailsOPRE fragmentDetailsOP = new FragmentDetailsOPRE(baseForm);
                FragmentDetailsOPRE.lstSummary = pdbh.getOrderDetailsOP(userId, ticketNo, storeCode, selOption3, spnOption,projectId,salesStoreCode);
                fragmentDetailsOP.setArguments(orderDetailsBundle);
                FragmentTransaction transactionOP = getActivity().getSupportFragmentManager().beginTransaction();
                transactionOP.replace(R.id.detailscontainer, fragmentDetailsOP);
                transactionOP.commit();
                break;
            case "SLR":

                FragmentDetailsSL fragmentDetailsSLR = new FragmentDetailsSL(baseForm);
                FragmentDetailsSL.lstSummary = pdbh.getOrderDetailsSL(userId, ticketNo, storeCode, whereFilter, spnOption, projectId, salesStoreCode);
                fragmentDetailsSLR.setArguments(orderDetailsBundle);
                FragmentTransaction transactionSLR = getActivity().getSupportFragmentManager().beginTransaction();
                transactionSLR.replace(R.id.detailscontainer, fragmentDetailsSLR);
                transactionSLR.commit();
                break;
            case "STR":

                FragmentDetailsSL fragmentDetailsSTR = new FragmentDetailsSL(baseForm);
                FragmentDetailsSL.lstSummary = pdbh.getOrderDetailsSL(userId, ticketNo, storeCode, whereFilter, spnOption, projectId, salesStoreCode);
                fragmentDetailsSTR.setArguments(orderDetailsBundle);
                FragmentTransaction transactionSTR = getActivity().getSupportFragmentManager().beginTransaction();
                transactionSTR.replace(R.id.detailscontainer, fragmentDetailsSTR);
                transactionSTR.commit();
                break;
        }
    }

    /**
     * Save entry point with an MRP flag: it always uses the spinner-based save that can show the
     * MRP warning, never the question grid.
     */
    public long saveOrDetails(ArrayList<SMSalesMaster> lstSummary, boolean isValid, boolean isMrpValid) {
        return saveOrderDetails(lstSummary,isValid,isMrpValid);
    }
    /**
     * Routes SL saves in question mode to the grid save with the SalesTab02 questions; every other
     * case uses the plain spinner-based save, whose count is returned.
     */
    public long saveOrDetails(ArrayList<SMSalesMaster> lstSummary, boolean isValid) {
        long save=0;
        if(isSalesQuestion && spnOption.equalsIgnoreCase("SL")) {
            saveOrderDetailsGrid(lstSummary,lstQuestionsGrid,isValid);
        }
        else {
            save = saveOrderDetails(lstSummary,isValid);
        }
        return save;
    }
    /**
     * Delete entry point; the order code is passed in rather than taken from spnOption.
     */
    public void deleteOrDetails(ArrayList<SMSalesMaster> lstRemoved, String spnOption) {
        deleteOrderDetails(lstRemoved,spnOption);

    }

    /**
     * Stamps each row with the current user, sales store, ticket, order code, time, project and
     * spinner family or type before asking pdbh to delete it, so those keys identify the row. An
     * empty list deletes nothing.
     */
    public void deleteOrderDetails(ArrayList<SMSalesMaster> lstSummary, String spnOption) {
        long save = 0;
        if (lstSummary.size() > 0) {
            for (SMSalesMaster salesMaster : lstSummary) {
                salesMaster.userId = userId;
                salesMaster.storecode = salesStoreCode;
                salesMaster.ticketNo = ticketNo;
                salesMaster.salesType = spnOption;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                salesMaster.date = sdf.format(new Date());
                // col1 and col2 decide which field each spinner choice fills: a column named
                // family sets family, type sets type, and any other column sets neither. If both
                // name the same field, the level 2 choice wins.
                if(col1 != null && col1.trim().equalsIgnoreCase("family"))
                    salesMaster.family = selOption1;
                else if(col1 != null && col1.trim().equalsIgnoreCase("type"))
                    salesMaster.type = selOption1;
                if(col2 != null && col2.trim().equalsIgnoreCase("family"))
                    salesMaster.family = selOption2;
                else if(col2 != null && col2.trim().equalsIgnoreCase("type"))
                    salesMaster.type = selOption2;
                salesMaster.projectId = projectInfo.projectId;

                save += pdbh.deleteOrderDetails(salesMaster);
            }
        }
    }

    /**
     * Saves edited rows for the current ticket. For RE and OP an invalid list only shows the PKD
     * message and returns 0; other order types ignore isValid. Returns the summed results of
     * insertOrUpdateOrder.
     */
    public long saveOrderDetails(ArrayList<SMSalesMaster> lstSummary, boolean isValid, boolean isMrpValid) {
        long save = 0;
        if(!isValid && (spnOption.equalsIgnoreCase("RE") || spnOption.equalsIgnoreCase("OP"))) {
            Toast.makeText(getActivity().getBaseContext(), "PKD cannot be same!",
                    Toast.LENGTH_SHORT).show();
        }
        else {
            if (lstSummary.size() > 0) {
                for (SMSalesMaster salesMaster : lstSummary) {

                    // projectId is read from baseForm here and from projectInfo in
                    // deleteOrderDetails; both refer to the object set in the constructor.
                    salesMaster.projectId = baseForm.projectInfo.projectId;
                    salesMaster.userId = userId;
                    salesMaster.storecode = salesStoreCode;
                    salesMaster.ticketNo = ticketNo;
                    salesMaster.salesType = spnOption;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    // Date in a fixed English yyyy-MM-dd HH:mm:ss form; billdate below keeps the
                    // part before the space.
                    salesMaster.date = sdf.format(new Date());


                    if(col1 != null && col1.trim().equalsIgnoreCase("family"))
                        salesMaster.family = selOption1;
                    else if(col1 != null && col1.trim().equalsIgnoreCase("type"))
                        salesMaster.type = selOption1;
                    if(col2 != null && col2.trim().equalsIgnoreCase("family"))
                        salesMaster.family = selOption2;
                    else if(col2 != null && col2.trim().equalsIgnoreCase("type"))
                        salesMaster.type = selOption2;

                    salesMaster.billdate = salesMaster.date.split(" ")[0];

                    // The description comes from the level 3 display text at the spinner's current
                    // position, so loadSpinner3 must have filled lst3Display first.
                    salesMaster.description=lst3Display.get(_spn3.getSelectedItemPosition());
                    salesMaster.pkd = salesMaster.getPkd();
                    Log.d("salesmaster", spnOption);



                    // Results are summed over the list; the messages below depend on the total.
                    save += pdbh.insertOrUpdateOrder(salesMaster);


                    Log.d("salesmaster", String.valueOf(save));

                    // Add a stock row for a PKD that the stock master doesn't know yet
                    if(!pdbh.isPKDAvailinStock(salesMaster.pkd,projectId,storeCode,salesMaster.getBasepackcode())){

                        String ss[] = new String[]{storeCode, salesMaster.basepackcode};
                        // The new stock row uses storeCode, the stock key. It starts with zero
                        // opening stock, movements and mrp, is marked not listed but mandatory,
                        // and sets packet, maxpacket, sr and maxsr to 1.
                        ContentValues cv =new ContentValues();
                        cv.put("storecode",storeCode);
                        cv.put("description",salesMaster.description);
                        cv.put("type",salesMaster.type);
                        cv.put("islisted", 0);
                        cv.put("mandatory", 1);
                        cv.put("receipts", 0);
                        cv.put("sales",0);
                        cv.put("salesreturn", 0);
                        cv.put("stockreturn", 0);
                        cv.put("sac", 0);
                        cv.put("basepackcode",salesMaster.getBasepackcode());
                        cv.put("family", salesMaster.family);
                        cv.put("openingstock",0);
                        cv.put("mrp", 0);
                        cv.put("pkd",salesMaster.pkd);
                        cv.put("packet", 1);
                        cv.put("maxpacket", 1);
                        cv.put("sr", 1);
                        cv.put("maxsr", 1);
                        AppData.getInstance().dbHelper.insert("STOCK_" + projectId, cv);
                    }
                }
                // A positive total either warns about a missing MRP or shows the saved toast; a
                // total of 0 reports already saved, and a negative total or an empty list shows no
                // message.
                if (save > 0) {
                    if(!isMrpValid)
                    {
                        // This warning uses the framework AlertDialog, while the other dialogs
                        // here use the support one.
                        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getActivity());
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("For one of the pkd there is no mrp.You can't sell the products until and unless the mrp is updated for the respective pkd. Record(s) saved!");
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });
                        alertDialog.show();
                    }
                    else
                    {
                        Toast.makeText(getContext(), "Record(s) saved!",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (save == 0) {
                    Toast.makeText(getContext(), "Record(s) Already saved!",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
        return save;
    }
    /**
     * Same save without the level 3 description and without the MRP warning; rows keep whatever
     * description they already carry.
     */
    public long saveOrderDetails(ArrayList<SMSalesMaster> lstSummary, boolean isValid) {
        long save = 0;
        if(!isValid && (spnOption.equalsIgnoreCase("RE") || spnOption.equalsIgnoreCase("OP"))) {
            Toast.makeText(getActivity().getBaseContext(), "PKD cannot be same!",
                    Toast.LENGTH_SHORT).show();
        }
        else {
            if (lstSummary.size() > 0) {
                for (SMSalesMaster salesMaster : lstSummary) {
                    // Rows are stamped with the same keys as in the three-argument save.
                    salesMaster.projectId = baseForm.projectInfo.projectId;
                    salesMaster.userId = userId;
                    salesMaster.storecode = salesStoreCode;
                    salesMaster.ticketNo = ticketNo;
                    salesMaster.salesType = spnOption;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    salesMaster.date = sdf.format(new Date());


                    if(col1 != null && col1.trim().equalsIgnoreCase("family"))
                        salesMaster.family = selOption1;
                    else if(col1 != null && col1.trim().equalsIgnoreCase("type"))
                        salesMaster.type = selOption1;
                    if(col2 != null && col2.trim().equalsIgnoreCase("family"))
                        salesMaster.family = selOption2;
                    else if(col2 != null && col2.trim().equalsIgnoreCase("type"))
                        salesMaster.type = selOption2;

                    salesMaster.billdate = salesMaster.date.split(" ")[0];

                    salesMaster.pkd = salesMaster.getPkd();
                    Log.d("salesmaster", spnOption);



                    save += pdbh.insertOrUpdateOrder(salesMaster);


                    Log.d("salesmaster", String.valueOf(save));

                    // Adds the same default stock row as the three-argument save when the PKD is
                    // unknown for this stock key and basepack.
                    if(!pdbh.isPKDAvailinStock(salesMaster.pkd,projectId,storeCode,salesMaster.getBasepackcode())){

                        String ss[] = new String[]{storeCode, salesMaster.basepackcode};
                        ContentValues cv =new ContentValues();
                        cv.put("storecode",storeCode);
                        cv.put("description",salesMaster.description);
                        cv.put("type",salesMaster.type);
                        cv.put("islisted", 0);
                        cv.put("mandatory", 1);
                        cv.put("receipts", 0);
                        cv.put("sales",0);
                        cv.put("salesreturn", 0);
                        cv.put("stockreturn", 0);
                        cv.put("sac", 0);
                        cv.put("basepackcode",salesMaster.basepackcode);
                        cv.put("family", salesMaster.family);
                        cv.put("openingstock",0);
                        cv.put("mrp", 0);
                        cv.put("pkd",salesMaster.pkd);
                        cv.put("packet", 1);
                        cv.put("maxpacket", 1);
                        cv.put("sr", 1);
                        cv.put("maxsr", 1);
                        AppData.getInstance().dbHelper.insert("STOCK_" + projectId, cv);
                    }
                }
                // Same messages as the three-argument save, minus the MRP branch.
                if (save > 0) {
                    Toast.makeText(getContext(), "Record(s) saved!",
                            Toast.LENGTH_SHORT).show();
                } else if (save == 0) {
                    Toast.makeText(getContext(), "Record(s) Already saved!",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
        return save;
    }
    /**
     * Grid save for question mode. A row is written only when it has a nonzero mrp, a nonzero qty
     * and a non-null attr1; other rows are skipped without a message. Returns the summed results
     * of insertOrUpdateOrderGrid.
     */
    public long saveOrderDetailsGrid(ArrayList<SMSalesMaster> lstSummary,ArrayList<SMQuestion> lstQuestionsGrid, boolean isValid) {
        long save = 0;
        if(!isValid && (spnOption.equalsIgnoreCase("RE") || spnOption.equalsIgnoreCase("OP"))) {
            Toast.makeText(getActivity().getBaseContext(), "PKD cannot be same!",
                    Toast.LENGTH_SHORT).show();
        }
        else {
            if (lstSummary.size() > 0) {
                for (SMSalesMaster salesMaster : lstSummary) {

                    if(salesMaster.mrp!=0 && salesMaster.qty!=0 && salesMaster.attr1!=null) {
                        salesMaster.projectId = baseForm.projectInfo.projectId;
                        salesMaster.userId = userId;
                        salesMaster.storecode = salesStoreCode;
                        salesMaster.ticketNo = ticketNo;
                        salesMaster.salesType = spnOption;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        salesMaster.date = sdf.format(new Date());


                        // Reached from saveOrDetails only with isSalesQuestion true, so on that
                        // path these spinner assignments do not run.
                        if (col1 != null && col1.trim().equalsIgnoreCase("family") && !isSalesQuestion)
                            salesMaster.family = selOption1;
                        else if (col1 != null && col1.trim().equalsIgnoreCase("type") && !isSalesQuestion)
                            salesMaster.type = selOption1;

                        // Copy the header question answers into the matching attribute columns
                        for (int i = 0; i <= lstQuestions.size() - 1; i++) {
                            // Header answers overwrite the row's own attr values, including the
                            // attr1 checked above; with several questions on one criteria, the
                            // last one wins.
                            if (lstQuestions.get(i).criteria.equalsIgnoreCase("attr1")) {
                                salesMaster.attr1 = lstQuestions.get(i).actualResponse;
                            }
                            if (lstQuestions.get(i).criteria.equalsIgnoreCase("attr2")) {
                                salesMaster.attr2 = lstQuestions.get(i).actualResponse;
                            }
                            if (lstQuestions.get(i).criteria.equalsIgnoreCase("attr3")) {
                                salesMaster.attr3 = lstQuestions.get(i).actualResponse;
                            }
                            if (lstQuestions.get(i).criteria.equalsIgnoreCase("attr4")) {
                                salesMaster.attr4 = lstQuestions.get(i).actualResponse;
                            }
                            if (lstQuestions.get(i).criteria.equalsIgnoreCase("attr5")) {
                                salesMaster.attr5 = lstQuestions.get(i).actualResponse;
                            }
                            if (lstQuestions.get(i).criteria.equalsIgnoreCase("attr6")) {
                                salesMaster.attr6 = lstQuestions.get(i).actualResponse;
                            }
                            if (lstQuestions.get(i).criteria.equalsIgnoreCase("attr7")) {
                                salesMaster.attr7 = lstQuestions.get(i).actualResponse;
                            }
                            if (lstQuestions.get(i).criteria.equalsIgnoreCase("attr8")) {
                                salesMaster.attr8 = lstQuestions.get(i).actualResponse;
                            }
                        }
                        if (col2 != null && col2.trim().equalsIgnoreCase("family") && !isSalesQuestion)
                            salesMaster.family = selOption2;
                        else if (col2 != null && col2.trim().equalsIgnoreCase("type") && !isSalesQuestion)
                            salesMaster.type = selOption2;

                        // billdate is the date part of the timestamp, as in the other saves.
                        salesMaster.billdate = salesMaster.date.split(" ")[0];

                        salesMaster.pkd = salesMaster.getPkd();
                        Log.d("salesmaster", spnOption);


                        // Grid rows use the grid insert routine rather than insertOrUpdateOrder.
                        save += pdbh.insertOrUpdateOrderGrid(salesMaster);


                        Log.d("salesmaster", String.valueOf(save));

                        // Unknown PKDs get the same default stock row as in the other saves.
                        if (!pdbh.isPKDAvailinStock(salesMaster.pkd, projectId, storeCode, salesMaster.getBasepackcode())) {

                            String ss[] = new String[]{storeCode, salesMaster.basepackcode};
                            ContentValues cv = new ContentValues();
                            cv.put("storecode", storeCode);
                            cv.put("description", salesMaster.description);
                            cv.put("type", salesMaster.type);
                            cv.put("islisted", 0);
                            cv.put("mandatory", 1);
                            cv.put("receipts", 0);
                            cv.put("sales", 0);
                            cv.put("salesreturn", 0);
                            cv.put("stockreturn", 0);
                            cv.put("sac", 0);
                            cv.put("basepackcode", salesMaster.basepackcode);
                            cv.put("family", salesMaster.family);
                            cv.put("openingstock", 0);
                            cv.put("mrp", 0);
                            cv.put("pkd", salesMaster.pkd);
                            cv.put("packet", 1);
                            cv.put("maxpacket", 1);
                            cv.put("sr", 1);
                            cv.put("maxsr", 1);
                            AppData.getInstance().dbHelper.insert("STOCK_" + projectId, cv);
                        }
                    }
                }
                // A positive total shows the saved toast.
                if (save > 0) {
                    Toast.makeText(getContext(), "Record(s) saved!",
                            Toast.LENGTH_SHORT).show();
                } else if (save == 0) {
                    // A zero total, for example when no row passed the mrp, qty and attr1 check,
                    // prompts for values instead of reporting already saved.
                    Toast.makeText(getContext(), "Please enter values before save!",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
        return save;
    }


}
