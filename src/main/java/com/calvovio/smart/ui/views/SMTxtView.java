/*
 * Builds one survey row for a free-text question, using the row layout inflated into this view and
 * the DQAnswer that holds both the question and its stored responses. The row stacks a header, a
 * divider, an EditText and a second divider. The header holds an optional image and the question
 * text, with "* " in front when the question is mandatory. The EditText is sized from the
 * question's range and prefilled from earlier responses. When it loses focus, its text is written
 * back into the DQAnswer at a column index taken from the control's id, and the soft keyboard is
 * hidden.
 */
package com.calvovio.smart.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.DQAnswer;
import com.calvovio.smart.utils.Conversions;
import com.calvovio.smart.utils.Utilities;

public class SMTxtView extends LinearLayout {
    private static final String TAG = "NumericView";
    private Context mContext;
    private ProjectInfo projectInfo;
    private Utilities utilities;
    /**
     * -1 means no field in this row holds focus; the focus listener sets it when focus arrives and
     * resets it to -1 when focus leaves.
     */
    private int lastFocussedPosition = -1;
    /**
     * Holds the id of the view that last reported a focus change.
     */
    private int position;
    private  Handler handler = new Handler();
    public SMTxtView(final Context context, DQAnswer dQAnswer, ListView lv, ProjectInfo projectInfo) {
        super(context);
        this.mContext = context;
        this.projectInfo = projectInfo;
        utilities = new Utilities(context);
        // The layout is inflated into this view itself, so the ll_row lookup below searches the
        // inflated children.
        inflate(context, R.layout.layout_d_row, this);
        setId(dQAnswer.getId());

        LinearLayout llRow = findViewById(R.id.ll_row);
        llRow.setWeightSum((float) 1.0);
        llRow.setOrientation(LinearLayout.VERTICAL);
        String question ;

        LinearLayout llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);
        llContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Display width from Utilities; the EditText later takes w - w/3 of it, passed through
        // dpToPx.
        int w = utilities.getDisplayWidth();
        llContainer.setLayoutParams(new LinearLayout.LayoutParams(
                utilities.getLength(false), utilities.getLength(false)));
        llContainer.setId(getId());
        byte[] img = dQAnswer.getImage();
        if (img != null) {
            ImageView imageView = new ImageView(context);

            // Image side is 0.6 / display index * 100 dp, truncated to int before dpToPxCase; a
            // display index of 2 gives 30 dp, and the result is used for both width and height.
            double width = 0.6 / utilities.getDisplayIndex() * 100;
             width =   new Conversions(mContext).dpToPxCase((int)width);

            imageView.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(5,0,5,0);
            imageView.setAdjustViewBounds(true);
            dQAnswer.loadBitmap(img,imageView);
            llContainer.addView(imageView);
        }

