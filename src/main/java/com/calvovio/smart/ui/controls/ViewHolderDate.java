/*
 * Shows one date question in a RecyclerView form, filling its label, current answer and allowed
 * range from an SMQuestion. onLayout stores the question and context, then setVals builds a min
 * and max date as day offsets from today taken from the question's "start:end" range, and may take
 * a stored sales answer. A click opens DatePickerFragment. Its onDateSet builds the shared static
 * curDate from the picked day, checks it against the row's min and max, then calls back
 * setSelectedDate. That method reformats the date, shows it on the button and writes it into the
 * question's actualResponse.
 */
package com.calvovio.smart.ui.controls;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMQuestion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date question row. The current and selected dates are static, so every date row shares them. The
 * min and max dates belong to each row, so the picker checks against the range of its own question.
 */
public class ViewHolderDate extends RecyclerView.ViewHolder implements View.OnClickListener {


    public static final String TAG = "TAG";

    private TextView txtDate;

    private Button btnDate;

    private TextView txtError;
    private Calendar minDate;
    /**
     * Stays null until the first onDateSet assigns it. setSelectedDate writes into it and relies
     * on that assignment having happened first.
     */
    private static Calendar curDate;
    private Calendar maxDate;
    private static String selectedDate;


    private SMQuestion q;
    private Context mCtx;
    private boolean isSalesQuestion;
    private String ticketNo;
    private ProjectInfo projectInfo;


    public ViewHolderDate(View v) {

        super(v);
        txtDate = (TextView) v.findViewById(R.id.txt_date);
        btnDate = (Button) v.findViewById(R.id.btn_date);
        txtError = (TextView) v.findViewById(R.id.txt_error);
    }

    /**
     * The question, context, sales flag, ticket and project are kept in fields because setVals,
     * onClick and setSelectedDate read them later.
     */
    public void onLayout(SMQuestion q, Context mCtx, boolean isValidate, boolean isSalesQuestion, String ticketNo, ProjectInfo projectInfo) {
        this.q = q;
        this.mCtx = mCtx;
        this.isSalesQuestion = isSalesQuestion;
        this.ticketNo = ticketNo;
        this.projectInfo = projectInfo;

        // On validation, the error text updates before the values are refreshed. The click
        // listener is attached on both paths.
        if (isValidate) {


            notifyAnswerValidation(isValidate);

            setVals();

            initListener();

        } else {
            setVals();

            initListener();
        }
    }

    private void initListener() {

        btnDate.setOnClickListener(this);
    }


