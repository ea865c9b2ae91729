/*
 * Shows a summary of the SMSalesMaster items that the caller puts into lstSummary before the view
 * is created. onCreate reads the list type and header text from the arguments. onCreateView
 * inflates the layout, colours the background and the shared add/edit button from StyleInitializer
 * styles, then shows either an expandable list grouped by family (list type "1") or a flat
 * RecyclerView, and finally sets the header. The add/edit button sits in a static field shared by
 * every instance, and its click asks the summary screen reached through baseForm to create the
 * order details fragment. Both inner adapters read the fragment's lists directly, and the
 * expandable one rescans lstSummary for its per-family counts.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.smart.data.model.SMSalesMaster;
import com.calvovio.smart.ui.screens.SMSalesOrderSummaryScreen;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class FragmentOP extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "FragmentOP";

    /**
     * Static, so all FragmentOP instances share it: initViews overwrites it with the newest view's
     * button, and onDestroyView clears it only while it still belongs to the view being destroyed.
     */
    public static Button _btnAddEdit;

    private TextView _txtTypeHeader;

    private RecyclerView _rv;

    private ExpandableListView _expandableListView;

    /**
     * Maps each family name to its items and is rebuilt on each call of setupExpandableListView;
     * each key keeps the spelling of the first item of its run.
     */
    public HashMap<String, List<SMSalesMaster>> expandableListDetail;
    /**
     * Set from outside and never filled here. The adapter takes its size as the group count and
     * each entry's family as the exact key into expandableListDetail, so a family with no map
     * entry makes the child lookups throw NullPointerException.
     */
    public List<SMSalesMaster> expandableListTitle;


    private StyleInitializer styles;

    private String mParam1;
    private String mParam2;

    private RVAdapter rvAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Any value other than "1" selects the flat RecyclerView instead of the expandable list.
     */
    private String listType = "1";
    private String typeHeader = "";

    public int cp_count = 0;

    /**
     * Must be filled before onCreateView, because the grouping, the group counts and the
     * RecyclerView adapter all read it; the RecyclerView adapter keeps this same list object.
     */
    public ArrayList<SMSalesMaster> lstSummary = new ArrayList<>();

    private BaseForm baseForm;

    /**
     * Needed when the system recreates the fragment; baseForm then stays null, so the add/edit
     * button does nothing.
     */
    public FragmentOP() {
    }

    @SuppressLint("ValidFragment")
    public FragmentOP(BaseForm baseForm) {
        this.baseForm = baseForm;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments override the defaults above; a missing list type keeps "1", other missing
        // keys give null, and a null typeHeader is handled in onCreateView.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            listType = getArguments().getString("OPListType", listType);
            typeHeader = getArguments().getString("type_header");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_opening_order, container, false);

        // Order matters: initViews fills the view fields and styleScreen loads styles, and
        // applyStylestoButton needs both; initListeners needs the button.
        initViews(v);
        styleScreen(v);
        applyStylestoButton();
        initListeners();

        if(listType.equalsIgnoreCase("1")){
            setupExpandableListView();
        } else {
            setupRecyclerView();
        }


        // A missing argument, an empty header or the literal text "null" all fall back to a plain
        // "SUMMARY".
        if(typeHeader != null && !typeHeader.equalsIgnoreCase("") && !typeHeader.equalsIgnoreCase("null")
                && !typeHeader.equalsIgnoreCase(null)){

            // With "Sales Order Form" the words are joined without spaces into "SalesOrder",
            // giving "SALESORDER SUMMARY"; a one-word header leaves theader empty, giving "
            // SUMMARY".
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


        return v;
    }

    @Override
    public void onDestroyView() {
        // The identity check stops a newer instance's button, already stored in the static field,
        // from being cleared when an older view is torn down.
        if (_btnAddEdit != null && getView() != null
                && _btnAddEdit == getView().findViewById(R.id.btn_add_edit)) {
            _btnAddEdit = null;
        }
        super.onDestroyView();
    }

    private void styleScreen(View view) {
        // Stores the style instance that applyStylestoButton reads later, so this must run first.
        styles = StyleInitializer.getInstance(getActivity());

        View parentlayout = view;
        // Color.parseColor throws IllegalArgumentException if the stored colour text is not in a
        // format it accepts.
        parentlayout.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
    }
    private void applyStylestoButton(){

        GradientDrawable backgroundColorNormal = new GradientDrawable();
        backgroundColorNormal.setColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
        // The radius is in pixels.
        backgroundColorNormal.setCornerRadius(4);

        ColorDrawable backgroundColorPressed = new ColorDrawable(Color.parseColor(styles.getStyles().get("TertiaryColor").trim()));
        ColorDrawable backgroundColorDisabled = new ColorDrawable(Color.parseColor("#C6C6C6"));

        StateListDrawable stateDrawable = new StateListDrawable();

        // A StateListDrawable uses the first state set that matches, so pressed is listed before
        // enabled and wins while an enabled button is held down.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, backgroundColorPressed);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, backgroundColorNormal);
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, backgroundColorDisabled);


        // setBackground exists only from API 16; older devices need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            _btnAddEdit.setBackground(stateDrawable);
        } else {
            _btnAddEdit.setBackgroundDrawable(stateDrawable);
        }

        // Matched in order: disabled text is grey, pressed text takes PrimaryColor, and the empty
        // set matches everything else with TertiaryColor. This is the reverse of the background
        // colours.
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
        // Tells the RecyclerView that its own size does not change with its adapter's contents.
        _rv.setHasFixedSize(true);

        _expandableListView = (ExpandableListView) v.findViewById(R.id.expandableListView);

    }

    public void initListeners(){
        _btnAddEdit.setOnClickListener(this);
    }

    /**
     * Hides the RecyclerView, shows the expandable list, and fills expandableListDetail from
     * lstSummary before attaching the adapter.
     */
    private void setupExpandableListView(){

        _rv.setVisibility(View.GONE);
        _expandableListView.setVisibility(View.VISIBLE);

        expandableListDetail = new HashMap<>();


        // Group consecutive items of the same family
        String tFamily = "";
        List<SMSalesMaster> lstDetails = new ArrayList<>();
        // index counts the items already handled. The final run is never stored by a family
        // change, so it is put into the map at the last element; an empty lstSummary leaves the
        // map empty.
        int index = 0;
        for (SMSalesMaster sm : lstSummary) {
            // Takes the first item's family; if that family is empty text, the next item's family
            // is taken as well.
            if (tFamily.length() <= 0){
                tFamily = sm.family;
            }

            // Matching ignores case, so "Soap" followed by "SOAP" forms one run keyed "Soap". A
            // family that comes back after another run replaces its earlier list: families A, A,
            // B, A leave key A holding only the fourth item.
            if (sm.family.equalsIgnoreCase(tFamily)){
                lstDetails.add(sm);
            } else {
                expandableListDetail.put(tFamily, lstDetails);
                tFamily = sm.family;
                lstDetails = new ArrayList<>();
                lstDetails.add(sm);
            }

            index++;
            if (lstSummary.size() == index) {
                expandableListDetail.put(tFamily, lstDetails);
            }
        }
        // The adapter receives expandableListTitle as it stands at this moment, so the groups must
        // already be set.
        _expandableListView.setAdapter(new CustomExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail));


    }

    private void setupRecyclerView(){
        _rv.setVisibility(View.VISIBLE);
        _expandableListView.setVisibility(View.GONE);

        mLayoutManager = new LinearLayoutManager(getActivity());   // To set layout managers to linear
        _rv.setLayoutManager(mLayoutManager);     // Setting the layout Managers

        // The adapter keeps lstSummary itself, so items added to it later show after a
        // notifyDataSetChanged.
        rvAdapter = new RVAdapter(lstSummary);    // Setting the adapter To our recycler view
        _rv.setAdapter(rvAdapter);

        rvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btn_add_edit:

                // A fragment built without a baseForm ignores the click. The cast throws
                // ClassCastException if the screen manager holds another kind of fragment.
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
     * Groups come from expandableListTitle and children from expandableListDetail, matched through
     * each group's family; the adapter keeps the very references it is given.
     */
    public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<SMSalesMaster> expandableListTitle;
        private HashMap<String, List<SMSalesMaster>> expandableListDetail;

        public CustomExpandableListAdapter(Context context, List<SMSalesMaster> expandableListTitle,
                                           HashMap<String, List<SMSalesMaster>> expandableListDetail) {
            this.context = context;
            this.expandableListTitle = expandableListTitle;
            this.expandableListDetail = expandableListDetail;
        }

        @Override
        public SMSalesMaster getChild(int listPosition, int expandedListPosition) {
            // The group's family is used as an exact, case-sensitive map key, unlike the
            // case-insensitive grouping.
            return this.expandableListDetail.get(this.expandableListTitle.get(listPosition).family)
                    .get(expandedListPosition);
        }

        @Override
        public long getChildId(int listPosition, int expandedListPosition) {
            // Child ids are only positions within a group, so they repeat from one group to the
            // next.
            return expandedListPosition;
        }

        @Override
        public View getChildView(int listPosition, final int expandedListPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            SMSalesMaster sm = getChild(listPosition, expandedListPosition);

            // A reused row is passed in as convertView; all three columns are set again below, so
            // no text from an earlier child stays.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.list_exp_item, null);
            }
            TextView expandedListTextView1 = (TextView) convertView.findViewById(R.id.col1);
            TextView expandedListTextView2 = (TextView) convertView.findViewById(R.id.col2);
            TextView expandedListTextView3 = (TextView) convertView.findViewById(R.id.col3);

            expandedListTextView1.setText(sm.description + " (" + sm.pkd + ")");
            // The second column is always "1" and the third is "1" only for a positive quantity.
            // When a family forms a single run, the third columns of its children add up to the
            // count in its group row.
            expandedListTextView2.setText("1");
            expandedListTextView3.setText(sm.qty > 0? "1" : "0");
            return convertView;
        }

        @Override
        public int getChildrenCount(int listPosition) {
            return this.expandableListDetail.get(this.expandableListTitle.get(listPosition).family)
                    .size();
        }

        @Override
        public SMSalesMaster getGroup(int listPosition) {
            return this.expandableListTitle.get(listPosition);
        }

        @Override
        public int getGroupCount() {
            return this.expandableListTitle.size();
        }

        @Override
        public long getGroupId(int listPosition) {
            return listPosition;
        }

        @Override
        public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            SMSalesMaster sm = getGroup(listPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.list_exp_group, null);
            }
            TextView col1 = (TextView) convertView.findViewById(R.id.col1);
            TextView col2 = (TextView) convertView.findViewById(R.id.col2);
            TextView col3 = (TextView) convertView.findViewById(R.id.col3);


            col1.setTypeface(null, Typeface.BOLD);
            col1.setText(sm.family);

            col2.setTypeface(null, Typeface.BOLD);
            // Shows the title entry's own total, not a sum over its children.
            col2.setText(String.valueOf(sm.total));

            col3.setTypeface(null, Typeface.BOLD);
            // Count items of this family that have a quantity
            int sp_count = 0;
            // Scans all of lstSummary rather than the group's children, so items of this family
            // from any run and in any letter case are counted; quantities 2, 0 and 5 give 2.
            for(SMSalesMaster sma : lstSummary){
                if(sma.family.equalsIgnoreCase(sm.family) && sma.qty > 0){
                    sp_count++;
                }
            }
            col3.setText(String.valueOf(sp_count));

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int listPosition, int expandedListPosition) {
            return true;
        }
    }

    /**
     * One row per lstSummary item shows its family and type. The last two columns are blanked on
     * each bind, so recycled rows show nothing there.
     */
    private class RVAdapter extends RecyclerView.Adapter<RVAdapter.MyViewHolder> {

        private List<SMSalesMaster> lstSales;

        public RVAdapter(List<SMSalesMaster> salesMasterList) {
            lstSales = salesMasterList;
        }

        @Override
        public RVAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_op, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RVAdapter.MyViewHolder holder, int position) {
            final SMSalesMaster sl = getItem(position);

            holder._txt1.setText(sl.family);
            holder._txt2.setText(sl.type);
            holder._txt3.setText("");
            holder._txt4.setText("");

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

            public MyViewHolder(View view) {
                super(view);

                _txt1 = (TextView) view.findViewById(R.id.txt_cat);
                _txt2 = (TextView) view.findViewById(R.id.txt1);
                _txt3 = (TextView) view.findViewById(R.id.txt2);
                _txt4 = (TextView) view.findViewById(R.id.txt3);
            }
        }


    }

}
