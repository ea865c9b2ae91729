/*
 * Binds a time question to a RecyclerView row and lets the answer be picked from a dialog rather
 * than typed. onLayout stores the question, context, sales flag, ticket and project, shows the
 * validation error when asked, and calls setVals. setVals fills the label and field and installs a
 * touch listener. Touching the field hides the keyboard and opens a 12-hour TimePickerDialog,
 * guarded by timeShow so only one is open at a time. onTimeSet formats the chosen time and writes
 * it to q.actualResponse and the field.
 */
package com.calvovio.smart.ui.controls;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMQuestion;

import java.util.Calendar;

public class ViewHolderTime extends RecyclerView.ViewHolder implements TimePickerDialog.OnTimeSetListener {

    public TextView txtChar;
    public EditText edtChar;
    public TextView txtError;

    SMQuestion q;
    Context mCtx;
    private boolean isSalesQuestion; // check sales question or not
    private String ticketNo;
    /**
     * Set true once a picker is shown, and false on cancel, on dismiss or when a time is chosen. A
     * single tap delivers several touch events, each calling showTimePicker, and this flag keeps
     * them from opening more than one dialog.
     */
    private boolean timeShow; // boolean for check that the timepicker is shown or not
    //this variable is for storing the selected time on the timepicker dialog and setting on the edit text after
    public int hours;
    public int min;
    String hr;
    String mini ;
    private String am_pm;

    private ProjectInfo projectInfo;
    public static final String TAG = "TAG";
    /**
     * The field last touched; the dialog listeners write the picker state into its tag.
     */
    public EditText inputText;

    public ViewHolderTime(View itemView) {
        super(itemView);
        //set views
        txtChar = itemView.findViewById(R.id.txt_character);
        edtChar = itemView.findViewById(R.id.edt_character);
        txtError = itemView.findViewById(R.id.txt_error);
    }

    public void onLayout(SMQuestion q, Context mCtx, boolean isValidate, boolean isSalesQuestion, String ticketNo, ProjectInfo projectInfo2) {
        this.q = q;
        this.mCtx = mCtx;
        this.isSalesQuestion = isSalesQuestion;
        this.ticketNo = ticketNo;
        this.projectInfo = projectInfo2;

        // The validation error is set before the values are refilled.
        if (isValidate) {
            notifyAnswerValidation(isValidate);
            setVals();
        } else {
            setVals();
        }
    }

    // Here set values to its to its Views and All Click listeners
    public void setVals() {

        // Nulls become "" so the equalsIgnoreCase checks below work on non-null strings.
        if (TextUtils.isEmpty(q.actualResponse)) {
            q.actualResponse = "";
        }
        if (TextUtils.isEmpty(q.defaultResponse)) {
            q.defaultResponse = "";
        }

        if (q.mandatory.equalsIgnoreCase("1")) {
            txtChar.setText("* " + q.description);
        } else {
            txtChar.setText(q.description);
        }

        if (TextUtils.isEmpty(q.actualResponse) && !TextUtils.isEmpty(q.defaultResponse)) {
            if (!TextUtils.isEmpty(q.defaultResponse)) {
                edtChar.setText(q.defaultResponse);
            }
        } else {
            edtChar.setText(q.actualResponse);
        }

        if (isSalesQuestion) {
            // A non-empty sales response replaces both the shown time and q.actualResponse;
            // projectInfo must be non-null here.
            String response = AppData.getInstance().dbHelper.getResponseFromSales(q.criteria,
                    projectInfo.projectId, q.storecode, ticketNo, "SL");
            if (!TextUtils.isEmpty(response) && (response != null && !response.equalsIgnoreCase(""))) {
                edtChar.setText(response);
                q.actualResponse = response;
            }
            if (response.equalsIgnoreCase("") && (!TextUtils.isEmpty(q.actualResponse)
                    || q.actualResponse.equalsIgnoreCase(""))) {
                edtChar.setText(q.actualResponse);
            }
        }
        // Each bind restores the time input type, since showTimePicker switches the touched field
        // to TYPE_NULL to keep the soft keyboard away.
        edtChar.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
        //touching the field opens the time picker
        edtChar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideKeyboard(v);
                showTimePicker(v);

                return false;
            }
        });
    }

    public void showTimePicker(View view) {

        inputText = (EditText) view;
        inputText.setInputType(InputType.TYPE_NULL);
        hideKeyboard(view);

        // The picker opens at the current hour and minute, and the false argument below makes it a
        // 12-hour picker.
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        String ok = mCtx.getResources().getString(R.string.ok_text);
        String cancel = mCtx.getResources().getString(R.string.cancel);

        if (!timeShow) {
            TimePickerDialog timePicker = new TimePickerDialog(mCtx, android.R.style.Theme_Holo_Light_Dialog, this, hour, minute, false);
            // Passing the dialog as its own OK listener lets TimePickerDialog deliver the chosen
            // time to this holder's onTimeSet.
            timePicker.setButton(DialogInterface.BUTTON_POSITIVE, ok, timePicker);
            timePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            timePicker.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    timeShow = false;
                    inputText.setTag(timeShow);
                }
            });
            // The dismiss listener runs however the dialog closes, so timeShow is cleared even
            // when OK was pressed.
            timePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    timeShow = false;
                    inputText.setTag(timeShow);
                }
            });
            timePicker.show();
            timeShow = true;
        }
        // The tag is set true on every call, including when the guard skipped opening a new
        // dialog.
        inputText.setTag(true);
    }

    // hide the soft keyboard
    public void hideKeyboard(View v){
        // If the context or its input service is null, the NullPointerException is swallowed and
        // the keyboard is left as it is.
        try {
            InputMethodManager imm = (InputMethodManager) mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (NullPointerException e) {
        }
    }

    //notify answer validation
    public void notifyAnswerValidation(boolean isNotify) {
        if (isNotify) {
            //error message
            if (!TextUtils.isEmpty(q.errorMessage)) {
                txtError.setVisibility(View.VISIBLE);
                txtError.setText(q.errorMessage);
            } else {
                txtError.setVisibility(View.GONE);
            }
        }
    }

    //show or hide the question
    private void hideQuestion(boolean isHide) {
        if (isHide) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Blocks focus from moving into the picker's child views.
        view.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        // Pads to two digits, so 7 becomes 07 and 45 stays 45.
        if (hourOfDay < 10) {
            hr = "0" + hourOfDay;
        } else {
            hr = hourOfDay + "";
        }

        if (minute < 10) {
            mini = "0" + minute;
        } else {
            mini = minute + "";
        }

        // Hours 0 to 11 keep their 24-hour text and get AM, so midnight shows 00. Hours 12 to 23
        // get PM and lose 12 except for 12 itself, so 15 becomes 03 and 12 stays 12.
        if (hourOfDay < 12) {
            am_pm = "AM";
        } else {
            if (hourOfDay != 12) {
                hourOfDay = hourOfDay - 12;
            }

            if (hourOfDay < 10) {
                hr = "0" + hourOfDay;
            } else {
                hr = hourOfDay + "";
            }
            am_pm = "PM";
        }

        // Parsed back from the padded strings, so "03" gives 3.
        hours = Integer.parseInt(hr);
        min = Integer.parseInt(mini);

        //set the time to the questions response
        q.actualResponse = hr+":"+mini+":"+am_pm;
        edtChar.setText(q.actualResponse);

        timeShow = false;

    }
}
