/*
 * Builds one table row for a two-choice question: a label cell with the question text, then, for
 * each answer column, a RadioGroup holding two radio buttons labelled from the question's
 * colon-separated response options. The DQAnswer supplies the question, the column count and any
 * saved responses. During construction each column's stored answer is normalized to "YES", "NO" or
 * an empty string. Afterwards, clicking the first or second button stores "YES" or "NO" at that
 * column's index. The column index is captured in each loop pass rather than decoded from view
 * ids.
 */
package com.calvovio.smart.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.DQAnswer;
import com.calvovio.smart.utils.Conversions;
import com.calvovio.smart.utils.Utilities;

public class SMSingleView extends LinearLayout {
    private static final String TAG = SMSingleView.class.getSimpleName();
    private int pos;
    private android.widget.ListView lv;
    private RadioGroup radioView;
    private Context mContext;
    private Utilities utilities;
    private RadioButton rb1, rb2;
    private ProjectInfo projectInfo;

    public SMSingleView(Context context, final DQAnswer dQAnswer,
                        android.widget.ListView lv, ProjectInfo projectInfo) {
        super(context);
        this.lv = lv;
        this.mContext = context;
        this.projectInfo = projectInfo;
        utilities = new Utilities(context);
        // Uses the layout_r_row layout and takes the row's view id from the answer id.
        inflate(context, R.layout.layout_r_row, this);
        this.setId(dQAnswer.getId());
        LinearLayout llRow = (LinearLayout) findViewById(R.id.ll_row);
        llRow.setWeightSum(1f);

        LinearLayout llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);
        llContainer.setGravity(Gravity.CENTER_VERTICAL);
        int w = utilities.getDisplayWidth();
        // The label cell takes 0.60 of the display width divided by getDisplayIndex(), truncated
        // and then passed through dpToPx. Each column below uses the same formula with 0.40.
        LayoutParams p = new LayoutParams(new Conversions(context).dpToPx((int) ((0.60 / (double) utilities.getDisplayIndex()) * w)), utilities.getLength(false));
        p.gravity = Gravity.CENTER_VERTICAL;
        llContainer.setLayoutParams(p);
        llContainer.setId(this.getId());

        TextView lblHeader = new TextView(context);
        lblHeader.setLayoutParams(new LayoutParams(utilities.getLength(false), utilities.getLength(false)));
        lblHeader.setGravity(Gravity.CENTER_VERTICAL);
        lblHeader.setTextColor(context.getResources().getColor(R.color.black_color));
        lblHeader.setTypeface(null, Typeface.NORMAL);
        lblHeader.setPadding(1, 0, 1, 0);
        String desc;
        // Only a mandatory flag equal to "1" (any case) adds the asterisk prefix. A null flag
        // throws NullPointerException.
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

        final int cols = dQAnswer.getColCount();
        radioView = (RadioGroup) view1.findViewById(R.id.single_rg);

