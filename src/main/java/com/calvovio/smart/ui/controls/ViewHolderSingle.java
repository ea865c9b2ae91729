/*
 * Binds a single-choice question to a RadioGroup, with one radio button per option parsed from the
 * question's option string. setVals ticks the button matching the actual response or the default.
 * For sales questions, a response looked up from sales data overrides that choice and is written
 * into the question. A click stores the button's value as the actual response and reports the
 * adapter position to the OnRClickListener. It calls onRClick when counteraction is 1 and
 * onRefreshItem otherwise.
 */
package com.calvovio.smart.ui.controls;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMQuestion;

public class ViewHolderSingle extends RecyclerView.ViewHolder implements View.OnClickListener {
    static final String TAG = "ViewHolderSingle";
    private TextView txtChar;
    private RadioGroup singleRG;
    private TextView txtError;
    private Context mCtx;
    private SMQuestion q;
    private String[] responseArray;
    private OnRClickListener onClickListener;
    private boolean isSalesQuestion;
    private String ticketNo;
    private ProjectInfo projectInfo;

    public ViewHolderSingle(View itemView) {
        super(itemView);
        txtChar = (TextView) itemView.findViewById(R.id.txt_single);
        singleRG = (RadioGroup) itemView.findViewById(R.id.single_rg);
        txtError = (TextView) itemView.findViewById(R.id.txt_error);
    }

    public void onLayout(SMQuestion q, Context ctx, OnRClickListener onClickListener, boolean isValidate, boolean isSalesQuestion, String ticketNo, ProjectInfo projectInfo) {
        this.q = q;
        Log.d(TAG, "onLayout : " + q.description);
        mCtx = ctx;
        this.onClickListener = onClickListener;
        this.isSalesQuestion = isSalesQuestion;
        this.ticketNo = ticketNo;
        this.projectInfo = projectInfo;
        if(isValidate) {
            notifyAnswerValidation(isValidate);
            setVals();
        }
        setVals();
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
        // Old buttons are cleared first so a recycled group holds only this question's options.
        if (singleRG.getChildCount() > 0) {
            singleRG.removeAllViews();
        }
        // Colon separated and trimmed, so "Yes|Y : No|N" becomes ["Yes|Y", "No|N"]. Without a
        // colon, the whole string is one option.
        if (q.responseoption.contains(":")) {
            responseArray = q.responseoption.split(":");
            for (int i = 0; i < responseArray.length; i++) {
                responseArray[i] = responseArray[i].trim();
            }
        } else {
            responseArray = new String[]{q.responseoption.trim()};
        }

        for (String i : responseArray) {
            RadioButton rb = new RadioButton(mCtx);
            String str = i.trim();
            // For "label|value", the label is the visible text and the value goes into the tag, so
            // "No|N" gives text "No" and tag "N".
            if (str.trim().split("\\|").length > 1) {
                rb.setText(str.trim().split("\\|")[0]);
                rb.setTag(str.trim().split("\\|")[1]);
            } else {
                rb.setText(str);
                rb.setTag(str);
            }
            // Matching ignores case. The actual response may match by label or by value, but the
            // default only by label, so an empty actual response with default "No" ticks "No".
            if (rb.getText().toString().equalsIgnoreCase(q.actualResponse) || rb.getTag().toString().equalsIgnoreCase(q.actualResponse)) {
                rb.setChecked(true);
            } else if (rb.getText().toString().equalsIgnoreCase(q.defaultResponse)) {
                rb.setChecked(true);
            }else{
                rb.setChecked(false);
            }
            // The sales lookup runs once per button. Only the button whose label equals the
            // response stays ticked, and the response becomes the actual response. If the lookup
            // is empty, a button matching the stored actual response is ticked again. A non-empty
            // response that matches no label leaves every button unticked.
            if (isSalesQuestion) {
                String response = AppData.getInstance().dbHelper.getResponseFromSales(q.criteria, projectInfo.projectId, q.storecode, ticketNo, "SL");
                if (!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("") && rb.getText().toString().equalsIgnoreCase(response)) {
                    rb.setChecked(true);
                    q.actualResponse = response;
                }else{
                    rb.setChecked(false);
                }
                if (TextUtils.isEmpty(response) && !TextUtils.isEmpty(q.actualResponse) && (rb.getText().toString().equalsIgnoreCase(q.actualResponse) || rb.getTag().toString().equalsIgnoreCase(q.actualResponse))) {
                    rb.setChecked(true);
                }
            }

            rb.setOnClickListener(this);
            singleRG.addView(rb);
        }
    }

    /**
     * The tag, meaning the value part, is stored rather than the label. counteraction picks which
     * callback receives the position, the answer and the clicked button.
     */
    @Override
    public void onClick(View v) {
        q.actualResponse = v.getTag().toString();
        if (q.counteraction == 1) {
            onClickListener.onRClick(getAdapterPosition(), q.actualResponse, (RadioButton) v);
        } else {
            onClickListener.onRefreshItem(getAdapterPosition(), q.actualResponse, (RadioButton) v);
        }
    }

    /**
     * Hidden questions leave the error view unchanged.
     */
    public void notifyAnswerValidation(boolean isNotify) {
        if(!q.isHide) {
            if (isNotify) {
                if (!TextUtils.isEmpty(q.errorMessage)) {
                    txtError.setVisibility(View.VISIBLE);
                    txtError.setText(q.errorMessage);
                } else {
                    txtError.setVisibility(View.GONE);
                }
            }
        }
    }

    private void hideQuestion(boolean isHide){
        if(isHide){
            itemView.setVisibility(View.GONE);
        }else{
            itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives option clicks from the holder. Because it extends View.OnClickListener,
     * implementers must also handle plain clicks.
     */
    public interface OnRClickListener extends View.OnClickListener {
        void onRClick(int pos, String actualResponse, RadioButton rb);

        void onRefreshItem(int pos, String actualResponse, RadioButton rb);
    }
}
