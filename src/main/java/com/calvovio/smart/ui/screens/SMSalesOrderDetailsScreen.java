/*
 * Order-details screen with up to three cascading spinners whose choices come from stock master
 * data filtered by store code. The column names shown by the spinners come from type-master
 * settings, and an empty second or third column hides the matching spinners. Picking a value in
 * one spinner reloads the next from a query filtered by every choice above it. Save and delete
 * stamp each SMSalesMaster with the store, ticket, order type and current spinner selections
 * before passing it to the database helper. Selections, columns and order identifiers are static,
 * so they are shared by every instance, including those created by the static save and delete
 * helpers.
 */
package com.calvovio.smart.ui.screens;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMDataListMetaDetail;
import com.calvovio.smart.data.model.SMSalesMaster;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class SMSalesOrderDetailsScreen extends Fragment implements View.OnClickListener {
    private static final String TAG = "OrderDetailsActivity";
    ProjectInfo projectInfo;
    private Spinner _spn1, _spn2, _spn3;
    private View rootView;

    private ArrayList<String> lst1 = new ArrayList<>();
    private ArrayList<String> lst2 = new ArrayList<>();
    /**
     * lst3Data and lst3Display are parallel lists indexed by spinner 3 position: the first holds
     * the value that is stored, the second the text that is shown.
     */
    private ArrayList<String> lst3Data = new ArrayList<>();
    private ArrayList<String> lst3Display = new ArrayList<>();
    ArrayAdapter<String> adapter1, adapter2, adapter3;
    public static boolean isBackAlert=false;
    private StyleInitializer styles;


    private RelativeLayout _container;
    BaseForm baseForm;
    private PlexiceDBHelper pdbh;
    /**
     * Reset to 0 whenever a third-spinner item is chosen.
     */
    public static int skus =0;
    /**
     * Column names in stock master used by spinners 1 to 3, read once per view in initFlags.
     */
    public static String  col1, col2,col3;
    public static String  selOption1, selOption2,selOption3;
    public static String  storeCode;
    public static String  orderType;
    public static String  ticketNo;
    private String projectId;
    public static String scanType,scanFamily,scanDesc;
    /**
     * When true, loadSpinner2 and loadSpinner3 try to preselect scanFamily and scanDesc.
     */
    public boolean scanResult = false;
    public boolean showScanMenu;
    String userId,storeName,taskId,ticketDate;

    public SMSalesOrderDetailsScreen() {
    }
    @SuppressLint("ValidFragment")
    public SMSalesOrderDetailsScreen(BaseForm baseForm) {
        this.baseForm = baseForm;
        this.projectInfo = baseForm.projectInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_orderdetails, container, false);
        initViews();
        initVals();
        initFlags();
        initSpinners();
        return rootView;
    }

    private void initViews() {
        this._spn1 = (Spinner) rootView.findViewById(R.id.spn1);
        this._spn2 = (Spinner) rootView.findViewById(R.id.spn2);
        this._spn3 = (Spinner) rootView.findViewById(R.id.spn3);
        this._container = (RelativeLayout) rootView.findViewById(R.id.container);
    }

    private void initVals() {
        this.pdbh = (pdbh != null) ? pdbh : AppData.getInstance().dbHelper;
        this.projectId = baseForm.projectInfo.projectId;


        Realm realm = Realm.getDefaultInstance();
        // storeCode is written three times, and the last write wins: first by the last metadata
        // row for the project, then by the username of credentials row Id 1, then by the intent
        // extras in initBundleValues.
        RealmResults<SMDataListMetaDetail>  dataListMetaDetail1 = realm.where(SMDataListMetaDetail.class).equalTo("ProjectId", this.projectInfo.projectId).findAll();
        storeCode = dataListMetaDetail1.last().getStorecode();
        // Requires a credentials row with Id 1, because its username is read without a null check.
        UserCredentials uc = realm.where(UserCredentials.class).equalTo("Id",1).findFirst();
        storeCode = uc.getUsername();
        // Only plain strings leave the Realm before it is closed here.
        realm.close();
        initBundleValues();
    }

    private void initBundleValues() {
        // When extras exist, every listed field is overwritten, and a key missing from the bundle
        // yields null.
        Bundle bdl = getActivity().getIntent().getExtras();
        if (bdl != null) {
            userId = bdl.getString("userid");
            storeCode = bdl.getString("storecode");
            storeName = bdl.getString("storename");
            orderType = bdl.getString("SalesType");
            ticketNo = bdl.getString("Ticket");
            taskId = bdl.getString("taskid");
            ticketDate = bdl.getString("Billdate");
        }

    }

    private void initFlags() {
        // When no value is configured, spinner 1 uses the column named type, and spinners 2 and 3
        // are hidden.
        col1 = pdbh.gettypemasterstring(this.projectId, "Order_Spin1", "type");
        col2 = pdbh.gettypemasterstring(this.projectId, "Order_Spin2", "");
        col3 = pdbh.gettypemasterstring(this.projectId, "Order_Spin3", "");

        // The scan menu is shown when the setting reads yes in any letter case.
        showScanMenu = pdbh.gettypemasterstring(this.projectId, "scanInOrderModule", "Yes").equalsIgnoreCase("Yes");

        // Hide the spinners whose columns are not configured
        if(TextUtils.isEmpty(col2)){
            this._spn2.setVisibility(View.GONE);
            // Spinner 3 also goes because its filter needs a col2 value.
            this._spn3.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(col3)) {
            this._spn3.setVisibility(View.GONE);
        }
    }

    private void initSpinners() {
        // Setting an adapter makes the spinner report its first item as selected, so filling
        // spinner 1 cascades into loading spinners 2 and 3.
        loadSpinner1();

        _spn1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selOption1 = _spn1.getSelectedItem().toString();
                loadSpinner2();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        _spn2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selOption2 = _spn2.getSelectedItem().toString();

                loadSpinner3();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        _spn3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                skus = 0;
                // Stores the data part of the chosen entry, not the displayed text.
                selOption3 = lst3Data.get(_spn3.getSelectedItemPosition());

                changeFragments(orderType, selOption3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void loadSpinner1(){
        // Quotes in the store code are doubled, so S'1 becomes storecode='S''1'; a null store code
        // becomes the text "null".
        String where = "storecode='"+ String.valueOf(storeCode).replace("'", "''") +"' ";

        lst1 = pdbh.getStockMasterColData(col1, where, projectId);

        adapter1 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, lst1);
        adapter1.setDropDownViewResource(R.layout.spinner_textview);
        _spn1.setAdapter(adapter1);

        adapter1.notifyDataSetChanged();


    }

    private void loadSpinner2() {
        // Filters by store code and by spinner 1's current choice in column col1.
        String where = "storecode='"+String.valueOf(storeCode).replace("'", "''")+"' AND " + col1+ "='" + String.valueOf(selOption1).replace("'", "''") +"' ";

        lst2 = pdbh.getStockMasterColData(col2, where, projectId) ;

        adapter2 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, lst2);
        adapter2.setDropDownViewResource(R.layout.spinner_textview);
        _spn2.setAdapter(adapter2);

        adapter2.notifyDataSetChanged();
        if(scanResult && scanFamily != null && scanFamily.length() > 0 ) {
            // Jumps to the scanned family when the scan flag is set; the lookup uses exact string
            // equality.
            _spn2.setSelection(lst2.indexOf(scanFamily));  //Try for Scan
        }

    }

    private void loadSpinner3(){
        // Adds spinner 2's choice to the spinner 2 filter, so each entry matches all three levels.
        String where = "storecode='"+ String.valueOf(storeCode).replace("'", "''") +"' AND " + col1+"='" + String.valueOf(selOption1).replace("'", "''") +"'AND "+ col2+"='" + String.valueOf(selOption2).replace("'", "''") +"' ";

        ArrayList<String> lst3 =  pdbh.getStockMasterColData(col3, where, projectId) ;

        lst3Data.clear();
        lst3Display.clear();

        // Entries of the form "display|data" are split; others serve as both
        for(int i=0; i< lst3.size(); i++){
            // An entry "Red|R01" shows "Red" and stores "R01". An entry without a pipe is used for
            // both. With more than one pipe, only the first two parts are used.
            String temp[] = lst3.get(i).trim().split("\\|");

            if(temp.length > 1) {
                lst3Display.add(i, temp[0]);
                lst3Data.add(i, temp[1]);
            }
            else{
                // Here the untrimmed entry is kept, unlike the split branch, which trims first.
                lst3Display.add(i, lst3.get(i));
                lst3Data.add(i, lst3.get(i));
            }
        }

        adapter3 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, lst3Display);
        adapter3.setDropDownViewResource(R.layout.spinner_textview);
        _spn3.setAdapter(adapter3);

        adapter3.notifyDataSetChanged();

        if(scanResult && scanDesc != null && scanDesc.length() > 0 ) {
            // Matches scanDesc against the displayed text, not the stored part.
            _spn3.setSelection(lst3Display.indexOf(scanDesc));  //Try for Scan
        }
    }

    public void loadSKUData() {
    }
    private void changeFragments(String orderType, String product){
        // Uses the same keys that initBundleValues reads from the intent extras.
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        bundle.putString("storecode",storeCode);
        bundle.putString("storename",storeName);
        bundle.putString("Ticket",ticketNo);
        bundle.putString("taskid",taskId);
        bundle.putString("SalesType",orderType);

        switch (orderType){
            case "RE":
                break;
            case "SL":
                break;
            case "OP":
                break;
        }
    }

    public void terminate(boolean isBackAlert) {

        // The dialog is not cancelable, so only its buttons close it, and each button simply
        // cancels the dialog.
        if (isBackAlert)

        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            alertDialogBuilder.setTitle("Alert !");
            alertDialogBuilder
                    .setMessage(pdbh.getMessage("OrderDetails", "MsgMessage","All Responses are not saved. Do you want to continue?"))
                    .setCancelable(false)
                    .setPositiveButton(pdbh.getMessage("OrderDetails", "MsgYes", "Yes"),new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();

                        }
                    })
                    .setNegativeButton(pdbh.getMessage("OrderDetails", "MsgNo", "No"),new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();


                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    public long saveOrderDetails(ArrayList<SMSalesMaster> lstSummary, boolean isValid) {
        // An invalid list shows "Insufficient stock!" for SL, or "PKD cannot be same!" for RE and
        // OP, and returns 0. Other order types continue to the save.
        if(!isValid) {
            if(orderType.equalsIgnoreCase("SL")) {
                Toast.makeText(getContext(), "Insufficient stock!", Toast.LENGTH_SHORT).show();
                return 0;
            }else if(orderType.equalsIgnoreCase("RE") || orderType.equalsIgnoreCase("OP")){
                Toast.makeText(getContext(), "PKD cannot be same!", Toast.LENGTH_SHORT).show();
                return 0;
            }
        }
        long save = 0;

        // An empty list returns 0 without a toast.
        if (lstSummary.size() > 0) {
            // Only the text before the first space of the bill date is stored, so a date-and-time
            // value keeps just its date part.
            String separated[] = ticketDate.split(" ");
            for (SMSalesMaster salesMaster : lstSummary) {
                salesMaster.projectId = baseForm.projectInfo.projectId;
                salesMaster.userId = this.userId;
                salesMaster.storecode = this.storeCode;
                salesMaster.ticketNo = this.ticketNo;
                salesMaster.salesType = this.orderType;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // Every row gets the current device time as its save timestamp.
                salesMaster.date = sdf.format(new Date());
                salesMaster.family = selOption1;
                salesMaster.type = selOption2;
                salesMaster.billdate = separated[0];
                // The description is the displayed text of spinner 3's current item, not its
                // stored data part.
                salesMaster.description = lst3Display.get(_spn3.getSelectedItemPosition());
                Log.d("salesmaster",this.orderType);
                // The return values of insertOrUpdateOrder are summed. A positive total reports
                // saved, a total of 0 reports already saved, and a negative total shows no toast.
                save = save + this.pdbh.insertOrUpdateOrder(salesMaster);
            }
            if (save > 0) {
                Toast.makeText(getContext(),"Record(s) saved!" , Toast.LENGTH_SHORT).show();
            } else if (save == 0) {
                Toast.makeText(getContext(),"Record(s) Already saved!" , Toast.LENGTH_SHORT).show();
            }
        }
        return save;
    }

    @Override
    public void onClick(View view) {

    }
    public static long saveOrDetails(ArrayList<SMSalesMaster> lstSummary, boolean isValid){
        // Works on a new instance that never ran onCreateView, so only the static fields are
        // shared with the on-screen fragment.
        SMSalesOrderDetailsScreen smd = new SMSalesOrderDetailsScreen();
        return smd.saveOrderDetails(lstSummary, isValid);
    }

    public void deleteOrderDetails(ArrayList<SMSalesMaster> lstSummary){

        long save = 0;

        if (lstSummary.size() > 0) {

            // Stamps the same fields as saveOrderDetails except projectId and billdate, then
            // passes each row to deleteOrderDetails on the helper.
            for (SMSalesMaster salesMaster : lstSummary) {
                salesMaster.userId = this.userId;
                salesMaster.storecode = this.storeCode;
                salesMaster.ticketNo = this.ticketNo;
                salesMaster.salesType = this.orderType;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                salesMaster.date = sdf.format(new Date());
                salesMaster.family = selOption1;
                salesMaster.type = selOption2;
                salesMaster.description = lst3Display.get(_spn3.getSelectedItemPosition());
                save = save + this.pdbh.deleteOrderDetails(salesMaster);

            }

        }
    }

    public static void deleteOrDetails(ArrayList<SMSalesMaster> lstSummary){
        // Like saveOrDetails, this uses a new instance whose static fields match the on-screen
        // screen.
        SMSalesOrderDetailsScreen smd = new SMSalesOrderDetailsScreen();
        smd.deleteOrderDetails(lstSummary);
    }

}
