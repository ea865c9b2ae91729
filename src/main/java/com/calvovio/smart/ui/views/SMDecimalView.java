/*
 * Builds one table row for a decimal-number question: a label cell with an optional image and the
 * question text, then one numeric EditText per answer column, with thin dividers between cells. A
 * project setting read from the database decides how the width is split between the label and the
 * columns. Each field is filled from the DQAnswer's saved responses when their count matches the
 * column count. After a save attempt it shows the answer's stored error for its column. Every text
 * change is written straight back into the answer at the field's column index.
 */
package com.calvovio.smart.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

public class SMDecimalView extends LinearLayout {
    private static final String TAG = "DecimalView";
    private int position;
    private Context mContext;
    private int lastFocussedPosition = -1;
    private Handler handler = new Handler();
    private ListView lvView;
    private PlexiceDBHelper db;
    private Boolean isDtabFlag=false;
    private Utilities utilities;

    public SMDecimalView(Context context, final DQAnswer dQAnswer, ListView lv, final ProjectInfo projectInfo) {
        super(context);
        mContext = context;
        lvView=lv;
        utilities = new Utilities(context);
        inflate(context, R.layout.layout_d_row, this);
        db = AppData.getInstance().dbHelper;
        // Reads the project's DtabFlag setting, with "No" as the default. Only a value equal to
        // "Yes" (any case) turns on the wide-label layout.
        isDtabFlag = db.gettypemasterstring(projectInfo.projectId,"DtabFlag","No").equalsIgnoreCase("Yes") ? true : false;
        this.setId(dQAnswer.getId());
        LinearLayout llRow = (LinearLayout) findViewById(R.id.ll_row);
        llRow.setWeightSum(1f);

        LinearLayout llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);
        llContainer.setGravity(Gravity.CENTER_VERTICAL);
        int w = utilities.getDisplayWidth();
        LayoutParams p;
        // With the flag on, the label gets 0.75 and each column 0.25 of the scaled width;
        // otherwise they get 0.60 and 0.40. For example, width 1000, index 2 and flag on give
        // (0.75/2)*1000 = 375 for the label and 125 per column, before dpToPx.
        if(isDtabFlag) {
            p = new LayoutParams(new Conversions(context).dpToPx((int) ((0.75 / (double) utilities.getDisplayIndex()) * w)), utilities.getLength(false));
        }else{
            p = new LayoutParams(new Conversions(context).dpToPx((int) ((0.60 / (double) utilities.getDisplayIndex()) * w)), utilities.getLength(false));
        }
        llContainer.setLayoutParams(p);
        llContainer.setId(this.getId());

        byte[] img = dQAnswer.getImage();
        if (img != null) {
            ImageView imageView = new ImageView(context);
            // The image is a square whose side is 0.60/getDisplayIndex() of 100, for example 30
            // for index 2, converted with dpToPxCase. Its size does not depend on the flag.
            int px = new Conversions(context).dpToPxCase((int) ((0.60 / (double) utilities.getDisplayIndex()) * 100));
            imageView.setLayoutParams(new LayoutParams(px,
                    px));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(5, 0, 5, 0);
            imageView.setAdjustViewBounds(true);

            dQAnswer.loadBitmap(img, imageView);
            llContainer.addView(imageView);
        }

        TextView lblHeader = new TextView(context);
        lblHeader.setLayoutParams(new LayoutParams(utilities.getLength(false), utilities.getLength(false)));
        lblHeader.setGravity(Gravity.CENTER_VERTICAL);
        lblHeader.setTextColor(context.getResources().getColor(R.color.black_color));
        lblHeader.setTypeface(null, Typeface.NORMAL);
        lblHeader.setPadding(1, 0, 1, 0);
        new Conversions(context).getDisplaySize(context);
        String desc;
        // Mandatory detection here tests for a "0" anywhere in the flag. A flag of "0" shows the
        // plain text, while "1", an empty string or any value without a "0" adds the asterisk. A
        // null flag throws NullPointerException.
        if ((dQAnswer.getQuestion().mandatory).contains("0")) {
            desc = dQAnswer.getQuestion()
                    .description;

        } else {
            desc = "* " + dQAnswer.getQuestion()
                    .description;

        }
        lblHeader.setText(desc);
        llContainer.addView(lblHeader);
        llRow.addView(llContainer);