    public void setVals() {
        // Empty answers are normalised to "" so the later isEmpty and equalsIgnoreCase checks work
        // on a non-null string.
        if (TextUtils.isEmpty(q.actualResponse))
            q.actualResponse = "";

        if (TextUtils.isEmpty(q.defaultResponse))
            q.defaultResponse = "";

        // Questions flagged mandatory with "1" get a "* " prefix on their label.
        if (q.mandatory.equalsIgnoreCase("1"))
            txtDate.setText("* " + q.description);
        else
            txtDate.setText(q.description);


        try {

            String strRange = q.range;
            int intStartRange = 0;
            int intEndRange = 0;

            String[] arrRange = new String[2];

            // Both bounds restart from the current moment on every bind, so the range always moves
            // with today, and with no range both equal now.
            minDate = Calendar.getInstance();
            maxDate = Calendar.getInstance();

            Log.d(TAG, "strRange: " + strRange);

            if (!TextUtils.isEmpty(strRange)) {

                int counter = 0;

                // A range of "-5:10" splits into "-5" and "10", giving a window from five days
                // before today to ten days after it.
                for (String strRangeVal : strRange.split(":")) {
                    arrRange[counter] = strRangeVal;
                    counter++;
                }


                // A single value such as "3" parses as the start, then parseInt on the missing end
                // throws and is swallowed, so the end offset stays 0.
                try {


                    intStartRange = Integer.parseInt(arrRange[0]);

                    intEndRange = Integer.parseInt(arrRange[1]);
                } catch (Exception e) {
                }

                Log.d(TAG, "intStartRange: " + intStartRange);
                Log.d(TAG, "intEndRange: " + intEndRange);


                minDate.add(Calendar.DATE, intStartRange);
                maxDate.add(Calendar.DATE, intEndRange);

            }


            if (btnDate != null) {
                // The saved answer takes priority over the default. When both are empty, the
                // button keeps whatever text it already had.
                if (!TextUtils.isEmpty(q.actualResponse)) {
                    btnDate.setText(q.actualResponse);

                } else if (!TextUtils.isEmpty(q.defaultResponse)) {
                    btnDate.setText(q.defaultResponse);

                }

            }


            // For sales questions an answer stored under this criteria, project, store and ticket
            // with type "SL" replaces the button text and the question's answer. An empty lookup
            // result leaves the existing answer shown.
            if (isSalesQuestion) {
                String response = AppData.getInstance().dbHelper.getResponseFromSales(q.criteria, projectInfo.projectId, q.storecode, ticketNo, "SL");


                if (!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("")) {
                    btnDate.setText(response);
                    q.actualResponse = response;

                }

                if (response.equalsIgnoreCase("") && !TextUtils.isEmpty(q.actualResponse)) {
                    btnDate.setText(q.actualResponse);

                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The fragment is given this holder and its button so the picked date can be checked
        // against this row's range and written back to it. The context must be an
        // AppCompatActivity to reach its fragment manager.
        DialogFragment newFragment = new DatePickerFragment(mCtx.getApplicationContext(), btnDate, this);
        newFragment.show(((AppCompatActivity) mCtx).getSupportFragmentManager(), "DatePicker");
    }


    /**
     * Accepts either a "dd MMM yyyy" date or the "M-d-yyyy" text built by onDateSet. For example,
     * month index 2 and day 7 arrive as "3-7-Y", fail the first pattern, parse with the second,
     * and display as "07 Mar Y".
     */
    public void setSelectedDate(String date, Button btnDate) {
        selectedDate = date;
        Log.d(TAG, "The Date i am getting is :" + date);
        SimpleDateFormat sdf = null;
        Date dDate = null;
        String displayDate = date;
        try {

            sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            dDate = sdf.parse(date);

            curDate.setTime(dDate);


        } catch (ParseException e) {
            e.printStackTrace();
            try {
                sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
                dDate = sdf.parse(date);

                curDate.setTime(dDate);


            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        // If neither pattern parses, dDate stays null and the raw input string is shown and stored
        // unchanged.
        if (dDate != null) {
            try {
                displayDate = DateFormat.format("dd MMM yyyy", dDate).toString();
            } catch (Exception e) {
                displayDate = date;
                e.printStackTrace();
            }
        }
        if (btnDate != null) {
            btnDate.setText(displayDate);
            q.actualResponse = displayDate;
        }

    }

    /**
     * Only a true flag changes anything: the error text is shown when the question has an error
     * message and hidden otherwise.
     */
    public void notifyAnswerValidation(boolean isNotify) {
        if (isNotify) {
            if (!TextUtils.isEmpty(q.errorMessage)) {
                txtError.setVisibility(View.VISIBLE);

                txtError.setText(q.errorMessage);
            } else {
                txtError.setVisibility(View.GONE);
            }
        }
    }

    private void hideQuestion(boolean isHide) {
        if (isHide)
            itemView.setVisibility(View.GONE);
        else
            itemView.setVisibility(View.VISIBLE);

    }

    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        Context context;
        ViewHolderDate viewHolderDate;
        Button buttonDate;

        /**
         * When built with this constructor, viewHolderDate stays null, so onDateSet logs the pick
         * and returns without storing it.
         */
        public DatePickerFragment() {
        }

        public DatePickerFragment(Context ctx, Button btn, ViewHolderDate viewHolderDate) {
            this.context = ctx;
            this.buttonDate = btn;
            this.viewHolderDate = viewHolderDate;

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog always opens on today's date, not on the date already chosen.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // DatePicker months start at zero, so one is added to get the usual month number.
            String dateString = Integer.toString(month + 1) + "-" + Integer.toString(day) + "-" + Integer.toString(year);

            Log.d(TAG, "selected date: " + dateString);

            if (viewHolderDate == null) {
                return;
            }

            // The time of day is kept from getInstance, while minDate and maxDate carry the time
            // they were built in setVals. So the formatted-day comparisons below are needed to
            // accept the boundary days themselves.
            curDate = Calendar.getInstance();
            curDate.set(year, month, day);

            Calendar minDate = viewHolderDate.minDate;
            Calendar maxDate = viewHolderDate.maxDate;

            Date curTime = curDate.getTime();
            Date minTime = minDate.getTime();
            Date maxTime = maxDate.getTime();

            SimpleDateFormat fmt = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);

            if (minDate != null) {

                Log.d(TAG, "mindate: " + fmt.format(minTime));
                Log.d(TAG, "curdate: " + fmt.format(curTime));
                // The pick is accepted when it falls after the minimum or on the same calendar
                // day, and before the maximum or on the same day. Otherwise a message names the
                // allowed range.
                if (((curDate.after(minDate) || (fmt.format(minTime).equals(fmt.format(curTime)))))
                        && ((curDate.before(maxDate) || (fmt.format(maxTime).equals(fmt.format(curTime)))))) {
                    viewHolderDate.setSelectedDate(dateString, buttonDate);


                } else {
                    try {
                        Toast.makeText(context.getApplicationContext(), "Please select date between " + DateFormat.format("dd MMM yyyy", minTime) + " and " + DateFormat.format("dd MMM yyyy", maxTime), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        // If formatting with the "dd MMM yyyy" pattern throws, the message falls
                        // back to the "MM-dd-yyyy" form of the bounds.
                        Toast.makeText(context.getApplicationContext(), "Please select date between " + fmt.format(minTime) + " and " + fmt.format(maxTime), Toast.LENGTH_LONG).show();
                    }
                }


            }


        }
    }
}
