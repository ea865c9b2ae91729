/*
 * Binds a multiple-choice question to a column of check boxes and keeps the question's actual
 * response in step with the boxes the user ticks. onLayout stores the question, context, database
 * helper and project, optionally shows the validation error, and calls setVals. setVals rebuilds
 * the boxes from the question's option string or, for the "isquery" and "isstock" keywords, from a
 * database lookup or the question's cached option list. Selection is tracked in a map from option
 * to "1" or "0", and onClick rewrites the actual response as the colon-joined keys marked "1".
 */
package com.calvovio.smart.ui.controls;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMQuestion;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewHolderMultiple extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = "ViewHolderMultiple";
    public TextView txtMultiple;
    public LinearLayout llMultiple;
    public SMQuestion q;
    public TextView txtError;
    Context mCtx;
    private String[] responseArray;
    private PlexiceDBHelper dbHelper;
    /**
     * Holds "1" for ticked and "0" for unticked, keyed by option text or tag. setVals clears and
     * reseeds it, and it persists between clicks so onClick can rebuild the whole answer.
     */
    private HashMap<String, String> hmResposne = new HashMap<>();
    private ProjectInfo projectInfo;
    private View itemView;

    public ViewHolderMultiple(View itemView) {
        super(itemView);
        this.itemView = itemView;
        txtMultiple = (TextView) itemView.findViewById(R.id.txt_multiple);
        llMultiple = (LinearLayout) itemView.findViewById(R.id.ll_multiple);
        txtError = (TextView) itemView.findViewById(R.id.txt_error);
    }

    /**
     * setVals runs whether or not validation is requested, so the boxes are rebuilt from the
     * question on every bind.
     */
    public void onLayout(SMQuestion q, Context mCtx, PlexiceDBHelper dbHelper, ProjectInfo projectInfo, boolean isValidate) {
        this.q = q;
        this.mCtx = mCtx;
        this.dbHelper = dbHelper;
        this.projectInfo = projectInfo;
        if (isValidate) {
            notifyAnswerValidation(isValidate);
            setVals();
        }
        setVals();
    }


    public void setVals() {
        // Normalising null to "" lets the later split and isEmpty calls run without null checks.
        if (TextUtils.isEmpty(q.actualResponse)) {
            q.actualResponse = "";
        }
        if (TextUtils.isEmpty(q.defaultResponse)) {
            q.defaultResponse = "";
        }
        if (q.mandatory.equalsIgnoreCase("1")) {
            txtMultiple.setText("* " + q.description);
        } else {
            txtMultiple.setText(q.description);
        }
        // A recycled holder still carries the previous question's boxes, so they are removed
        // before new ones are added.
        if (llMultiple.getChildCount() > 0) {
            llMultiple.removeAllViews();
        }
        // Options are colon separated and trimmed, so "Yes|1 : No|0" becomes ["Yes|1", "No|0"].
        // Without a colon, the whole string is one option.
        responseArray = new String[]{q.responseoption.trim()};
        if (q.responseoption.contains(":")) {
            responseArray = q.responseoption.split(":");
            for (int i = 0; i < responseArray.length; i++) {
                responseArray[i] = responseArray[i].trim();
            }
        }

        // The "isquery" keyword replaces the parsed options with a list loaded by range and
        // project id. A non-null lstResponseOptions on the question takes precedence over the
        // lookup.
        if (q.responseoption.equalsIgnoreCase("isquery")) {
            ArrayList<String> mStringArray;
            if (q.lstResponseOptions == null) {
                mStringArray = dbHelper.getTypemasterResponseOptions(q.range, projectInfo.projectId);
            } else {
                mStringArray = q.lstResponseOptions;
            }
            responseArray = new String[mStringArray.size()];
            for (int i = 0; i < mStringArray.size(); i++) {
                responseArray[i] = mStringArray.get(i);
            }
        }
        // Behaves like "isquery" but loads stock master data, also filtered by store code and
        // length.
        if (q.responseoption.equalsIgnoreCase("isstock")) {
            ArrayList<String> mStringArray;
            if (q.lstResponseOptions == null) {
                mStringArray = dbHelper.getStockMasterData(q.range, projectInfo.projectId, q.storecode, q.length);
            } else {
                mStringArray = q.lstResponseOptions;
            }
            responseArray = new String[mStringArray.size()];
            for (int i = 0; i < mStringArray.size(); i++) {
                responseArray[i] = mStringArray.get(i);
            }
        }
        // The default response is pipe separated, while the actual response uses colons, the
        // format onClick writes back.
        String[] arrRes = q.defaultResponse.split("\\|");
        String[] arrActRes = q.actualResponse.split("\\:");
        hmResposne.clear();
        // A non-empty actual response wins over the default. For example, actual "A:B" with
        // default "C" marks only A and B.
        if (!q.actualResponse.isEmpty()) {
            for (String res : arrActRes) {
                hmResposne.put(res, "1");
            }
        } else {
            for (String res : arrRes) {
                hmResposne.put(res, "1");
            }
        }
        Log.d(TAG, "Response : " + q.actualResponse);

        for (String i : responseArray) {
            CheckBox rb = new CheckBox(mCtx);
            String str = i.trim();
            // With "label|value", the label is shown and the value is kept as the tag, so "Yes|1"
            // gives text "Yes" and tag "1".
            if (str.trim().split("\\|").length > 1) {
                rb.setText(str.trim().split("\\|")[0]);
                rb.setTag(str.trim().split("\\|")[1]);
            } else {
                rb.setText(str);
                rb.setTag(str);
            }
            if (hmResposne.size() > 0) {
                // A box is ticked when either its label or its value is marked "1", so stored
                // answers may hold labels or values.
                if (hmResposne.get(rb.getText()) != null && hmResposne.get(rb.getText()).equalsIgnoreCase("1") || hmResposne.get(rb.getTag()) != null && hmResposne.get(rb.getTag()).equalsIgnoreCase("1")) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }
            }
            rb.setOnClickListener(this);

            llMultiple.addView(rb);
        }
    }

    /**
     * The label entry is removed and the tag entry is set, so after a click the map is keyed by
     * value. The answer joins every key marked "1", skipping the empty key left by splitting an
     * empty response. Ticking tags "1" and "3" gives "1:3", in HashMap order rather than screen
     * order.
     */
    @Override
    public void onClick(View v) {
        q.actualResponse = "";
        hmResposne.remove(((CheckBox) v).getText().toString());
        hmResposne.put(v.getTag().toString(), ((CheckBox) v).isChecked() ? "1" : "0");
        if (hmResposne.size() > 0) {
            for (String key : hmResposne.keySet()) {
                if (!key.equalsIgnoreCase("") && hmResposne.get(key).equalsIgnoreCase("1")) {
                    if (q.actualResponse.equalsIgnoreCase("")) {
                        q.actualResponse = key;
                    } else {
                        q.actualResponse = q.actualResponse + ":" + key;
                    }
                }
            }
        }
    }

    /**
     * When the flag is false, the error view is left as it is.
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
        if (isHide) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
    }

}