        final TextView lblHeader = new TextView(context);
        lblHeader.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(false), utilities.getLength(false)));
        lblHeader.setGravity(Gravity.CENTER_VERTICAL);
        lblHeader.setTextColor(context.getResources()
                .getColor(R.color.black_color));
        lblHeader.setPadding(1,0,1,0);
        // Only the value "1", compared without case, marks the question as mandatory.
        if (dQAnswer.getQuestion().mandatory.equalsIgnoreCase("1")) {
            question = "* "+dQAnswer.getQuestion().description;
        }else {
            question = dQAnswer.getQuestion().description;
        }
        lblHeader.setText(question);
        new Conversions(context)
                .getDisplaySize(context);

        llContainer.addView(lblHeader);

        llRow.addView(llContainer);

        View vwColor = new View(context);
        vwColor.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(true), new Conversions(context).dpToPx(1)));
        vwColor.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        llRow.addView(vwColor);

        int cols = dQAnswer.getColCount();
        LinearLayout llControl = new LinearLayout(context);
                llControl.setOrientation(LinearLayout.VERTICAL);
               llControl.setGravity(Gravity.LEFT);
                llControl.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(false), utilities.getLength(false)));
                llControl.setPadding(1, 0, 1, 0);
                // The id appends a "0" digit to the row id's decimal text, so row 42 gives 420; an
                // id too long for int makes parseInt throw NumberFormatException here.
                llControl.setId(Integer.parseInt(getId() + "" + 0));

                final EditText txt = new EditText(context);
        // The literal text "null" counts as range 0, and a non-numeric range keeps the default 1;
        // either way the field gets the 50 dp single-line height.
        int range = 1;
        try {
            range = Integer.parseInt(dQAnswer.getQuestion().range.equals("null") ? "0" : dQAnswer.getQuestion().range);
        } catch (NumberFormatException ignore) {
        }
        if (range > 1) {
            // Width uses integer division, so w = 1080 gives 1080 - 360 = 720 before dpToPx; a
            // range above 1 becomes the height in dp, with multiline enabled below.
            txt.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx(w - (w / 3)),  new Conversions(context).dpToPx(range) ));
        } else {
            txt.setLayoutParams(new LinearLayout.LayoutParams(new Conversions(context).dpToPx(w - (w / 3)),  new Conversions(context).dpToPx(50) ));
        }
                txt.setPadding(1, 0, 1, 0);
        txt.setGravity(Gravity.LEFT);
        txt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        txt.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_ACTION_DONE);
        if(range > 1){
            txt.setSingleLine(false);
        }
                // Same appended-"0" id as llControl, so the focus listener can strip the answer id
                // back off to find column 0.
                txt.setId(Integer.parseInt(getId() + "" + 0));
                txt.setTag(dQAnswer);
        int Length;
        Length = dQAnswer.getLength();
        // A length of zero or less leaves the field without a character limit.
        if (Length > 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            if (Length > 0) {
                FilterArray[0] = new InputFilter.LengthFilter(Length);
                txt.setFilters(FilterArray);
            }
        }
        String[] response = dQAnswer.getResponses();
        // The field is prefilled only when the stored responses count matches the column count,
        // and then only from the first entry.
        if (response != null
                && response.length == cols) {
            txt.setText(response[0]);
        }
        txt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                position = v.getId();
                EditText txt = (EditText) v;
                if (hasFocus) {
                    txt.requestFocus();
                    // The position is recorded only when no field was focused or the same field
                    // regains focus.
                    if (lastFocussedPosition == -1 || lastFocussedPosition == position)
                        lastFocussedPosition = position;

                }else{
                    lastFocussedPosition = -1;
                }
                if (!hasFocus) {
                    EditText editText = (EditText) v;
                    int idsId =editText.getId();
                    String id = String.valueOf(idsId);
                    // column index is the part of the control id after the answer id
                    if(dQAnswer.getId()!=0) {
                        String pos = String.valueOf(dQAnswer.getId());
                        idsId = Integer.parseInt(id.substring(pos.length()));
                    }
                    String response =txt.getText().toString();
                        // Empty text is saved only when the project sets isRetainEmptyData, as in
                        // SMNumericView; otherwise clearing the field keeps the previous response.
                        if (response != null && (response.length() > 0 || AppData.getInstance().dbHelper.gettypemasterstring(projectInfo.projectId, "isRetainEmptyData", "No").equalsIgnoreCase("Yes"))) {
                            dQAnswer.setResponses(response, idsId);
                        }
                    // The keyboard is hidden after each focus loss, whether or not the response
                    // was saved.
                    final InputMethodManager imm = (InputMethodManager)  mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(((EditText) v).getApplicationWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
                llControl.addView(txt);

                llRow.addView(llControl);

                // A second divider closes the row below the input.
                View vwColor21 = new View(context);
                vwColor21.setLayoutParams(new LinearLayout.LayoutParams(utilities.getLength(true), new Conversions(context).dpToPx(1)));
                vwColor21.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llRow.addView(vwColor21);


    }
}
