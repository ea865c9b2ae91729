/*
 * Builds one list row for a numeric question: a label (with an optional image and a "* " prefix
 * when mandatory), one numeric EditText per column, and, for button response types, a plus/minus
 * pair that steps the field that last took focus. Each field's edits are written back into the
 * DQAnswer responses at the column index recovered from the field's view id. When responseoption
 * holds an "=" formula, one column is disabled and, on focus loss, values held in the static
 * answeredValue map (keyed "activitycode:title") are substituted into the formula and evaluated by
 * stringCalculator, storing the integer result under the disabled column's key. The focus
 * listeners, a 200 ms delayed re-focus and the button handlers coordinate through the shared
 * fields position, lastFocussedPosition, index and focusClick.
 */
package com.calvovio.smart.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.DQAnswer;
import com.calvovio.smart.utils.Conversions;
import com.calvovio.smart.utils.Utilities;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.calvovio.smart.ui.adapters.DListAdapter.answeredValue;

public class SMNumericView extends LinearLayout {

    private static final String TAG = "NumericView";


    private Context mContext;
    /**
     * Position in etArray of the field that most recently gained focus; the plus and minus
     * handlers read it to choose which field to step.
     */
    private int index = 0;
    /**
     * View id of the field the delayed re-focus last confirmed, or -1 after any field loses focus;
     * compared by the button handlers against the stepped field's id.
     */
    private int lastFocussedPosition = -1;
    /**
     * View id of whichever field had the most recent focus change, gained or lost.
     */
    private int position;
    /**
     * Set to the field whose column title equals nonEditedItemIs; that field is disabled.
     */
    private EditText nonEditTableText;


    private ListView lvView;
    private boolean isButton = false;
    /**
     * Becomes true on the first focus change of any field in a button row; the plus and minus
     * handlers only change a value once it is true.
     */
    private boolean focusClick = false;
    private Handler handler = new Handler();
    /**
     * Fields in column order, so indexOf gives a field's column index.
     */
    private ArrayList<EditText> etArray = new ArrayList<EditText>();
    /**
     * Holds the plus button at slot 0 and the minus button at slot 1.
     */
    private ArrayList<Button> btArray = new ArrayList<Button>();

    /**
     * Both flags come from project settings whose value "Yes" (any case) turns them on and which
     * default to "No"; isRetainEmptyData decides whether empty text is still stored as a response.
     */
    private Boolean isDtabFlag = false;
    private Boolean isRetainEmptyData = false;
    private Utilities utilities;
    private PlexiceDBHelper db;
    private String moduleName;
    /**
     * formulaIs is the raw responseoption when it has no ':'; splitting it on "=" yields
     * onlyFormula (the expression) and nonEditedItemIs (the computed column's title).
     */
    private String formulaIs, onlyFormula, nonEditedItemIs;
    /**
     * Last formula result before it is truncated to int for answeredValue.
     */
    private double answer;
    private ProjectInfo projectInfo;

    /**
     * Column titles indexed by column; they form the second half of answeredValue keys and are
     * matched against nonEditedItemIs.
     */
    private String[] titles;


    /**
     * Reads the project flags, builds the label section, then for each column a field with its
     * listeners, and after the last column the plus/minus buttons when the response type contains
     * "Button" or "button".
     */
    public SMNumericView(final Context context, final DQAnswer dQAnswer, ListView lv, ProjectInfo projectInfo) {
        super(context);
        mContext = context;
        lvView = lv;
        utilities = new Utilities(context);
        inflate(context, R.layout.layout_d_row, this);


        db = AppData.getInstance().dbHelper;
        this.projectInfo = projectInfo;

        isDtabFlag = db.gettypemasterstring(projectInfo.projectId, "DtabFlag", "No").equalsIgnoreCase("Yes");
        isRetainEmptyData = db.gettypemasterstring(projectInfo.projectId, "isRetainEmptyData", "No").equalsIgnoreCase("Yes");

        moduleName = dQAnswer.getQuestion().type;

        // The row id is also the prefix of every child id: each column's container, field and
        // buttons get the row id followed by the column index digits.
        this.setId(dQAnswer.getId());

        final LinearLayout llRow = (LinearLayout) findViewById(R.id.ll_row);


        final LinearLayout llRow1 = (LinearLayout) findViewById(R.id.ll_row1);
        llRow1.setWeightSum(1);

        LinearLayout llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);
        llContainer.setGravity(Gravity.CENTER_VERTICAL);