        // Runs once per answer column. Zero columns leave the row with only the label and its
        // divider.
        for (int k = 0; k < cols; k++) {
            LinearLayout llControl = new LinearLayout(context);
            llControl.setOrientation(LinearLayout.VERTICAL);
            llControl.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            LayoutParams params = new LayoutParams(new Conversions(context).dpToPx((int) ((0.40 / (double) utilities.getDisplayIndex()) * w)), utilities.getLength(false));
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            llControl.setLayoutParams(params);
            llControl.setPadding(10, 1, 10, 1);
            // The column container id is the row id followed by the column index, e.g. row 12,
            // column 0 gives 120. If the joined digits exceed the int range, parseInt throws
            // NumberFormatException.
            llControl.setId(Integer.parseInt(this.getId() + "" + k));
            LayoutParams params1 = new LayoutParams(new Conversions(context).dpToPx((int) ((0.40 / (double) utilities.getDisplayIndex()) * w)), utilities.getLength(false));

            params1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            // response options are given as "first:second"
            String rstr = dQAnswer.getQuestion().responseoption;
            // split takes a regular expression, so the colon is escaped. "Yes:No" gives t1 = "Yes"
            // and t2 = "No", and any parts after the second are ignored. Fewer than two parts
            // throw ArrayIndexOutOfBoundsException, and a null option string throws
            // NullPointerException.
            String[] rstr1 = rstr.split("\\:");
            String t1 = rstr1[0];
            String t2 = rstr1[1];
            // Each column gets its own group, so a pair's mutual exclusion works within that
            // column only.
            radioView = new RadioGroup(context);
            rb1 = new RadioButton(context);
            rb2 = new RadioButton(context);


            rb1.setLayoutParams(params1);
            rb1.setPadding(5, 0, 5, 0);
            // Button ids are the row id followed by 1 or 2: row 12 gives 121 and 122. These ids do
            // not include the column, so every column's pair repeats the same two ids.
            rb1.setId(Integer.parseInt(this.getId() + "1"));
            rb1.setText(t1);
            rb1.setChecked(false);
            rb2.setLayoutParams(params1);
            rb2.setPadding(5, 0, 5, 0);
            rb2.setId(Integer.parseInt(this.getId() + "2"));
            rb2.setText(t2);
            rb2.setChecked(false);


            String[] response = dQAnswer.getResponses();
            // Only a saved "Yes" (any case) checks the first button, and only when the response
            // count matches the column count.
            if (null != response && response.length == cols) {
                rb1.setChecked(response[k] != null && response[k].equalsIgnoreCase("Yes"));
            }
            // Normalizes the column's stored answer: "YES" if the first button is checked,
            // otherwise an empty string. A saved "No" is handled just below and replaces the empty
            // string with "NO". Traces: saved "yes" gives "YES", "No" gives "NO", and any other
            // value or no saved array gives "".
            if (!rb1.isChecked()) {
                dQAnswer.setResponses("", k);
            } else if (rb1.isChecked()) {
                rb1.setChecked(true);

                dQAnswer.setResponses("YES", k);
            }
            if (rb2.isChecked()) {
                rb2.setChecked(true);
                dQAnswer.setResponses("NO", rb2.getId());
            }

            if (null != response && response.length == cols) {
                // Restores the second button only for a saved "No" (any case), under the same
                // count check as the first.
                rb2.setChecked(response[k] != null && response[k].equalsIgnoreCase("No"));
            }
            if (rb2.isChecked()) {
                dQAnswer.setResponses("NO", k);
            }
            rb1.setTag(dQAnswer);
            rb2.setTag(dQAnswer);
            // A final copy of k, so that both click handlers write to this pass's column.
            final int col = k;
            // Both click handlers set the checked states explicitly before storing the answer. The
            // answer is written at the index of its column.
            rb1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    RadioButton rb =  (RadioButton) v;
                    int i = rb.getId();
                    rb1.setChecked(true);
                    rb2.setChecked(false);
                    if (rb2.isChecked()) {
                        rb2.setChecked(false);
                        rb1.setChecked(true);
                    } else if (!rb2.isChecked()) {
                        rb1.setChecked(true);
                        rb2.setChecked(false);


                    }
                    String id = String.valueOf(i);
                    if (dQAnswer.getId() != 0) {

                        String pos = String.valueOf(dQAnswer.getId());
                        i = Integer.parseInt(id.substring(pos.length()));
                    }
                    // The value written here is always "YES", stored at col.
                    String response = "YES";
                    if (response != null && response.length() > 0) {
                        dQAnswer.setResponses(response, col);
                    } else {
                        dQAnswer.setResponses("", col);
                    }
                    rb1.setChecked(true);
                }
            });

            // This mirrors the first button's handler but stores "NO" at the column's index.
            rb2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    RadioButton cb =  (RadioButton) v;
                    int i = cb.getId();

                    rb2.setChecked(true);
                    rb1.setChecked(false);
                    if (rb1.isChecked()) {
                        rb2.setChecked(true);
                        rb1.setChecked(false);
                    } else if (!rb1.isChecked()) {
                        rb2.setChecked(true);
                        rb1.setChecked(false);


                    }
                    String id = String.valueOf(i);
                    if (dQAnswer.getId() != 0) {

                        String pos = String.valueOf(dQAnswer.getId());
                        i = Integer.parseInt(id.substring(pos.length()));
                    }
                    // The value written here is always "NO", stored at col.
                    String response = "NO";
                    if (response != null && response.length() > 0) {
                        dQAnswer.setResponses(response, col);
                    } else {
                        dQAnswer.setResponses("", col);
                    }
                    rb2.setChecked(true);
                }
            });



            // The buttons join the group only after their checked state has been set, so the
            // group's exclusion does not act on the restore above.
            radioView.addView(rb1);
            radioView.addView(rb2);
            llControl.addView(radioView);
            llRow.addView(llControl);
            // Adds a divider after each column, including the last one.
            if (k < cols) {
                View view2 = new View(context);
                view2.setLayoutParams(new LayoutParams(new Conversions(context).dpToPx(1), utilities.getLength(true)));
                view2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                llRow.addView(view2);
            }

        }
    }
}
