/*
 * Lays out a sales-order grid. A RecyclerView shows one card per row of the static lstSummary, and
 * the adapter builds input widgets for every question in lstQuestGrid each time a card is bound.
 * Each widget's listener writes edits straight into the SMSalesMaster it was bound to, so
 * lstSummary holds the current entries without a separate collect step. Save compares each row's
 * sac with its qty and passes the list and that flag to the parent SMSalesOrderSummaryScreen. Back
 * calls that screen's onResume. The static lists must be filled, and the BaseForm constructor
 * used, before onCreateView runs; filtering replaces the adapter through setupRecyclerView.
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
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.data.model.SMSalesMaster;
import com.calvovio.smart.ui.screens.SMSalesOrderSummaryScreen;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;

/**
 * Sales-order entry grid. It shows one card per SMSalesMaster in lstSummary, with one input per
 * question in lstQuestGrid. Each question's responsetype picks the widget, and its criteria picks
 * the row field the widget edits. The lint check is suppressed because a constructor takes a
 * BaseForm.
 */
@SuppressLint("ValidFragment")
public class FragmentSLGrid extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys: newInstance stores the two string arguments under them and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Logging tag string; onClick logs with the same literal text.
     */
    private static final String TAG = "FragmentSLGrid";
    /**
     * Screen that receives Save results and Back. It stays null when the fragment is built with
     * the no-argument constructor, and every use below checks for null first.
     */
    SMSalesOrderSummaryScreen parentfrag = null;
    /**
     * Set only by the BaseForm constructor. Back touches it only after checking parentfrag, which
     * is non-null only when this field was set as well.
     */
    private BaseForm baseForm;
    /**
     * Found in initViews, coloured in styleScreen and applyStylestoButton, and routed to onClick
     * by initListenes.
     */
    private Button _btnSave, _btnBack;
    /**
     * Copied from the argument Bundle in onCreate; null when no arguments were set.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Style map holder. styleScreen assigns it, so styleScreen must run before applyStylestoButton
     * reads it.
     */
    private StyleInitializer styles;
    /**
     * Rows shown by the grid, shared by every instance because the field is static. The adapter
     * edits these objects in place, and Save checks and saves this whole list even while a filter
     * shows only part of it.
     */
    public static ArrayList<SMSalesMaster> lstSummary = new ArrayList<>();
    /**
     * Question definitions. setupRecyclerView passes this same list to the adapter as
     * questionList. onBindViewHolder reads type, length and hint from questionList but criteria
     * from here, by the same index, so both must list the same questions in the same order.
     */
    public static ArrayList<SMQuestion> lstQuestGrid = new ArrayList<>();
    public static String storeCode;
    public static String ticketNo;
    /**
     * Found in initViews; both setupRecyclerView overloads install a new adapter and layout
     * manager on it.
     */
    private RecyclerView _recyclerView;
    /**
     * Latest adapter. Each setupRecyclerView call replaces it, including the call made after every
     * filter.
     */
    public static SalesDetailsAdapter sadapter;

    /**
     * No-argument constructor. It leaves baseForm and parentfrag null, so Save and Back do nothing
     * in an instance built this way.
     */
    public FragmentSLGrid() {
    }

    @SuppressLint("ValidFragment")
    public FragmentSLGrid(BaseForm baseForm) {
        this.baseForm = baseForm;
        // Sets the task on the shared form before the parent screen is read; Back sets the same
        // value again.
        this.baseForm.selectedTask = "OrderOP";
        // The fragment must be built while baseForm.smScreenManager.fragment is an
        // SMSalesOrderSummaryScreen. Any other non-null fragment makes this cast throw
        // ClassCastException. A null fragment leaves parentfrag null, which the bind step, Save and
        // Back allow for.
        parentfrag = (SMSalesOrderSummaryScreen) baseForm.smScreenManager.fragment;
    }


    /**
     * Creates a FragmentSL, not this grid, and stores both strings in its argument Bundle under
     * ARG_PARAM1 and ARG_PARAM2.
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
        // Arguments exist only when setArguments was called, as newInstance does; otherwise
        // mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the fragment manager adds the returned view to
        // container itself.
        View v = inflater.inflate(R.layout.fragment_sl_details, container, false);
        // The order of these calls matters. initViews finds the buttons that styleScreen colours,
        // and styleScreen assigns styles, which applyStylestoButton reads. setupRecyclerView needs
        // _recyclerView from initViews. Moving any call earlier gives a NullPointerException.
        initViews(v);
        styleScreen(v);
        applyStylestoButton();
        initListenes();
        setupRecyclerView();
        // Pans the activity window instead of resizing it when the keyboard opens, so the focused
        // grid field stays visible. The mode is set on the whole window and stays after this
        // fragment leaves.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return v;
    }

    private void styleScreen(View view) {
        // Precondition: the style map needs BackgroundColor and PrimaryColor entries that
        // Color.parseColor accepts after trimming, such as "#RRGGBB". A missing key gives a
        // NullPointerException and a malformed value an IllegalArgumentException.
        styles = StyleInitializer.getInstance(getActivity());
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
        // These flat backgrounds last only until applyStylestoButton, which onCreateView calls
        // next and which sets a state-list drawable on both buttons.
        _btnSave.setBackground(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor").trim())));
        _btnBack.setBackground(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor").trim())));
    }


    /**
     * Binds each SMSalesMaster to a card whose widgets are generated from the question list on
     * every bind. getFilter narrows the rows by description.
     */
    public class SalesDetailsAdapter extends RecyclerView.Adapter<SalesDetailsAdapter.MyViewHolder> implements Filterable {

        /**
         * Rows currently displayed; publishResults swaps it for the filtered result.
         */
        private ArrayList<SMSalesMaster> salesMasterList;
        /**
         * Rows the filter searches. It is set to the static lstSummary, not to the constructor
         * argument, so each filter searches every row rather than only the rows now shown.
         */
        private ArrayList<SMSalesMaster> salesMasterListFiltered;
        /**
         * Question definitions driving the widgets; it is the same object as lstQuestGrid when the
         * adapter is built through setupRecyclerView.
         */
        private ArrayList<SMQuestion> questionList;
        private Context mContext;

        public SalesDetailsAdapter(ArrayList<SMSalesMaster> salesMasterList, ArrayList<SMQuestion> questionList) {
            this.salesMasterList = salesMasterList;
            // Even when the adapter is built over a filtered list, filtering starts again from the
            // full static list.
            this.salesMasterListFiltered = lstSummary;

            if (this.questionList != null) {
                this.questionList.clear();
            }
            this.questionList = questionList;
            // Ids are row positions (see getItemId), so an id equals the row's index in the
            // current list.
            this.setHasStableIds(true);
        }

        /**
         * Holds a card's views. The question widgets are added into firstrow and secondrow during
         * each bind.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView productname;
            public LinearLayout table;
            public CardView cv;
            public TableLayout tabsecond;
            public TableRow firstrow, secondrow;

            public MyViewHolder(View view) {
                super(view);
                // Looks up views by id in the res_sales_grid item view; a missing id leaves the
                // field null.
                table = (LinearLayout) view.findViewById(R.id.table);
                cv = (CardView) view.findViewById(R.id.cv);
                tabsecond = (TableLayout) view.findViewById(R.id.tabsecond);
                firstrow = (TableRow) view.findViewById(R.id.firstrow);
                secondrow = (TableRow) view.findViewById(R.id.secondrow);
                productname = (TextView) view.findViewById(R.id.productname);

            }
        }


        @Override
        public SalesDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, as RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.res_sales_grid, parent, false);

            return new SalesDetailsAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Each bind clears the parent's isBackAlert flag, so displaying any card resets it.
            if (parentfrag != null)
                parentfrag.isBackAlert = false;
            // The bind step only appends widgets to firstrow and secondrow and never removes them,
            // so a holder must not be reused for another row. Keeping it out of the recycle pool,
            // together with getItemViewType returning the position, gives every bound row fresh
            // views.
            holder.setIsRecyclable(false);

            // Tags the card with its row object, read from salesMasterList by position just as
            // getItem does.
            holder.itemView.setTag(salesMasterList.get(position));

            SMSalesMaster sm = getItem(position);
            holder.productname.setText(sm.description);

            // Running span of the fields added so far; past 4 they go to the second row
            int totalspan = 0;

            // Each question goes through the six independent response-type checks below, compared
            // ignoring case, so "numeric" still picks the Numeric branch. A type that matches none
            // of them adds no widget and no span.
            for (int i = 0; i <= questionList.size() - 1; i++) {
                if (questionList.get(i).responsetype.equalsIgnoreCase("Numeric")) {

                    // Worked example: with audit "a:b" this is 2, so the field takes two units of
                    // the running total kept in totalspan.
                    int span = getSpanCount(questionList.get(i).audit, questionList.get(i));
                    // Zero width plus a weight equal to span shares the row width in proportion,
                    // so a span-2 field next to a span-1 field gets two thirds of the row.
                    TableRow.LayoutParams llp = new TableRow.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, span);
                    // Margins in pixels, in the order left, top, right, bottom.
                    llp.setMargins(20, 30, 5, 5);
                    llp.span = span;

                    // A new EditText per question per bind; nothing is reused from an earlier
                    // bind.
                    EditText tv = new EditText(getActivity());
                    tv.setLayoutParams(llp);
                    tv.setGravity(Gravity.CENTER);
                    // Whole-number keyboard, with no decimal point or sign key.
                    tv.setInputType(InputType.TYPE_CLASS_NUMBER);

                    InputFilter[] filterArray = new InputFilter[1];
                    // The question's length caps how many characters can be typed. An absent,
                    // empty or literal "null" length falls back to 4 for Numeric. A length that is
                    // not a whole number makes Integer.parseInt throw NumberFormatException during
                    // bind.
                    if (questionList.get(i).length != null && questionList.get(i).length.length() > 0 && !questionList.get(i).length.equalsIgnoreCase("null"))
                        filterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(questionList.get(i).length));
                    else
                        filterArray[0] = new InputFilter.LengthFilter(4);

                    tv.setFilters(filterArray);
                    // The keyboard shows a Done action instead of moving to the next field.
                    tv.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    // The question's description is the hint, which shows only while the field is
                    // empty.
                    tv.setHint(questionList.get(i).description);
                    tv.setBackgroundResource(R.drawable.txt_background);
                    tv.setId(i + position);
                    tv.setTag(i + position);

                    // Fills the field from the row member named by criteria. A qty or mrp of 0
                    // shows as empty so the hint appears. mrp goes through String.valueOf(double),
                    // so 12 shows as "12.0". A null attr leaves the field empty, and a criteria
                    // outside this list leaves it as created.
                    if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("qty")) {
                        if (salesMasterList.get(position).qty == 0)
                            tv.setText("");
                        else
                            tv.setText(String.valueOf(salesMasterList.get(position).qty));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("mrp")) {
                        if (salesMasterList.get(position).mrp == 0)
                            tv.setText("");
                        else
                            tv.setText(String.valueOf(salesMasterList.get(position).mrp));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr1")) {
                        if (salesMasterList.get(position).attr1 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr1));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr2")) {
                        if (salesMasterList.get(position).attr2 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr2));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr3")) {
                        if (salesMasterList.get(position).attr3 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr3));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr4")) {
                        if (salesMasterList.get(position).attr4 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr4));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr5")) {
                        if (salesMasterList.get(position).attr5 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr5));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr6")) {
                        if (salesMasterList.get(position).attr6 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr6));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr7")) {
                        if (salesMasterList.get(position).attr7 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr7));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr8")) {
                        if (salesMasterList.get(position).attr8 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr8));
                    }

                    TableRow.LayoutParams params = new TableRow.LayoutParams();
                    params.span = span;

                    // A span is always at least 1, so the running total only grows while the loop
                    // moves through the questions.
                    totalspan = totalspan + span;


                    // Example: spans 2, 2 and 1 give totals 2, 4 and 5, so the first two fields go
                    // to firstrow and the third to secondrow. Once one field lands in secondrow
                    // every later field does too, so all fields past the first four units share
                    // that second row.
                    if (totalspan > 4) {
                        holder.secondrow.setLayoutParams(params);
                        holder.secondrow.addView(tv, llp);
                    } else {
                        holder.firstrow.setLayoutParams(params);
                        holder.firstrow.addView(tv, llp);
                    }

                    // Copy of the loop index, effectively final so the watcher can capture it;
                    // position is declared final in the method signature for the same reason.
                    int finalI2 = i;
                    // The watcher is attached only after the initial setText, so filling the field
                    // does not write back into the row. From then on every change does.
                    tv.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Writes each change into the row member named by criteria. Empty text
                            // resets qty or mrp to 0. Otherwise qty is parsed with
                            // Integer.parseInt, so "12" gives 12, and text that is not a whole int
                            // makes it throw. attr fields keep the raw text, so clearing one
                            // stores "" rather than null.
                            if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("qty")) {
                                if (String.valueOf(s).equalsIgnoreCase(""))
                                    salesMasterList.get(position).qty = 0;
                                else
                                    salesMasterList.get(position).qty = Integer.parseInt(String.valueOf(s));
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("mrp")) {
                                if (String.valueOf(s).equalsIgnoreCase(""))
                                    salesMasterList.get(position).mrp = 0;
                                else
                                    salesMasterList.get(position).mrp = Double.parseDouble(String.valueOf(s));
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr1")) {
                                salesMasterList.get(position).attr1 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr2")) {
                                salesMasterList.get(position).attr2 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr3")) {
                                salesMasterList.get(position).attr3 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr4")) {
                                salesMasterList.get(position).attr4 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr5")) {
                                salesMasterList.get(position).attr5 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr6")) {
                                salesMasterList.get(position).attr6 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr7")) {
                                salesMasterList.get(position).attr7 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr8")) {
                                salesMasterList.get(position).attr8 = String.valueOf(s);
                            }
                        }
                    });
                }

                // Same layout and fill as the Numeric branch, with a decimal keyboard and a
                // default length of 6 instead of 4.
                if (questionList.get(i).responsetype.equalsIgnoreCase("Decimal")) {

                    int span = getSpanCount(questionList.get(i).audit, questionList.get(i));
                    TableRow.LayoutParams llp = new TableRow.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, span);
                    llp.setMargins(20, 30, 5, 5);
                    llp.span = span;

                    EditText tv = new EditText(getActivity());
                    tv.setLayoutParams(llp);
                    tv.setGravity(Gravity.CENTER);
                    // The flag adds a decimal point key to the number keyboard; there is still no
                    // sign key.
                    tv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                    InputFilter[] filterArray = new InputFilter[1];
                    // Absent, empty or literal "null" length falls back to 6 here, leaving room
                    // for values such as "123.45".
                    if (questionList.get(i).length != null && questionList.get(i).length.length() > 0 && !questionList.get(i).length.equalsIgnoreCase("null"))
                        filterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(questionList.get(i).length));
                    else
                        filterArray[0] = new InputFilter.LengthFilter(6);

                    tv.setFilters(filterArray);
                    tv.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    tv.setHint(questionList.get(i).description);
                    tv.setBackgroundResource(R.drawable.txt_background);
                    tv.setId(i + position);
                    tv.setTag(i + position);

                    if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("qty")) {
                        if (salesMasterList.get(position).qty == 0)
                            tv.setText("");
                        else
                            tv.setText(String.valueOf(salesMasterList.get(position).qty));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("mrp")) {
                        if (salesMasterList.get(position).mrp == 0)
                            tv.setText("");
                        else
                            tv.setText(String.valueOf(salesMasterList.get(position).mrp));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr1")) {
                        if (salesMasterList.get(position).attr1 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr1));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr2")) {
                        if (salesMasterList.get(position).attr2 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr2));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr3")) {
                        if (salesMasterList.get(position).attr3 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr3));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr4")) {
                        if (salesMasterList.get(position).attr4 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr4));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr5")) {
                        if (salesMasterList.get(position).attr5 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr5));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr6")) {
                        if (salesMasterList.get(position).attr6 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr6));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr7")) {
                        if (salesMasterList.get(position).attr7 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr7));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr8")) {
                        if (salesMasterList.get(position).attr8 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr8));
                    }
                    TableRow.LayoutParams params = new TableRow.LayoutParams();
                    params.span = span;

                    totalspan = totalspan + span;

                    if (totalspan > 4) {
                        holder.secondrow.setLayoutParams(params);
                        holder.secondrow.addView(tv, llp);
                    } else {
                        holder.firstrow.setLayoutParams(params);
                        holder.firstrow.addView(tv, llp);
                    }

                    int finalI2 = i;
                    tv.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Decimal fields parse through parseDecimal, so text that cannot be
                            // parsed, such as a lone ".", stores 0 instead of throwing. For qty
                            // the double is cast to int, which truncates: "2.9" stores 2.
                            if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("qty")) {
                                if (String.valueOf(s).equalsIgnoreCase(""))
                                    salesMasterList.get(position).qty = 0;
                                else
                                    salesMasterList.get(position).qty = (int) parseDecimal(String.valueOf(s));
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("mrp")) {
                                if (String.valueOf(s).equalsIgnoreCase(""))
                                    salesMasterList.get(position).mrp = 0;
                                else
                                    salesMasterList.get(position).mrp = parseDecimal(String.valueOf(s));
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr1")) {
                                salesMasterList.get(position).attr1 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr2")) {
                                salesMasterList.get(position).attr2 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr3")) {
                                salesMasterList.get(position).attr3 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr4")) {
                                salesMasterList.get(position).attr4 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr5")) {
                                salesMasterList.get(position).attr5 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr6")) {
                                salesMasterList.get(position).attr6 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr7")) {
                                salesMasterList.get(position).attr7 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr8")) {
                                salesMasterList.get(position).attr8 = String.valueOf(s);
                            }
                        }
                    });
                }

                // Free-text field. It has the same default cap of 4 as Numeric, but sets no Done
                // action on the keyboard.
                if (questionList.get(i).responsetype.equalsIgnoreCase("Text")) {

                    int span = getSpanCount(questionList.get(i).audit, questionList.get(i));
                    TableRow.LayoutParams llp = new TableRow.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, span);
                    llp.setMargins(20, 30, 5, 5);
                    llp.span = span;

                    EditText tv = new EditText(getActivity());
                    tv.setLayoutParams(llp);
                    tv.setGravity(Gravity.CENTER);
                    // Plain text keyboard, so letters can reach the qty and mrp parsing below.
                    tv.setInputType(InputType.TYPE_CLASS_TEXT);

                    InputFilter[] filterArray = new InputFilter[1];
                    if (questionList.get(i).length != null && questionList.get(i).length.length() > 0 && !questionList.get(i).length.equalsIgnoreCase("null"))
                        filterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(questionList.get(i).length));
                    else
                        filterArray[0] = new InputFilter.LengthFilter(4);

                    tv.setFilters(filterArray);
                    tv.setHint(questionList.get(i).description);
                    tv.setBackgroundResource(R.drawable.txt_background);
                    tv.setId(i + position);
                    tv.setTag(i + position);

                    if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("qty")) {
                        if (salesMasterList.get(position).qty == 0)
                            tv.setText("");
                        else
                            tv.setText(String.valueOf(salesMasterList.get(position).qty));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("mrp")) {
                        if (salesMasterList.get(position).mrp == 0)
                            tv.setText("");
                        else
                            tv.setText(String.valueOf(salesMasterList.get(position).mrp));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr1")) {
                        if (salesMasterList.get(position).attr1 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr1));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr2")) {
                        if (salesMasterList.get(position).attr2 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr2));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr3")) {
                        if (salesMasterList.get(position).attr3 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr3));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr4")) {
                        if (salesMasterList.get(position).attr4 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr4));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr5")) {
                        if (salesMasterList.get(position).attr5 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr5));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr6")) {
                        if (salesMasterList.get(position).attr6 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr6));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr7")) {
                        if (salesMasterList.get(position).attr7 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr7));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr8")) {
                        if (salesMasterList.get(position).attr8 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr8));
                    }


                    TableRow.LayoutParams params = new TableRow.LayoutParams();
                    params.span = span;

                    totalspan = totalspan + span;

                    if (totalspan > 4) {
                        holder.secondrow.setLayoutParams(params);
                        holder.secondrow.addView(tv, llp);
                    } else {
                        holder.firstrow.setLayoutParams(params);
                        holder.firstrow.addView(tv, llp);
                    }

                    int finalI2 = i;
                    tv.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Same write-back as the Numeric branch. Here a qty or mrp question
                            // gets free text, and Integer.parseInt or Double.parseDouble throws
                            // NumberFormatException on input such as "ab". Empty text still resets
                            // the value to 0.
                            if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("qty")) {
                                if (String.valueOf(s).equalsIgnoreCase(""))
                                    salesMasterList.get(position).qty = 0;
                                else
                                    salesMasterList.get(position).qty = Integer.parseInt(String.valueOf(s));
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("mrp")) {
                                if (String.valueOf(s).equalsIgnoreCase(""))
                                    salesMasterList.get(position).mrp = 0;
                                else
                                    salesMasterList.get(position).mrp = Double.parseDouble(String.valueOf(s));
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr1")) {
                                salesMasterList.get(position).attr1 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr2")) {
                                salesMasterList.get(position).attr2 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr3")) {
                                salesMasterList.get(position).attr3 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr4")) {
                                salesMasterList.get(position).attr4 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr5")) {
                                salesMasterList.get(position).attr5 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr6")) {
                                salesMasterList.get(position).attr6 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr7")) {
                                salesMasterList.get(position).attr7 = String.valueOf(s);
                            } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr8")) {
                                salesMasterList.get(position).attr8 = String.valueOf(s);
                            }

                        }
                    });
                }

                // Read-only label: a TextView with no hint, length cap or field background.
                if (questionList.get(i).responsetype.equalsIgnoreCase("Label")) {

                    int span = getSpanCount(questionList.get(i).audit, questionList.get(i));
                    TableRow.LayoutParams llp = new TableRow.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, span);
                    llp.setMargins(20, 30, 5, 5);
                    llp.span = span;

                    TextView tv = new TextView(getActivity());
                    tv.setLayoutParams(llp);
                    tv.setGravity(Gravity.CENTER);
                    tv.setId(i + position);
                    tv.setTag(i + position);

                    // Only attr criteria are shown, so a Label whose criteria is qty or mrp stays
                    // blank.
                    if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr1")) {
                        if (salesMasterList.get(position).attr1 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr1));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr2")) {
                        if (salesMasterList.get(position).attr2 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr2));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr3")) {
                        if (salesMasterList.get(position).attr3 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr3));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr4")) {
                        if (salesMasterList.get(position).attr4 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr4));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr5")) {
                        if (salesMasterList.get(position).attr5 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr5));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr6")) {
                        if (salesMasterList.get(position).attr6 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr6));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr7")) {
                        if (salesMasterList.get(position).attr7 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr7));
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr8")) {
                        if (salesMasterList.get(position).attr8 != null)
                            tv.setText(String.valueOf(salesMasterList.get(position).attr8));
                    }


                    TableRow.LayoutParams params = new TableRow.LayoutParams();
                    params.span = span;

                    // A label counts toward the span total like an input, so it can push later
                    // fields into secondrow.
                    totalspan = totalspan + span;

                    if (totalspan > 4) {
                        holder.secondrow.setLayoutParams(params);
                        holder.secondrow.addView(tv, llp);
                    } else {
                        holder.firstrow.setLayoutParams(params);
                        holder.firstrow.addView(tv, llp);
                    }

                    // Runs once during bind, not on edits: the label's text is copied back into
                    // the same row field. For attr fields this turns null into "". A qty or mrp
                    // Label shows nothing, so this step resets that field to 0.
                    int finalI2 = i;
                    if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("qty")) {
                        if (String.valueOf(tv.getText()).equalsIgnoreCase(""))
                            salesMasterList.get(position).qty = 0;
                        else
                            salesMasterList.get(position).qty = Integer.parseInt(String.valueOf(tv.getText()));
                    } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("mrp")) {
                        if (String.valueOf(tv.getText()).equalsIgnoreCase(""))
                            salesMasterList.get(position).mrp = 0;
                        else
                            salesMasterList.get(position).mrp = Double.parseDouble(String.valueOf(tv.getText()));
                    } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr1")) {
                        salesMasterList.get(position).attr1 = String.valueOf(tv.getText());
                    } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr2")) {
                        salesMasterList.get(position).attr2 = String.valueOf(tv.getText());
                    } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr3")) {
                        salesMasterList.get(position).attr3 = String.valueOf(tv.getText());
                    } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr4")) {
                        salesMasterList.get(position).attr4 = String.valueOf(tv.getText());
                    } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr5")) {
                        salesMasterList.get(position).attr5 = String.valueOf(tv.getText());
                    } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr6")) {
                        salesMasterList.get(position).attr6 = String.valueOf(tv.getText());
                    } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr7")) {
                        salesMasterList.get(position).attr7 = String.valueOf(tv.getText());
                    } else if (lstQuestGrid.get(finalI2).criteria.equalsIgnoreCase("attr8")) {
                        salesMasterList.get(position).attr8 = String.valueOf(tv.getText());
                    }

                }

                // Two-option answer shown as a pair of radio buttons
                if (questionList.get(i).responsetype.equalsIgnoreCase("Single")) {

                    // Precondition: responseoption must contain ':' and yield at least two parts.
                    // For example "Yes : No" gives "Yes" and "No" after trimming. Without ':'
                    // responseArray stays null and reading it throws NullPointerException, and a
                    // single part throws ArrayIndexOutOfBoundsException. Parts after the second
                    // are not shown.
                    String[] responseArray = null;
                    String t1 = null, t2 = null;

                    if (questionList.get(i).responseoption.contains(":")) {
                        responseArray = questionList.get(i).responseoption.split(":");
                        for (int k = 0; k < responseArray.length; k++) {
                            responseArray[k] = responseArray[k].trim();
                        }
                    }

                    // The Single branch uses a smaller top margin (5) than the text fields (30).
                    int span = getSpanCount(questionList.get(i).audit, questionList.get(i));
                    TableRow.LayoutParams llp = new TableRow.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, span);
                    llp.setMargins(20, 5, 5, 5);
                    llp.span = span;

                    RadioGroup rg = new RadioGroup(getActivity());
                    rg.setLayoutParams(llp);
                    // Vertical orientation stacks the two options inside the cell.
                    rg.setOrientation(RadioGroup.VERTICAL);

                    rg.setId(i + position);
                    rg.setTag(i + position);

                    t1 = responseArray[0];
                    t2 = responseArray[1];

                    RadioButton rb1 = new RadioButton(getActivity());
                    RadioButton rb2 = new RadioButton(getActivity());

                    rb1.setText(t1);
                    // The tag holds the trimmed option text, and the click listeners store that
                    // tag, so the saved value is, for example, "Yes".
                    rb1.setTag(t1);
                    rb2.setText(t2);
                    rb2.setTag(t2);

                    // rb1 is checked only when the row's attr equals t1, ignoring case. A null or
                    // different value leaves it unchecked, and a qty or mrp criteria leaves both
                    // buttons unchecked.
                    if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr1")) {
                        rb1.setChecked(false);
                        if (salesMasterList.get(position).attr1 != null)
                            if (salesMasterList.get(position).attr1.equalsIgnoreCase(t1)) {
                                rb1.setChecked(true);
                            } else {
                                rb1.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr2")) {
                        rb1.setChecked(false);
                        if (salesMasterList.get(position).attr2 != null)
                            if (salesMasterList.get(position).attr2.equalsIgnoreCase(t1)) {
                                rb1.setChecked(true);
                            } else {
                                rb1.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr3")) {
                        rb1.setChecked(false);
                        if (salesMasterList.get(position).attr3 != null)
                            if (salesMasterList.get(position).attr3.equalsIgnoreCase(t1)) {
                                rb1.setChecked(true);
                            } else {
                                rb1.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr4")) {
                        rb1.setChecked(false);
                        if (salesMasterList.get(position).attr4 != null)
                            if (salesMasterList.get(position).attr4.equalsIgnoreCase(t1)) {
                                rb1.setChecked(true);
                            } else {
                                rb1.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr5")) {
                        rb1.setChecked(false);
                        if (salesMasterList.get(position).attr5 != null)
                            if (salesMasterList.get(position).attr5.equalsIgnoreCase(t1)) {
                                rb1.setChecked(true);
                            } else {
                                rb1.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr6")) {
                        rb1.setChecked(false);
                        if (salesMasterList.get(position).attr6 != null)
                            if (salesMasterList.get(position).attr6.equalsIgnoreCase(t1)) {
                                rb1.setChecked(true);
                            } else {
                                rb1.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr7")) {
                        rb1.setChecked(false);
                        if (salesMasterList.get(position).attr7 != null)
                            if (salesMasterList.get(position).attr7.equalsIgnoreCase(t1)) {
                                rb1.setChecked(true);
                            } else {
                                rb1.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr8")) {
                        rb1.setChecked(false);
                        if (salesMasterList.get(position).attr8 != null)
                            if (salesMasterList.get(position).attr8.equalsIgnoreCase(t1)) {
                                rb1.setChecked(true);
                            } else {
                                rb1.setChecked(false);
                            }
                    }
                    // Same check for rb2 against t2, so a stored value matching neither option
                    // shows no choice.
                    if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr1")) {
                        rb2.setChecked(false);
                        if (salesMasterList.get(position).attr1 != null)
                            if (salesMasterList.get(position).attr1.equalsIgnoreCase(t2)) {
                                rb2.setChecked(true);
                            } else {
                                rb2.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr2")) {
                        rb2.setChecked(false);
                        if (salesMasterList.get(position).attr2 != null)
                            if (salesMasterList.get(position).attr2.equalsIgnoreCase(t2)) {
                                rb2.setChecked(true);
                            } else {
                                rb2.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr3")) {
                        rb2.setChecked(false);
                        if (salesMasterList.get(position).attr3 != null)
                            if (salesMasterList.get(position).attr3.equalsIgnoreCase(t2)) {
                                rb2.setChecked(true);
                            } else {
                                rb2.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr4")) {
                        rb2.setChecked(false);
                        if (salesMasterList.get(position).attr4 != null)
                            if (salesMasterList.get(position).attr4.equalsIgnoreCase(t2)) {
                                rb2.setChecked(true);
                            } else {
                                rb2.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr5")) {
                        rb2.setChecked(false);
                        if (salesMasterList.get(position).attr5 != null)
                            if (salesMasterList.get(position).attr5.equalsIgnoreCase(t2)) {
                                rb2.setChecked(true);
                            } else {
                                rb2.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr6")) {
                        rb2.setChecked(false);
                        if (salesMasterList.get(position).attr6 != null)
                            if (salesMasterList.get(position).attr6.equalsIgnoreCase(t2)) {
                                rb2.setChecked(true);
                            } else {
                                rb2.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr7")) {
                        rb2.setChecked(false);
                        if (salesMasterList.get(position).attr7 != null)
                            if (salesMasterList.get(position).attr7.equalsIgnoreCase(t2)) {
                                rb2.setChecked(true);
                            } else {
                                rb2.setChecked(false);
                            }
                    } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr8")) {
                        rb2.setChecked(false);
                        if (salesMasterList.get(position).attr8 != null)
                            if (salesMasterList.get(position).attr8.equalsIgnoreCase(t2)) {
                                rb2.setChecked(true);
                            } else {
                                rb2.setChecked(false);
                            }
                    }

                    int finalI = i;
                    // On every path through this listener rb1 ends checked and rb2 unchecked; the
                    // listener sets both states itself. It then stores t1, taken from rb1's tag,
                    // in the attr named by criteria. A qty or mrp criteria stores nothing.
                    rb1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RadioButton rb = (RadioButton) v;
                            int id = rb.getId();
                            rb1.setChecked(true);
                            rb2.setChecked(false);

                            if (rb2.isChecked()) {
                                rb2.setChecked(false);
                                rb1.setChecked(true);
                            } else {
                                if (rb2.isChecked() == false) {

                                    rb1.setChecked(true);
                                    rb2.setChecked(false);
                                }
                            }

                            if (lstQuestGrid.get(finalI).criteria.equalsIgnoreCase("attr1")) {
                                salesMasterList.get(position).attr1 = rb1.getTag().toString();
                            } else if (lstQuestGrid.get(finalI).criteria.equalsIgnoreCase("attr2")) {
                                salesMasterList.get(position).attr2 = rb1.getTag().toString();
                            } else if (lstQuestGrid.get(finalI).criteria.equalsIgnoreCase("attr3")) {
                                salesMasterList.get(position).attr3 = rb1.getTag().toString();
                            } else if (lstQuestGrid.get(finalI).criteria.equalsIgnoreCase("attr4")) {
                                salesMasterList.get(position).attr4 = rb1.getTag().toString();
                            } else if (lstQuestGrid.get(finalI).criteria.equalsIgnoreCase("attr5")) {
                                salesMasterList.get(position).attr5 = rb1.getTag().toString();
                            } else if (lstQuestGrid.get(finalI).criteria.equalsIgnoreCase("attr6")) {
                                salesMasterList.get(position).attr6 = rb1.getTag().toString();
                            } else if (lstQuestGrid.get(finalI).criteria.equalsIgnoreCase("attr7")) {
                                salesMasterList.get(position).attr7 = rb1.getTag().toString();
                            } else if (lstQuestGrid.get(finalI).criteria.equalsIgnoreCase("attr8")) {
                                salesMasterList.get(position).attr8 = rb1.getTag().toString();
                            }
                        }
                    });


                    int finalI1 = i;
                    // Mirror of rb1's listener: rb2 ends checked, rb1 unchecked, and t2 is stored
                    // in the attr named by criteria.
                    rb2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RadioButton cb = (RadioButton) v;
                            int id = cb.getId();
                            rb2.setChecked(true);

                            rb1.setChecked(false);

                            if (rb1.isChecked()) {
                                rb2.setChecked(true);
                                rb1.setChecked(false);
                            } else if (rb1.isChecked() == false)
                                if (rb1.isChecked() == false) {
                                    rb2.setChecked(true);
                                    rb1.setChecked(false);
                                }

                            if (lstQuestGrid.get(finalI1).criteria.equalsIgnoreCase("attr1")) {
                                salesMasterList.get(position).attr1 = rb2.getTag().toString();
                            } else if (lstQuestGrid.get(finalI1).criteria.equalsIgnoreCase("attr2")) {
                                salesMasterList.get(position).attr2 = rb2.getTag().toString();
                            } else if (lstQuestGrid.get(finalI1).criteria.equalsIgnoreCase("attr3")) {
                                salesMasterList.get(position).attr3 = rb2.getTag().toString();
                            } else if (lstQuestGrid.get(finalI1).criteria.equalsIgnoreCase("attr4")) {
                                salesMasterList.get(position).attr4 = rb2.getTag().toString();
                            } else if (lstQuestGrid.get(finalI1).criteria.equalsIgnoreCase("attr5")) {
                                salesMasterList.get(position).attr5 = rb2.getTag().toString();
                            } else if (lstQuestGrid.get(finalI1).criteria.equalsIgnoreCase("attr6")) {
                                salesMasterList.get(position).attr6 = rb2.getTag().toString();
                            } else if (lstQuestGrid.get(finalI1).criteria.equalsIgnoreCase("attr7")) {
                                salesMasterList.get(position).attr7 = rb2.getTag().toString();
                            } else if (lstQuestGrid.get(finalI1).criteria.equalsIgnoreCase("attr8")) {
                                salesMasterList.get(position).attr8 = rb2.getTag().toString();
                            }
                        }
                    });


                    rg.addView(rb1);
                    rg.addView(rb2);

                    TableRow.LayoutParams params = new TableRow.LayoutParams();
                    params.span = span;

                    // The radio group adds its span to the same running total, so it can land in
                    // either row like the text fields.
                    totalspan = totalspan + span;

                    if (totalspan > 4) {
                        holder.secondrow.setLayoutParams(params);
                        holder.secondrow.addView(rg, llp);
                    } else {
                        holder.firstrow.setLayoutParams(params);
                        holder.firstrow.addView(rg, llp);
                    }
                }


                // Dropdown options come from responseoption split on ':' and trimmed. For example,
                // "Red: Green :Blue" lists Red, Green and Blue. responseArray is built only when
                // the text contains ':', and it is then handed to the ArrayAdapter below.
                if (questionList.get(i).responsetype.equalsIgnoreCase("Dropdown")) {
                    Spinner spinner = new Spinner(getActivity());

                    int span = getSpanCount(questionList.get(i).audit, questionList.get(i));
                    TableRow.LayoutParams llp = new TableRow.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, span);
                    llp.setMargins(20, 5, 5, 5);
                    llp.span = span;

                    spinner.setLayoutParams(llp);
                    spinner.setId(i + position);
                    spinner.setTag(i + position);

                    String[] responseArray = null;
                    if (questionList.get(i).responseoption.contains(":")) {
                        responseArray = questionList.get(i).responseoption.split(":");
                        for (int k = 0; k < responseArray.length; k++) {
                            responseArray[k] = responseArray[k].trim();

                            // Each trimmed option is compared with the row's attr value, ignoring
                            // case, and a match selects its index; with duplicate options the last
                            // match wins. The spinner has no adapter yet, so the index is read
                            // back and applied again below.
                            if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr1")) {
                                if (salesMasterList.get(position).attr1 != null)
                                    if (salesMasterList.get(position).attr1.equalsIgnoreCase(responseArray[k]))
                                        spinner.setSelection(k);
                            } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr2")) {
                                if (salesMasterList.get(position).attr2 != null)
                                    if (salesMasterList.get(position).attr2.equalsIgnoreCase(responseArray[k]))
                                        spinner.setSelection(k);
                            } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr3")) {
                                if (salesMasterList.get(position).attr3 != null)
                                    if (salesMasterList.get(position).attr3.equalsIgnoreCase(responseArray[k]))
                                        spinner.setSelection(k);
                            } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr4")) {
                                if (salesMasterList.get(position).attr4 != null)
                                    if (salesMasterList.get(position).attr4.equalsIgnoreCase(responseArray[k]))
                                        spinner.setSelection(k);
                            } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr5")) {
                                if (salesMasterList.get(position).attr5 != null)
                                    if (salesMasterList.get(position).attr5.equalsIgnoreCase(responseArray[k]))
                                        spinner.setSelection(k);
                            } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr6")) {
                                if (salesMasterList.get(position).attr6 != null)
                                    if (salesMasterList.get(position).attr6.equalsIgnoreCase(responseArray[k]))
                                        spinner.setSelection(k);
                            } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr7")) {
                                if (salesMasterList.get(position).attr7 != null)
                                    if (salesMasterList.get(position).attr7.equalsIgnoreCase(responseArray[k]))
                                        spinner.setSelection(k);
                            } else if (lstQuestGrid.get(i).criteria.equalsIgnoreCase("attr8")) {
                                if (salesMasterList.get(position).attr8 != null)
                                    if (salesMasterList.get(position).attr8.equalsIgnoreCase(responseArray[k]))
                                        spinner.setSelection(k);
                            }
                        }
                    }

                    // Uses the platform's simple spinner layouts, which show each option's
                    // toString.
                    ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, responseArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Reads the index chosen in the loop before setAdapter, which resets a
                    // spinner's selection, and applies it again afterwards. With no match the
                    // value is INVALID_POSITION, and the spinner keeps the first option.
                    int storedSelection = spinner.getSelectedItemPosition();
                    spinner.setAdapter(adapter);
                    if (storedSelection != AdapterView.INVALID_POSITION)
                        spinner.setSelection(storedSelection);

                    TableRow.LayoutParams params = new TableRow.LayoutParams();
                    params.span = span;

                    totalspan = totalspan + span;

                    if (totalspan > 4) {
                        holder.secondrow.setLayoutParams(params);
                        holder.secondrow.addView(spinner, llp);
                    } else {
                        holder.firstrow.setLayoutParams(params);
                        holder.firstrow.addView(spinner, llp);
                    }


                    int finalI3 = i;
                    // The listener is attached after the selection is restored. Android also calls
                    // onItemSelected for the spinner's initial selection once it is laid out. So
                    // the row's attr gets the shown option, the first one when nothing matched,
                    // even if the user never opens the list.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                            // Stores the option text in the attr named by criteria; other criteria
                            // values store nothing.
                            if (lstQuestGrid.get(finalI3).criteria.equalsIgnoreCase("attr1")) {
                                salesMasterList.get(position).attr1 = parent.getItemAtPosition(itemPosition).toString();
                            } else if (lstQuestGrid.get(finalI3).criteria.equalsIgnoreCase("attr2")) {
                                salesMasterList.get(position).attr2 = parent.getItemAtPosition(itemPosition).toString();
                            } else if (lstQuestGrid.get(finalI3).criteria.equalsIgnoreCase("attr3")) {
                                salesMasterList.get(position).attr3 = parent.getItemAtPosition(itemPosition).toString();
                            } else if (lstQuestGrid.get(finalI3).criteria.equalsIgnoreCase("attr4")) {
                                salesMasterList.get(position).attr4 = parent.getItemAtPosition(itemPosition).toString();
                            } else if (lstQuestGrid.get(finalI3).criteria.equalsIgnoreCase("attr5")) {
                                salesMasterList.get(position).attr5 = parent.getItemAtPosition(itemPosition).toString();
                            } else if (lstQuestGrid.get(finalI3).criteria.equalsIgnoreCase("attr6")) {
                                salesMasterList.get(position).attr6 = parent.getItemAtPosition(itemPosition).toString();
                            } else if (lstQuestGrid.get(finalI3).criteria.equalsIgnoreCase("attr7")) {
                                salesMasterList.get(position).attr7 = parent.getItemAtPosition(itemPosition).toString();
                            } else if (lstQuestGrid.get(finalI3).criteria.equalsIgnoreCase("attr8")) {
                                salesMasterList.get(position).attr8 = parent.getItemAtPosition(itemPosition).toString();
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    });

                }


            }
        }

        // Span is the number of ':'-separated parts of audit, at least 1
        private int getSpanCount(String audit, SMQuestion question) {
            int span = 0;

            // Example: "a:b:c" gives 3, and "a::b" also gives 3 because the empty middle part
            // counts. "a:" gives 1 because String.split drops trailing empty parts, and ":" gives
            // 0 parts, which becomes 1 below. null, empty, literal "null" or text without ':' also
            // end as 1.
            if (audit != null && !audit.equalsIgnoreCase("null") && audit.length() > 0 && audit.contains(":")) {
                String[] spanArray = audit.split(":");

                for (int k = 0; k < spanArray.length; k++) {
                    spanArray[k] = spanArray[k].trim();
                    span++;
                }
            }
            // The minimum of 1 keeps every widget's weight and column span positive.
            if (span == 0)
                span = 1;

            return span;
        }

        /**
         * Returns 0 instead of throwing when the text is not a number, such as "." or "1.2.3";
         * "3.50" gives 3.5.
         */
        private double parseDecimal(String text) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * Reads salesMasterList, which after filtering is the filtered list, so positions refer to
         * the rows shown.
         */
        public SMSalesMaster getItem(int position) {
            return salesMasterList.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so RecyclerView never
            // hands a holder built for one row to another. Together with setIsRecyclable(false),
            // this keeps appended widgets from piling up in one card.
            return position;
        }

        @Override
        public void onViewRecycled(MyViewHolder holder) {
            // Only defers to the superclass; no widget state is cleared here.
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            // Number of rows now shown, after any filter.
            return salesMasterList.size();
        }

        @Override
        public long getItemId(int position) {
            // Matches setHasStableIds(true) in the constructor: ids are positions in the current
            // list, so a filter that changes the list also changes which row an id names. Each
            // filter builds a new adapter through setupRecyclerView.
            return position;
        }


        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Keeps rows whose description contains the constraint, ignoring case, across
                    // every row of salesMasterListFiltered. For example, "soap" keeps "Bath Soap
                    // 100g", and an empty constraint keeps all rows.
                    String charString = constraint.toString();

                    ArrayList<SMSalesMaster> filteredList = new ArrayList<>();

                    for (SMSalesMaster sm : salesMasterListFiltered) {
                        if (sm.description.toLowerCase().contains(charString.toLowerCase())) {
                            // The filtered list holds the same SMSalesMaster objects, so edits
                            // made while filtered still change the rows in lstSummary that Save
                            // reads.
                            filteredList.add(sm);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    // The count matches the list size; publishResults reads only values.
                    filterResults.count = filteredList.size();
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // publishResults runs on the main thread. It replaces salesMasterList, then
                    // setupRecyclerView builds a fresh adapter over that list, so sadapter
                    // afterwards points at the new adapter, not this one.
                    salesMasterList = (ArrayList<SMSalesMaster>) results.values;
                    setupRecyclerView(salesMasterList);
                }
            };
        }
    }

    /**
     * Builds the button backgrounds and text colours from the style map, which needs PrimaryColor
     * and TertiaryColor entries in a form Color.parseColor accepts.
     */
    private void applyStylestoButton() {
        GradientDrawable backgroundColorNormal = new GradientDrawable();
        backgroundColorNormal.setColor(Color.parseColor(styles.getStyles().get("PrimaryColor").trim()));
        // Corner radius in pixels; only the normal-state background is rounded.
        backgroundColorNormal.setCornerRadius(4);

        ColorDrawable backgroundColorPressed = new ColorDrawable(Color.parseColor(styles.getStyles().get("TertiaryColor").trim()));
        ColorDrawable backgroundColorDisabled = new ColorDrawable(Color.parseColor("#C6C6C6"));

        // StateListDrawable uses the first state set that matches, so pressed is listed first. A
        // pressed, enabled button takes the tertiary colour instead of the rounded primary one,
        // and a disabled button gets grey #C6C6C6.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, backgroundColorPressed);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, backgroundColorNormal);
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, backgroundColorDisabled);

        // setBackground exists from API 16 (Jelly Bean); older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            _btnSave.setBackground(stateDrawable);
            _btnBack.setBackground(stateDrawable);
        } else {
            _btnSave.setBackgroundDrawable(stateDrawable);
            _btnBack.setBackgroundDrawable(stateDrawable);
        }

        // ColorStateList also picks the first matching entry, and the empty set matches any state,
        // so the default entry must stay last.
        int[][] states = {{-android.R.attr.state_enabled}, // disabled
                {android.R.attr.state_pressed}, // pressed
                new int[0]  // default
        };

        // Colours line up with states by index: disabled text #A2A2A2, pressed text primary,
        // default text tertiary. This is the reverse of the background pairing set above.
        int[] colors = new int[]{
                Color.parseColor("#A2A2A2"),
                Color.parseColor(styles.getStyles().get("PrimaryColor").trim()),
                Color.parseColor(styles.getStyles().get("TertiaryColor").trim()),
        };


        ColorStateList textStateDrawable = new ColorStateList(states, colors);

        _btnBack.setTextColor(textStateDrawable);
        _btnSave.setTextColor(textStateDrawable);
    }

    private void initViews(View v) {
        // Ids come from fragment_sl_details; a missing id leaves the field null, and styleScreen
        // then fails on it.
        _btnBack = (Button) v.findViewById(R.id.btn_back_sl);
        _btnSave = (Button) v.findViewById(R.id.btn_save);
        _recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
    }

    private void initListenes() {
        // Both buttons go to onClick, which tells them apart by view id.
        _btnSave.setOnClickListener(this);
        _btnBack.setOnClickListener(this);
    }

    public void setupRecyclerView() {
        // Builds a new adapter over the full static lists and installs it with a new
        // LinearLayoutManager. The adapter is also stored in the static sadapter.
        sadapter = new SalesDetailsAdapter(lstSummary, lstQuestGrid);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        _recyclerView.setLayoutManager(mLayoutManager);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        _recyclerView.setAdapter(sadapter);
        // The call right after setAdapter asks for a full bind of every row.
        sadapter.notifyDataSetChanged();
    }

    public void setupRecyclerView(ArrayList<SMSalesMaster> salesMasterList) {
        // Same as the no-argument version, but over a given row list, as the filter uses it. The
        // questions always come from lstQuestGrid.
        sadapter = new SalesDetailsAdapter(salesMasterList, lstQuestGrid);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        _recyclerView.setLayoutManager(mLayoutManager);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        _recyclerView.setAdapter(sadapter);
        sadapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Example: a row with sac 5 and qty 7 sets isValid false and stops the loop. qty
                // equal to sac passes, and an empty lstSummary leaves isValid true.
                boolean isValid = true;
                for (SMSalesMaster salesMaster : lstSummary) {
                    if (salesMaster.sac < salesMaster.qty) {
                        isValid = false;
                        Log.d("FragmentSLGrid", "FragmentSLGrid Validation" + salesMaster.sac + "<" + salesMaster.qty + ":" + (salesMaster.sac < salesMaster.qty));
                        break;
                    }
                }
                // Saving is left to the parent screen, which receives the validation flag; an
                // invalid list is still passed on rather than stopped here. A result above 0
                // clears the parent's isBackAlert flag, and with no parent nothing is saved.
                long result = 0;
                if (parentfrag != null) {
                    result = parentfrag.saveOrDetails(lstSummary, isValid);
                    if (result > 0)
                        parentfrag.isBackAlert = false;
                }
                break;

            case R.id.btn_back_sl:
                if (parentfrag != null) {
                    // Sets selectedTask again, then calls the parent's onResume directly; this
                    // method starts no fragment transaction.
                    baseForm.selectedTask = "OrderOP";
                    parentfrag.onResume();
                }
                break;

            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

}
