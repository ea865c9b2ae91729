/*
 * Builds one table row for a yes/no question. The row has a label cell, holding an optional image
 * and the question text, followed by one checkbox per answer column, with a thin vertical divider
 * after the label and after each column. The DQAnswer supplies the question, image bytes, column
 * count and any saved responses. It also receives the results: each checkbox writes "YES" or "NO"
 * into it at its column index, once while the row is built and again whenever the box is toggled.
 * The listener recovers the column index from the checkbox id, which is the row id with the column
 * index appended.
 */
package com.calvovio.smart.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.DQAnswer;
import com.calvovio.smart.utils.Conversions;
import com.calvovio.smart.utils.Utilities;

public class SMBooleanView extends LinearLayout {
    private static final String TAG = SMBooleanView.class.getSimpleName();
    private Context mContext;
    private Utilities utilities;
    private ProjectInfo projectInfo;
    public SMBooleanView(Context context, final DQAnswer dQAnswer, ListView lv, final ProjectInfo projectInfo) {
        super(context);
        mContext = context;
        utilities = new Utilities(context);
        this.projectInfo = projectInfo;
        inflate(context, R.layout.layout_d_row, this);
        // The row's view id comes from the answer id, and that id is the prefix for every checkbox
        // id built below.
        this.setId(dQAnswer.getId());
        LinearLayout llRow = (LinearLayout) findViewById(R.id.ll_row);
        llRow.setWeightSum(1f);

        LinearLayout llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);
        llContainer.setGravity(Gravity.CENTER_VERTICAL);
        int w = utilities.getDisplayWidth();
        // The label cell takes 60% of the display width divided by getDisplayIndex(). For example,
        // width 1000 and index 2 give (0.60/2)*1000 = 300, which is truncated to an int and then
        // passed through dpToPx. Each answer column below uses the same formula with 0.40.
        LayoutParams p = new LayoutParams(new Conversions(context).dpToPx((int) ((0.60 / (double) utilities.getDisplayIndex()) * w)), utilities.getLength(false));
        p.gravity = Gravity.CENTER_VERTICAL;
        llContainer.setLayoutParams(p);
        llContainer.setId(this.getId());

        byte[] img = dQAnswer.getImage();
        if (img != null) {
            ImageView imageView = new ImageView(context);
            int px = new Conversions(context).dpToPxCase((int) ((0.60 / (double) utilities.getDisplayIndex()) * 100));
            imageView.setLayoutParams(new LayoutParams(px,
                    px));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(5, 0, 5, 0);
            imageView.setAdjustViewBounds(true);

            // The bundled drawable is set first; loadBitmap then receives the raw image bytes and
            // this ImageView.
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.images));
            dQAnswer.loadBitmap(img, imageView);
            llContainer.addView(imageView);
        }

        TextView lblHeader = new TextView(context);
        lblHeader.setLayoutParams(new LayoutParams(utilities.getLength(false), utilities.getLength(false)));
        lblHeader.setGravity(Gravity.CENTER_VERTICAL);
        lblHeader.setTextColor(context.getResources().getColor(R.color.black_color));
        lblHeader.setTypeface(null, Typeface.NORMAL);
        lblHeader.setPadding(1, 0, 1, 0);
        String desc;
        // Only a mandatory flag equal to "1" (any case) adds the asterisk prefix. A null flag
        // throws NullPointerException here.
        if ((dQAnswer.getQuestion().mandatory).equalsIgnoreCase("1")) {
            desc = "* " + dQAnswer.getQuestion().description;
        } else {
            desc = dQAnswer.getQuestion().description;
        }
        lblHeader.setText(desc);
        new Conversions(context).getDisplaySize(context);
        llContainer.addView(lblHeader);
        llRow.addView(llContainer);

        View view1 = new View(context);
        view1.setLayoutParams(new LayoutParams(new Conversions(context).dpToPx(1), utilities.getLength(true)));
        view1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        llRow.addView(view1);

        // The checkbox array and the loop are both sized by getColCount(). With zero columns the
        // row holds only the label and its divider.
        final int cols = dQAnswer.getColCount();
        CheckBox[] cb = new CheckBox[cols];
        for (int i = 0; i < cols; i++) {
            final int k = i;
            LinearLayout llControl = new LinearLayout(context);
            llControl.setOrientation(LinearLayout.VERTICAL);
            llControl.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            LayoutParams params = new LayoutParams(new Conversions(context).dpToPx((int) ((0.40 / (double) utilities.getDisplayIndex()) * w)), utilities.getLength(false));
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            llControl.setLayoutParams(params);
            llControl.setPadding(10, 1, 10, 1);
            // The id joins the row id and the column index as text: row 12, column 3 gives "123",
            // which parses to 123. The checkbox below gets the same id. If the joined digits
            // exceed the int range, parseInt throws NumberFormatException.
            llControl.setId(Integer.parseInt(this.getId() + "" + k));

            cb[i] = new CheckBox(context);
            LayoutParams params1 = new LayoutParams(new Conversions(context).dpToPx((int) ((0.40 / (double) utilities.getDisplayIndex()) * w)), utilities.getLength(false));
            cb[i].setLayoutParams(params1);
            cb[i].setPadding(5, 0, 5, 0);
            cb[i].setId(Integer.parseInt(this.getId() + "" + k));
            String[] response = dQAnswer.getResponses();
            // Saved responses are applied only when their count equals the column count. A null or
            // mismatched array leaves every box unchecked.
            if (null != response && response.length == cols) {
                cb[i].setChecked(response[k] != null && response[k].equalsIgnoreCase("Yes"));
            }
            // Writes a normalized value back for each column, so after construction the answer
            // holds "YES" or "NO" at every index even when nothing was saved. This runs before the
            // listener is attached, so the setChecked call above does not trigger it.
            if (!cb[i].isChecked()) {
                dQAnswer.setResponses("NO", k);
            } else {
                dQAnswer.setResponses("YES", k);
            }
            cb[i].setTag(dQAnswer);
            cb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CheckBox cb = (CheckBox) buttonView;
                    // Reverses the id scheme. With row id 12 and box id 123, dropping the two
                    // characters of "12" leaves "3". A row id of 0 skips the strip, because "0" +
                    // "3" already parsed to 3.
                    int i = cb.getId();
                    String id = String.valueOf(i);
                    // the checkbox id is the row id followed by the column index
                    if (dQAnswer.getId() != 0) {
                        String pos = String.valueOf(dQAnswer.getId());
                        i = Integer.parseInt(id.substring(pos.length()));
                    }
                    String response = "NO";
                    if (isChecked) {
                        response = "YES";

                    }
                    if (response != null && response.length() > 0) {
                        dQAnswer.setResponses(response, i);
                    } else {
                        dQAnswer.setResponses("NO", i);
                    }
                }
            });
            llControl.addView(cb[i]);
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
