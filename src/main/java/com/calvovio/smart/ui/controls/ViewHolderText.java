/*
 * Binds a free-text question to a RecyclerView row and keeps the edited text in the question
 * model. onLayout stores the question and its context, shows the validation error when asked to,
 * then calls setVals. setVals labels the field, applies the length limit, fills in the actual,
 * default or sales response and registers the holder as its own TextWatcher. From then on,
 * afterTextChanged copies every edit into q.actualResponse.
 */
package com.calvovio.smart.ui.controls;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMQuestion;

public class ViewHolderText  extends RecyclerView.ViewHolder implements TextWatcher {

    public TextView txtChar;
    private ProjectInfo projectInfo;
    public EditText edtChar;
    public TextView txtError;

    SMQuestion q; // Question object
    Context mCtx;
    private boolean isSalesQuestion; // for checking sales question or not
    private String ticketNo;

    public ViewHolderText(View itemView) {
        super(itemView);

        //set Views
        txtChar = itemView.findViewById(R.id.txt_character);
        edtChar = itemView.findViewById(R.id.edt_character);
        txtError = itemView.findViewById(R.id.txt_error);
    }

    public void onLayout(SMQuestion q, Context mCtx, boolean isValidate, boolean isSalesQuestion,
                         String ticketNo, ProjectInfo projectInfo) {
        this.q = q;
        this.mCtx = mCtx;
        this.isSalesQuestion = isSalesQuestion;
        this.ticketNo = ticketNo;
        this.projectInfo = projectInfo;

        // The error text is set before the values, so a validating bind shows the stored
        // errorMessage next to the refilled answer.
        if (isValidate) {
            notifyAnswerValidation(isValidate);
            setVals();
        } else {
            setVals();
        }
    }

    // Here set values to its to its Views and All Click listeners
    public void setVals() {

        // Empty or null responses become "" so the later equalsIgnoreCase calls on actualResponse
        // see a non-null string.
        if (TextUtils.isEmpty(q.actualResponse)) {
            q.actualResponse = "";
        }
        if (TextUtils.isEmpty(q.defaultResponse)) {
            q.defaultResponse = "";
        }

        // mandatory must be non-null; a value of "1" in any case prefixes the label, so a
        // description Name becomes * Name.
        if (q.mandatory.equalsIgnoreCase("1")) {
            txtChar.setText("* " + q.description);
        } else {
            txtChar.setText(q.description);
        }

        edtChar.setInputType(InputType.TYPE_CLASS_TEXT);

        //set length
        InputFilter[] FilterArray = new InputFilter[1];

        // A length of "20" installs LengthFilter(20); an empty, "null" or zero length installs no
        // filter, and the else branch also clears a limit left by an earlier bind. A non-numeric
        // length throws NumberFormatException from parseInt.
        if (!TextUtils.isEmpty(q.length) && !q.length.equalsIgnoreCase("null") && Integer.parseInt(q.length) != 0) {
            FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(q.length));
            edtChar.setFilters(FilterArray);
        } else {
            edtChar.setFilters(new InputFilter[0]);
        }

        // The default response is shown only while there is no actual response; otherwise the
        // actual one, possibly "", replaces whatever text the recycled field held.
        if (TextUtils.isEmpty(q.actualResponse) && !TextUtils.isEmpty(q.defaultResponse)) {
            if (!TextUtils.isEmpty(q.defaultResponse)) {
                edtChar.setText(q.defaultResponse);
            }
        } else {
            edtChar.setText(q.actualResponse);
        }

        if (isSalesQuestion) {
            // Needs projectInfo to be non-null; a non-empty result overwrites both the field and
            // q.actualResponse.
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

        // Removing first keeps one registration per holder across rebinds. On a rebind, the
        // watcher from the earlier bind is still attached during the setText calls above, so they
        // also write the shown text into the new q.actualResponse.
        edtChar.removeTextChangedListener(this);
        edtChar.addTextChangedListener(this);
    }

    //notify answer validation
    public void notifyAnswerValidation(boolean isNotify) {
        // With false nothing changes, so an error view shown for an earlier bind stays as it was.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This method is used set edittext value to question model
        q.actualResponse = s.toString();
    }

    //show or hide the question
    private void hideQuestion(boolean isHide) {
        if (isHide) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
    }
}
