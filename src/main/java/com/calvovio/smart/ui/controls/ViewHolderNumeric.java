/*
 * Binds a numeric question to an edit text, and every edit is copied back into the question's
 * actual response. onLayout stores the question, context, sales flag, ticket and project,
 * optionally shows the validation error, and calls setVals. setVals sets the label, number-only
 * input, an optional length limit and the starting text. For sales questions, that text can be
 * replaced by a response looked up from sales data by criteria, project, store and ticket. The
 * holder registers itself as the field's TextWatcher, and afterTextChanged does the copying.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMQuestion;

public class ViewHolderNumeric extends RecyclerView.ViewHolder implements TextWatcher {

    public TextView txtError;
    Context mCtx;
    public TextView txtChar;
    public EditText edtChar;
    private SMQuestion q;
    /**
     * isSalesQuestion and ticketNo are read only in setVals, to look up a prefilled sales
     * response.
     */
    private boolean isSalesQuestion;
    private String ticketNo;
    private ProjectInfo projectInfo;

    public ViewHolderNumeric(View itemView) {
        super(itemView);
        txtChar = (TextView) itemView.findViewById(R.id.txt_character);
        edtChar = (EditText) itemView.findViewById(R.id.edt_character);
        txtError = (TextView) itemView.findViewById(R.id.txt_error);
    }

    public void onLayout(SMQuestion question, Context mCtx, boolean isValidate, boolean isSalesQuestion, String ticketNo, ProjectInfo projectInfo) {
        this.q = question;
        this.mCtx = mCtx;
        this.isSalesQuestion = isSalesQuestion;
        this.ticketNo = ticketNo;
        this.projectInfo=projectInfo;
        if(isValidate) {
            notifyAnswerValidation(isValidate);
            setVals();
        }else{
            setVals();
        }
    }


    public void setVals() {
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
        txtChar.setFocusable(false);
        edtChar.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtChar.setImeOptions(EditorInfo.IME_ACTION_DONE);
        InputFilter[] FilterArray = new InputFilter[1];
        // q.length gives the maximum digit count as text. Blank, "null" or "0" means no limit, and
        // the empty filter array clears a limit left by an earlier binding. Non-numeric text makes
        // parseInt throw.
        if (!TextUtils.isEmpty(q.length) && !q.length.equalsIgnoreCase("null") && Integer.parseInt(q.length) != 0) {
            FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(q.length));
            edtChar.setFilters(FilterArray);
        } else {
            edtChar.setFilters(new InputFilter[0]);
        }
        // The default is shown only while no actual response exists; otherwise the actual response
        // is shown, even when it is "".
        if (TextUtils.isEmpty(q.actualResponse) && !TextUtils.isEmpty(q.defaultResponse)) {
            if (!TextUtils.isEmpty(q.defaultResponse)) {
                edtChar.setText(q.defaultResponse);
            }
        } else {
            edtChar.setText(q.actualResponse);
        }


        // A non-empty sales response overrides the field and becomes the actual response.
        if (isSalesQuestion) {
            String response = AppData.getInstance().dbHelper.getResponseFromSales(q.criteria, projectInfo.projectId, q.storecode, ticketNo, "SL");
            if (!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("")) {
                edtChar.setText(response);
                q.actualResponse = response;
            }
            if (response.equalsIgnoreCase("") && (!TextUtils.isEmpty(q.actualResponse) || q.actualResponse.equalsIgnoreCase(""))) {
                edtChar.setText(q.actualResponse);
            }
        }

        // Removing before adding keeps exactly one registration of this watcher across rebinds.
        edtChar.removeTextChangedListener(this);
        edtChar.addTextChangedListener(this);
    }

    public void notifyAnswerValidation(boolean isNotify) {
        if(isNotify) {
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

    /**
     * The raw text is stored on every edit, so clearing the field leaves actualResponse as "".
     */
    @Override
    public void afterTextChanged(Editable s) {
        q.actualResponse = s.toString();
    }

    private void hideQuestion(boolean isHide){
        if(isHide){
            itemView.setVisibility(View.GONE);
        }else{
            itemView.setVisibility(View.VISIBLE);
        }
    }

}