        View view1 = new View(context);
        view1.setLayoutParams(new LayoutParams(new Conversions(context).dpToPx(1), utilities.getLength(true)));
        view1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        llRow.addView(view1);

        final int cols = dQAnswer.getColCount();
        final EditText[] txt = new EditText[cols];

        for (int i = 0; i < cols; i++) {
            final int k = i;
            LinearLayout llControl = new LinearLayout(context);
            llControl.setOrientation(LinearLayout.VERTICAL);
            llControl.setGravity(Gravity.CENTER);
            if(isDtabFlag) {
                llControl.setLayoutParams(new LayoutParams(new Conversions(context).dpToPx((int) ((0.25 / (double) utilities.getDisplayIndex()) * w)), new Conversions(context).dpToPx(40)));
            }else{
                llControl.setLayoutParams(new LayoutParams(new Conversions(context).dpToPx((int) ((0.40 / (double) utilities.getDisplayIndex()) * w)), new Conversions(context).dpToPx(40)));
            }
            // The column container and its EditText share an id made of the row id followed by the
            // column index digits: row 7, column 2 gives 72. If the joined digits exceed the int
            // range, parseInt throws NumberFormatException.
            llControl.setId(Integer.parseInt(this.getId() + "" + k));
            txt[i] = new EditText(context);
            LayoutParams params;
            if(isDtabFlag) {
                params = new LayoutParams(new Conversions(context).dpToPx((int) ((0.25 / (double) utilities.getDisplayIndex()) * w)), new Conversions(context).dpToPx(40));
            }else{
                params = new LayoutParams(new Conversions(context).dpToPx((int) ((0.40 / (double) utilities.getDisplayIndex()) * w)), new Conversions(context).dpToPx(40));

            }
            txt[i].setLayoutParams(params);
            txt[i].setPadding(5, 0, 5, 0);
            // The input type has no TYPE_NUMBER_FLAG_SIGNED, so the field accepts digits and a
            // decimal point but no sign.
            txt[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            txt[i].setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_ACTION_DONE);
            txt[i].setId(Integer.parseInt(this.getId() + "" + k));
            txt[i].setTag(dQAnswer);

            // The error is set only after a save attempt, when this column is flagged and its
            // message is non-empty. Otherwise the field shows no error.
            if (dQAnswer.isSaveClick() && dQAnswer.getErrColoumnID(i)
                    && dQAnswer.getErr(i) != null
                    && dQAnswer.getErr(i).length() > 0) {
                txt[i].setError(dQAnswer.getErr(i));
            }
            final int length = dQAnswer.getLength();
            // A length of zero or less installs no filter, so the field is unbounded. A positive
            // length caps the character count, with the decimal point counted as a character.
            if (length > 0) {
                InputFilter[] FilterArray = new InputFilter[1];
                if (length > 0) {
                    FilterArray[0] = new InputFilter.LengthFilter(length);
                    txt[i].setFilters(FilterArray);
                }
            }

            String[] response = dQAnswer.getResponses();
            // Saved text is restored only when the response count equals the column count. The
            // restore runs before the watcher is attached, so it does not write back into the
            // answer.
            if (null != response && response.length == cols)
                txt[i].setText(response[k]);
            txt[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        dQAnswer.setResponses(String.valueOf(s), k);
                    }
                }
            });
            llControl.addView(txt[i]);
            llRow.addView(llControl);
            // Adds a divider after each column, including the last one.
            if (i < cols) {
                View view2 = new View(context);
                view2.setLayoutParams(new LayoutParams(new Conversions(context).dpToPx(1), utilities.getLength(true)));
                view2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llRow.addView(view2);
            }
        }
    }
}