        // Widths scale with display width over display index; for example width 400 and index 1
        // gives a label container of dpToPx(240) (0.6) or dpToPx(300) (0.75 when isDtabFlag), and
        // columns of dpToPx(160) or dpToPx(100) respectively.
        int w = utilities.getDisplayWidth();
        if (moduleName.equalsIgnoreCase("DTabNew")) {
            llContainer.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(true), utilities.getLength(false)));
        } else {
            if (isDtabFlag)
                llContainer.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx((int) ((0.75 / utilities.getDisplayIndex()) * w)), utilities.getLength(false)));
            else
                llContainer.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx((int) ((0.6 / utilities.getDisplayIndex()) * w)), utilities.getLength(false)));
        }

        llContainer.setId(this.getId());

        byte[] img = dQAnswer.getImage();

        if (img != null) {
            ImageView imageView = new ImageView(context);
            // Square image side: with display index 1 this is (int)(0.7 * 100) = 70 before
            // dpToPxCase converts it.
            int px = new Conversions(context).dpToPxCase((int) ((0.7 / utilities.getDisplayIndex()) * 100));
            imageView.setLayoutParams(new LinearLayout.LayoutParams(px, px));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(5, 0, 5, 0);
            imageView.setAdjustViewBounds(true);
            dQAnswer.loadBitmap(img, imageView);
            llContainer.addView(imageView);
        }

        TextView lblHeader = new TextView(context);
        if (moduleName.equalsIgnoreCase("DTabNew")) {
            lblHeader.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(true), utilities.getLength(false), 1f));
        } else {
            lblHeader.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(false), utilities.getLength(false)));
        }
        lblHeader.setGravity(Gravity.CENTER_VERTICAL);
        lblHeader.setTextColor(mContext.getResources().getColor(R.color.black_color));
        lblHeader.setPadding(1, 0, 1, 0);
        // On displays of size 500 or more, the pixel dimension is divided by scaledDensity because
        // setTextSize(float) takes sp units.
        if (new Conversions(mContext).getDisplaySize(mContext) >= 500) {
            float scale = this.getResources().getDisplayMetrics().scaledDensity;
            float pixels = this.getResources().getDimensionPixelSize(R.dimen.numeric_txt_size);
            lblHeader.setTextSize(pixels / scale);
        }


        String desc;
        // Any mandatory value not containing "0" marks the question as required, e.g. "1" gives "*
        // description" while "0" leaves the description unchanged.
        if (!dQAnswer.getQuestion().mandatory.contains("0")) {
            desc = "* " + dQAnswer.getQuestion().description;
        } else {
            desc = dQAnswer.getQuestion().description;
        }

        lblHeader.setText(desc);
        llContainer.addView(lblHeader);


        // DTabNew rows put the label in the separate ll_row1 and the fields in ll_row; other rows
        // put everything in ll_row and hide ll_row1.
        if (moduleName.equalsIgnoreCase("DTabNew")) {
            llRow1.setVisibility(View.VISIBLE);
            llRow1.addView(llContainer);
        } else {
            llRow1.setVisibility(View.GONE);
            llRow.addView(llContainer);
        }


        // A 1 dp vertical divider separates the label from the first column.
        if (!moduleName.equalsIgnoreCase("DTabNew")) {
            View view1 = new View(context);
            view1.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx(1), utilities.getLength(true)));
            view1.setBackgroundColor(Color.parseColor("#FF245D8E"));
            llRow.addView(view1);
        }

        final int cols = dQAnswer.getColCount();

        // A responseoption containing ':' is not treated as a formula, so formulaIs stays null and
        // the focus listeners skip all formula handling.
        if (!dQAnswer.getQuestion().responseoption.contains(":")) {
            formulaIs = dQAnswer.getQuestion().responseoption;
        }
        // For "A+B=C" the parts "A+B" and "C" are each tested with stringValidation(value, true);
        // a passing part becomes onlyFormula, a failing one nonEditedItemIs, and with more parts
        // the last of each kind wins.
        if (formulaIs != null && formulaIs.length() > 0) {
            if (formulaIs.contains("=")) {
                String[] formulaItems = formulaIs.split("=");
                for (String value : formulaItems) {
                    if (Utilities.stringValidation(value, true)) {
                        onlyFormula = value;
                    } else {
                        nonEditedItemIs = value;
                    }

                }

            }
        }

        titles = dQAnswer.getColumns();

        // Final arrays so every listener below can reach any column's field and its original
        // background.
        final EditText txt[] = new EditText[cols];
        final Drawable[] originalDrawables = new Drawable[cols];


        for (int i = 0; i < cols; i++) {
            LinearLayout llControl = new LinearLayout(context);
            llControl.setOrientation(LinearLayout.VERTICAL);
            llControl.setGravity(Gravity.CENTER | Gravity.CENTER);
            if (moduleName.equalsIgnoreCase("DTabNew")) {
                llControl.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(true), utilities.getLength(false), 1f));
            } else {
                if (isDtabFlag)
                    llControl.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx((int) ((0.25 / utilities.getDisplayIndex()) * w)), new Conversions(context).dpToPx(40)));
                else
                    llControl.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx((int) ((0.4 / utilities.getDisplayIndex()) * w)), new Conversions(context).dpToPx(40)));
            }
            llControl.setPadding(10, 1, 10, 1);
            // String concatenation, not arithmetic: row id 12 with column 3 gives id 123, which
            // the container and its field share.
            llControl.setId(Integer.parseInt("" + this.getId() + i));

            txt[i] = new EditText(context);
            if (moduleName.equalsIgnoreCase("DTabNew")) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(utilities.getLength(true), utilities.getLength(false), 1f);
                layoutParams.setMargins(5, 5, 5, 5);
                txt[i].setLayoutParams(layoutParams);
            } else {
                if (isDtabFlag)
                    txt[i].setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx((int) ((0.25 / utilities.getDisplayIndex()) * w)), new Conversions(context).dpToPx(40)));
                else
                    txt[i].setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx((int) ((0.4 / utilities.getDisplayIndex()) * w)), new Conversions(context).dpToPx(40)));
            }

            if (!moduleName.equalsIgnoreCase("DTabNew")) {
                txt[i].setPadding(15, 0, 15, 0);
            } else {
                // DTabNew fields carry no padding and show the column title as a hint instead.
                txt[i].setHint(dQAnswer.getColumns(i));
            }

            txt[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            txt[i].setImeOptions(EditorInfo.IME_ACTION_NEXT);
            txt[i].setId(Integer.parseInt("" + this.getId() + i));
            txt[i].setTag(dQAnswer);

            etArray.add(i, txt[i]);
            // The column whose title equals nonEditedItemIs holds the computed formula result, so
            // it cannot be typed into.
            if (nonEditedItemIs != null && nonEditedItemIs.length() > 0 && nonEditedItemIs.equalsIgnoreCase(dQAnswer.getColumns(i))) {
                txt[i].setEnabled(false);
                nonEditTableText = txt[i];

            }


            // Kept so changeBackground can restore the field's look after it has been tinted green
            // by a button press.
            final Drawable originalDrawable = txt[i].getBackground();
            originalDrawables[i] = originalDrawable;


            // Validation errors are only shown once the user has tried to save and this column is
            // flagged.
            if (dQAnswer.isSaveClick() && dQAnswer.getErrColoumnID(i) && dQAnswer.getErr(i) != null && dQAnswer.getErr(i).length() > 0) {
                txt[i].setError(dQAnswer.getErr(i));
            }

            // A positive answer length caps how many characters each field accepts; zero or less
            // leaves input unbounded.
            final int length = dQAnswer.getLength();
            if (length > 0) {
                InputFilter FilterArray[] = new InputFilter[1];

                if (length > 0) {
                    FilterArray[0] = new InputFilter.LengthFilter(length);
                    txt[i].setFilters(FilterArray);
                }
            }
            final String[] response1 = dQAnswer.getResponses();
            // In button rows the keyboard is hidden and each field starts at "0" (also stored as
            // the response) unless the question's answer is non-null and not the text "null", in
            // which case the stored response is shown when the responses match the column count.
            if (dQAnswer.getQuestion().responsetype.contains("Button") || dQAnswer.getQuestion().responsetype.contains("button")) {
                isButton = true;

                utilities.changeBackground(txt[i], originalDrawable);

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txt[i].getWindowToken(), 0);
                String f = dQAnswer.getQuestion().answer;
                if (f == null && (response1 != null && response1.length == cols)) {
                    txt[i].setText("0");
                    dQAnswer.setResponses("0", i);

                } else if (f != null && !f.equalsIgnoreCase("null")) {
                    if (response1 != null && response1.length == cols) {
                        txt[i].setText(response1[i]);
                    }

                } else {
                    txt[i].setText("0");
                    dQAnswer.setResponses("0", i);
                }

            } else {
                if (response1 != null && response1.length == cols) {
                    txt[i].setText(response1[i]);
                }
            }

            txt[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isButton) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }


                }
            });

            // Responses are read again and applied to every column whose entry is non-null, as
            // long as the array length equals cols.
            final String[] response = dQAnswer.getResponses();
            if (response != null && response.length == cols) {
                String text = response[i];
                if (text != null) {
                    txt[i].setText(text.toString());

                }
            }

            final int finalI1 = i;
            // The watcher is attached only after the initial text is set, so filling the field
            // from saved responses does not write back into them.
            txt[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }


                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Strips the row id prefix to get the column: id 123 with answer id 12 leaves
                    // "3", so column 3; with answer id 0 the id "03" already parses to 3.
                    int i = txt[finalI1].getId();
                    String id = String.valueOf(i);

                    // Column index is the view id without the question id prefix
                    String pos;
                    if (dQAnswer.getId() != 0) {
                        pos = String.valueOf(dQAnswer.getId());
                        id = id.substring(pos.length());
                        i = Integer.parseInt(id);
                    }

                    // When isRetainEmptyData is off an empty edit is ignored, so clearing a field
                    // keeps its previous response.
                    String response = String.valueOf(editable);
                    if (isRetainEmptyData) {
                        if (response != null)
                            dQAnswer.setResponses(response, i);
                    } else {
                        if (response != null && response.length() > 0)
                            dQAnswer.setResponses(response, i);
                    }


                }
            });

            txt[i].setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {

                    // Updated on both gain and loss, so the delayed runnable can tell whether a
                    // later focus change has happened.
                    position = v.getId();
                    final EditText txt = (EditText) v;


                    if (isButton) {
                        utilities.changeBackground(txt, originalDrawable);
                        focusClick = true;
                    }


                    // On gaining focus in a formula row, a non-empty input column records its
                    // integer value in answeredValue, and the computed column shows its stored
                    // result, or blank if none exists.
                    if (hasFocus) {
                        if (nonEditedItemIs != null && !nonEditedItemIs.isEmpty()) {

                            if (txt.getText().toString() != null && !TextUtils.isEmpty(txt.getText().toString()) && !titles[finalI1].equalsIgnoreCase(nonEditedItemIs)) {
                                try {
                                    // Text that does not parse as an int is logged and leaves the
                                    // map unchanged.
                                    answeredValue.put(dQAnswer.getQuestion().activitycode + ":" + titles[finalI1], Integer.parseInt(txt.getText().toString()));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                            }

                            if (nonEditedItemIs != null && nonEditedItemIs.equalsIgnoreCase(titles[finalI1]) && answeredValue.get(dQAnswer.getQuestion().activitycode + ":" + nonEditedItemIs) != null) {

                                txt.setText(String.valueOf(answeredValue.get(dQAnswer.getQuestion().activitycode + ":" + nonEditedItemIs)));
                            } else if (nonEditedItemIs != null && nonEditedItemIs.equalsIgnoreCase(titles[finalI1]) && answeredValue.get(dQAnswer.getQuestion().activitycode + ":" + nonEditedItemIs) == null) {
                                txt.setText("");
                            }


                        }

                        // Selecting everything lets the next keystroke replace the current value.
                        txt.selectAll();


                        int keyIs = txt.getId();


                        // Focus is requested again after the 200 ms delay so that this field keeps
                        // it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Focus is requested again after 200 ms only if this field had the
                                // latest focus change and no other field has recorded focus.
                                // position is overwritten by every focus change,
                                // and a focus loss resets lastFocussedPosition to -1.
                                if (position == keyIs && (lastFocussedPosition == -1 || lastFocussedPosition == keyIs)) {
                                    lastFocussedPosition = keyIs;

                                    if (isButton) {
                                        utilities.changeBackground(txt, originalDrawable);

                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(txt.getWindowToken(), 0);
                                    }
                                    txt.requestFocus();

                                }
                            }
                        }, 200);


                        // Remembers the focused column for the plus and minus handlers.
                        index = etArray.indexOf(txt);


                    } else {

                        // Clearing lastFocussedPosition lets the next field's delayed re-focus
                        // pass its check.
                        lastFocussedPosition = -1;
                        if (isButton)
                            utilities.changeBackground(txt, originalDrawable);


                        // On focus loss a non-empty input column stores its value; an empty input
                        // column removes its own key and the computed column's key so a stale
                        // result is no longer shown.
                        if (nonEditedItemIs != null && !nonEditedItemIs.isEmpty()) {
                            if ((txt.getText().toString() != null) && !TextUtils.isEmpty(txt.getText().toString()) && !titles[finalI1].equalsIgnoreCase(nonEditedItemIs)) {
                                try {
                                    answeredValue.put(dQAnswer.getQuestion().activitycode + ":" + titles[finalI1], Integer.parseInt(txt.getText().toString()));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else if (!titles[finalI1].equalsIgnoreCase(nonEditedItemIs)) {

                                try {
                                    answeredValue.remove(dQAnswer.getQuestion().activitycode + ":" + titles[finalI1]);
                                    if (answeredValue.containsKey(dQAnswer.getQuestion().activitycode + ":" + nonEditedItemIs)) {
                                        answeredValue.remove(dQAnswer.getQuestion().activitycode + ":" + nonEditedItemIs);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }


                            }

                        }


                        // The computed column shows its stored result when it loses focus.
                        if (nonEditedItemIs != null && nonEditedItemIs.equalsIgnoreCase(titles[finalI1]) && answeredValue.get(dQAnswer.getQuestion().activitycode + ":" + nonEditedItemIs) != null) {

                            txt.setText(String.valueOf(answeredValue.get(dQAnswer.getQuestion().activitycode + ":" + nonEditedItemIs)));
                        }

                        // onlyFormula is only evaluated when it contains a letter and one of the
                        // listed symbols; '/' is not in that set, so "A/B" takes the else branch
                        // that re-reads responseoption.
                        if (onlyFormula != null && onlyFormula.length() > 0) {
                            Pattern letter = Pattern.compile("[a-zA-Z]");
                            Pattern special = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]");
                            Matcher hasLetter = letter.matcher(onlyFormula);
                            Matcher hasSpecial = special.matcher(onlyFormula);
                            if (hasLetter.find() && hasSpecial.find()) {
                                String substituted = onlyFormula;
                                // Operand titles come from splitting on + - * /; for "A+B" with
                                // A=2 and B=3 the text becomes "2+B", then "2+3", and once
                                // stringValidation(…, false) accepts it, 5 is stored under
                                // activitycode:C.
                                String[] items = onlyFormula.split("[-+*/]");
                                for (String value : items) {
                                    if (answeredValue.get(dQAnswer.getQuestion().activitycode + ":" + value) != null) {

                                        // The substitution goes into a local copy, so the
                                        // onlyFormula field keeps its operand titles for later
                                        // focus losses.
                                        substituted = substituted.replaceAll(value, String.valueOf(answeredValue.get(dQAnswer.getQuestion().activitycode + ":" + value)));

                                        if (Utilities.stringValidation(substituted, false)) {
                                            answer = SMNumericView.stringCalculator(substituted);
                                            // The int cast truncates toward zero, so 7/2 = 3.5 is
                                            // stored as 3.
                                            answeredValue.put(dQAnswer.getQuestion().activitycode + ":" + nonEditedItemIs, (int) answer);
                                        }
                                    }
                                }

                            } else {
                                // Splits the full responseoption on "=" again, with no ':' check,
                                // reassigning nonEditedItemIs and keeping the passing part as the
                                // expression.
                                String formulaOriginal = dQAnswer.getQuestion().responseoption;
                                if (formulaOriginal != null && formulaOriginal.length() > 0) {
                                    String[] formulaItems = formulaOriginal.split("=");
                                    for (String value : formulaItems) {
                                        if (Utilities.stringValidation(value, true)) {
                                            formulaOriginal = value;
                                        } else {
                                            nonEditedItemIs = value;
                                        }

                                    }
                                }
                                String[] items = formulaOriginal.split("[-+*/]");
                                for (String value : items) {
                                    if (answeredValue.get(dQAnswer.getQuestion().activitycode + ":" + value) != null) {

                                        // replaceAll treats the title as a regular expression and
                                        // replaces every occurrence in the accumulated expression.
                                        formulaOriginal = formulaOriginal.replaceAll(value, String.valueOf(answeredValue.get(dQAnswer.getQuestion().activitycode + ":" + value)));

                                        if (Utilities.stringValidation(formulaOriginal, false)) {
                                            answer = SMNumericView.stringCalculator(formulaOriginal);
                                            answeredValue.put(dQAnswer.getQuestion().activitycode + ":" + nonEditedItemIs, (int) answer);
                                        }
                                    }
                                }
                            }
                        }

                        // The keyboard is hidden whenever a field loses focus, in every row type.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

                        if (isButton)
                            utilities.changeBackground(txt, originalDrawable);
                    }


                }
            });
            // Every column is followed by a divider in non-DTabNew rows, since i is always below
            // cols inside the loop.
            llControl.addView(txt[i]);
            llRow.addView(llControl);

            if (!moduleName.equalsIgnoreCase("DTabNew") && i < cols) {
                View view1 = new View(context);
                view1.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx(1), utilities.getLength(true)));
                view1.setBackgroundColor(Color.parseColor("#FF245D8E"));
                llRow.addView(view1);
            }

            // The plus/minus pair is added once, after the last column, and shares that column's
            // id.
            if (i == cols - 1 && (dQAnswer.getQuestion().responsetype.contains("Button") || dQAnswer.getQuestion().responsetype.contains("button"))) {
                LinearLayout llContainer1 = new LinearLayout(context);
                llContainer1.setOrientation(LinearLayout.HORIZONTAL);
                llContainer1.setGravity(Gravity.CENTER_VERTICAL);

                int w1 = utilities.getDisplayWidth();
                llContainer1.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx(100), utilities.getLength(false)));
                llContainer1.setId(this.getId());

                Button b1 = new Button(context);
                Button b2 = new Button(context);

                b1.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx(50), new Conversions(context).dpToPx(50)));
                b1.setGravity(Gravity.CENTER_VERTICAL);
                b1.setTextColor(Color.BLACK);
                b1.setText("+");

                b1.setTextSize(20f);
                b1.setPadding(28, 0, 0, 10);

                b1.setTypeface(null, Typeface.BOLD);


                b1.setId(Integer.parseInt("" + this.getId() + i));
                b1.setTag(dQAnswer);

                // Inserting at 0 then 1 keeps plus at slot 0 and minus at slot 1.
                btArray.add(0, b1);
                llContainer1.addView(b1);


                // Increments the field at index, recovering its column from its id as the text
                // watcher does; it acts only after focusClick is set and when lastFocussedPosition
                // equals that field's full id (or its column when the answer id is 0).
                b1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = v.getId();

                        int pos1 = lastFocussedPosition;

                        boolean isLastFocussed = false;

                        // For row 12 and index 1 this is 121; when lastFocussedPosition is also
                        // 121, isLastFocussed is set and i becomes column 1.
                        int i = txt[index].getId();

                        String id = String.valueOf(i);

                        String pos2;
                        if (dQAnswer.getId() != 0) {
                            pos2 = String.valueOf(dQAnswer.getId());
                            id = id.substring(pos2.length());
                            if (pos1 == i)
                                isLastFocussed = true;
                            i = Integer.parseInt(id);
                        }

                        String response = txt[i].getText().toString();

                        if (response != null && response.length() > 0) {
                            if (focusClick == true && (pos1 == i || isLastFocussed == true)) {
                                int k;
                                try {
                                    // Non-numeric text makes the press do nothing, not even store
                                    // a response.
                                    k = Integer.parseInt(response) + 1;
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                // setText also fires the field's text watcher, which stores the
                                // new value under the same rules as below.
                                txt[i].setText(String.valueOf(k));
                                // All backgrounds are restored first so only the stepped field
                                // stays green.
                                for (int y = 0; y < dQAnswer.getColCount(); y++) {
                                    utilities.changeBackground(txt[y], originalDrawables[y]);
                                }

                                int colorChange = Color.GREEN;
                                txt[i].setBackgroundColor(colorChange);
                                response = txt[i].getText().toString();

                            }
                        }


                        // Runs even when no increment happened, storing the field's current text
                        // under the same empty-text rule as the watcher.
                        if (isRetainEmptyData) {
                            if (response != null)
                                dQAnswer.setResponses(response, i);
                        } else {
                            if (response != null && response.length() > 0)
                                dQAnswer.setResponses(response, i);
                        }

                    }
                });

                b2.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx(50), new Conversions(context).dpToPx(50)));
                b2.setGravity(Gravity.CENTER_VERTICAL);
                b2.setTextColor(Color.BLACK);
                b2.setText("-");

                b2.setTextSize(20f);
                b2.setPadding(28, 0, 0, 10);
                b2.setTypeface(null, Typeface.BOLD);

                b2.setId(Integer.parseInt("" + this.getId() + i));
                b2.setTag(dQAnswer);


                btArray.add(1, b2);
                llContainer1.addView(b2);
                // Decrements the same target the plus button picks, but never below zero: at "0"
                // the value stays and no background changes.
                b2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = v.getId();

                        int pos1 = lastFocussedPosition;

                        boolean decr = false;

                        int i = txt[index].getId();
                        String id = String.valueOf(i);

                        String pos2;
                        if (dQAnswer.getId() != 0) {
                            pos2 = String.valueOf(dQAnswer.getId());
                            id = id.substring(pos2.length());
                            if (pos1 == i) {
                                decr = true;
                            }
                            i = Integer.parseInt(id);
                        }
                        String response = txt[i].getText().toString();

                        if (response != null && response.length() > 0) {
                            if (focusClick == true && (pos1 == i || decr)) {
                                int k;
                                try {
                                    k = Integer.parseInt(response) - 1;
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                if (k >= 0) {
                                    txt[i].setText(String.valueOf(k));
                                    for (int y = 0; y < dQAnswer.getColCount(); y++) {
                                        utilities.changeBackground(txt[y], originalDrawables[y]);
                                    }

                                    int colorChange = Color.GREEN;
                                    txt[i].setBackgroundColor(colorChange);
                                    response = txt[i].getText().toString();
                                }
                                // The response is stored only inside the focused branch, unlike
                                // the plus handler, which stores it in every case.
                                if (response != null && response.length() > 0)
                                    dQAnswer.setResponses(response, i);
                            }
                        }


                    }
                });


                llRow.addView(llContainer1);
            }
        }
    }




    // Evaluates an arithmetic expression with + - * / ^, parentheses and sqrt/sin/cos/tan
    public static double stringCalculator(final String str) {
        // Recursive descent parser in an anonymous object that holds the cursor; parse is its only
        // entry point.
        return new Object() {
            // pos indexes ch in str; ch becomes -1 once pos passes the end.
            int pos = -1, ch;

            void nextChar() {
                ch = (++pos < str.length()) ? str.charAt(pos) : -1;
            }

            // Skips spaces before comparing, and consumes the character only when it matches.
            boolean eat(int charToEat) {
                while (ch == ' ') nextChar();
                if (ch == charToEat) {
                    nextChar();
                    return true;
                }
                return false;
            }

            // Everything must be consumed: "2+3)" parses 5, then throws at ')'.
            double parse() {
                nextChar();
                double x = parseExpression();
                if (pos < str.length())
                    throw new RuntimeException("Unexpected: " + (char) ch);
                return x;
            }

            // Addition and subtraction are applied left to right, so "8-3-2" gives 3.
            double parseExpression() {
                double x = parseTerm();
                for (; ; ) {
                    if (eat('+')) x += parseTerm();
                    else if (eat('-')) x -= parseTerm();
                    else return x;
                }
            }

            // Terms bind tighter than sums, so "2+3*4" gives 14; division by zero yields infinity
            // or NaN, not an exception.
            double parseTerm() {
                double x = parseFactor();
                for (; ; ) {
                    if (eat('*')) x *= parseFactor();
                    else if (eat('/')) x /= parseFactor();
                    else return x;
                }
            }

            // Leading signs recurse, so "-2^2" gives -4 because the power is parsed before
            // negation.
            double parseFactor() {
                if (eat('+')) return parseFactor();
                if (eat('-')) return -parseFactor();

                double x;
                int startPos = this.pos;
                if (eat('(')) {
                    x = parseExpression();
                    // A missing ')' is accepted because the result of eat is not checked.
                    eat(')');
                } else if ((ch >= '0' && ch <= '9') || ch == '.') {
                    while ((ch >= '0' && ch <= '9') || ch == '.') nextChar();
                    // Digits and dots are taken as a run, so "1.2.3" makes parseDouble throw
                    // NumberFormatException.
                    x = Double.parseDouble(str.substring(startPos, this.pos));
                } else if (ch >= 'a' && ch <= 'z') {
                    while (ch >= 'a' && ch <= 'z') nextChar();
                    // Only lowercase names are read; the function applies to the next factor in
                    // degrees, e.g. "sin30" gives 0.5, and uppercase letters throw "Unexpected".
                    String func = str.substring(startPos, this.pos);
                    x = parseFactor();
                    if (func.equals("sqrt")) x = Math.sqrt(x);
                    else if (func.equals("sin")) x = Math.sin(Math.toRadians(x));
                    else if (func.equals("cos")) x = Math.cos(Math.toRadians(x));
                    else if (func.equals("tan")) x = Math.tan(Math.toRadians(x));
                    else throw new RuntimeException("Unknown function: " + func);
                } else {
                    throw new RuntimeException("Unexpected: " + (char) ch);
                }

                // Exponent recurses into parseFactor, making it right associative: "2^3^2" gives
                // 2^9 = 512.
                if (eat('^')) x = Math.pow(x, parseFactor());

                return x;
            }
        }.parse();
    }
}
