/*
 * Shows one dropdown question in a RecyclerView form, taking its options from a colon-separated
 * literal list, from a query-backed type list, or from stock data. onLayout stores the question
 * and its dependencies, and setVals builds the option array, picks the initial selection from the
 * saved or default answer, and binds a Spinner adapter. Choosing an item writes its display text
 * back into the question. For questions with counteraction 1, it also reports the choice to the
 * OnDClickListener supplied by the caller.
 */
package com.calvovio.smart.ui.controls;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMQuestion;

import java.util.ArrayList;

public class ViewHolderDropdown extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {


    public TextView txtChar;


    public Spinner spn1;


    public TextView txtError;
    private PlexiceDBHelper dbHelper;
    /**
     * For entries written as "display|value", responseArray holds the raw entry,
     * actualResponseArray the part after the bar, and responseDisplayArray the part before it.
     * Only the display texts are shown in the spinner.
     */
    private String[] responseArray;
    private String[] actualResponseArray;

    private String[] responseDisplayArray;

    private SMQuestion q;
    private Context mCtx;
    private OnDClickListener onClickListener;
    private boolean isSalesQuestion;
    private ProjectInfo projectInfo;
    private String ticketNo;


    public ViewHolderDropdown(View v) {

        super(v);
        txtChar = (TextView) v.findViewById(R.id.txt_character);
        spn1 = (Spinner) v.findViewById(R.id.spnOptions);
        txtError = (TextView) v.findViewById(R.id.txt_error);

    }

    public void onLayout(SMQuestion q, Context mCtx, PlexiceDBHelper dbHelper, ProjectInfo projectInfo,
                         boolean isValidate, OnDClickListener onClickListener, boolean isSalesQuestion, String ticketNo) {
        this.q = q;
        this.mCtx = mCtx;
        this.dbHelper = dbHelper;
        this.projectInfo = projectInfo;
        this.onClickListener = onClickListener;
        this.isSalesQuestion = isSalesQuestion;
        this.ticketNo = ticketNo;


        // setVals runs on both paths. When validating, it runs once after the error text is
        // updated and again on the line after this block.
        if (isValidate) {
            notifyAnswerValidation(isValidate);
            setVals();

        }
        setVals();
    }


    public void setVals() {
        ArrayList<String> mStringArray;

        if (TextUtils.isEmpty(q.actualResponse))
            q.actualResponse = "";

        if (TextUtils.isEmpty(q.defaultResponse))
            q.defaultResponse = "";

        if (q.mandatory.equalsIgnoreCase("1"))
            txtChar.setText("* " + q.description);
        else
            txtChar.setText(q.description);

        int selection = 0;

        // A literal option list such as "Yes: No" becomes ["Yes", "No"] after trimming. With the
        // saved answer empty and a default of "no", the case-insensitive match makes index 1 the
        // selection.
        if (q.responseoption.contains(":")) {
            responseDisplayArray = q.responseoption.split(":");

            // Each index that matches the saved or the default answer overwrites selection, so the
            // last match wins. With no match, the first option is selected.
            for (int i = 0; i < responseDisplayArray.length; i++) {
                responseDisplayArray[i] = responseDisplayArray[i].trim();

                if (q.actualResponse.equalsIgnoreCase(responseDisplayArray[i])) {
                    selection = i;
                } else if (q.defaultResponse.equalsIgnoreCase(responseDisplayArray[i])) {
                    selection = i;
                }
            }

        }

        if (q.responseoption.equalsIgnoreCase("isquery")) {
            // Options already cached on the question are used as they are. Otherwise they are
            // loaded from the type master using the question's range and the project ID.
            if (q.lstResponseOptions == null)
                mStringArray = dbHelper.getTypemasterResponseOptions(q.range, projectInfo.projectId);
            else
                mStringArray = q.lstResponseOptions;

            responseArray = new String[mStringArray.size()];
            responseDisplayArray = new String[mStringArray.size()];
            actualResponseArray = new String[mStringArray.size()];

            for (int i = 0; i < mStringArray.size(); i++) {

                // Plain entries are shown as they are, while "display|value" entries are split at
                // the first bar. Such an entry needs text after the bar for temp[1] to exist.
                if (mStringArray.get(i).contains("|")) {
                    responseArray[i] = mStringArray.get(i);

                    String[] temp = responseArray[i].trim().split("\\|");

                    actualResponseArray[i] = temp[1];
                    responseDisplayArray[i] = temp[0];

                } else {

                    Log.d("Dropdown", "isquery" + mStringArray.get(i).toString());
                    responseDisplayArray[i] = mStringArray.get(i).toString();
                }

                if (q.actualResponse.equalsIgnoreCase(responseDisplayArray[i])) {
                    selection = i;
                } else if (q.defaultResponse.equalsIgnoreCase(responseDisplayArray[i])) {
                    selection = i;
                }
            }


        }

        // Stock options are loaded the same way, with the store code and length passed to the
        // stock query.
        if (q.responseoption.equalsIgnoreCase("isstock")) {

            if (q.lstResponseOptions == null)
                mStringArray = dbHelper.getStockMasterData(q.range, projectInfo.projectId, q.storecode, q.length);
            else
                mStringArray = q.lstResponseOptions;

            responseArray = new String[mStringArray.size()];
            actualResponseArray = new String[mStringArray.size()];

            responseDisplayArray = new String[mStringArray.size()];
            // The answer as it was before the loop, kept so the plain-entry overwrite below can be
            // checked against it.
            String savedResponse = q.actualResponse;

            for (int i = 0; i < mStringArray.size(); i++) {


                if (mStringArray.get(i).contains("|")) {
                    responseArray[i] = mStringArray.get(i);

                    String[] temp = responseArray[i].trim().split("\\|");

                    actualResponseArray[i] = temp[1];
                    responseDisplayArray[i] = temp[0];

                } else {
                    responseDisplayArray[i] = mStringArray.get(i);
                    // When there is no saved answer, each plain stock entry overwrites it, so the
                    // match below hits this index and the last plain entry becomes the selection.
                    if (TextUtils.isEmpty(savedResponse))
                        q.actualResponse = mStringArray.get(i);
                }

                if (q.actualResponse.equalsIgnoreCase(responseDisplayArray[i])) {
                    selection = i;
                } else if (q.defaultResponse.equalsIgnoreCase(responseDisplayArray[i])) {
                    selection = i;
                }


                // For sales questions the stored "SL" answer is looked up again on each pass. It
                // selects the option whose display text matches and replaces the saved answer.
                // When the lookup is empty, the saved answer's matching option is selected
                // instead.
                if(isSalesQuestion){  String response = AppData.getInstance().dbHelper.getResponseFromSales(q.criteria, projectInfo.projectId, q.storecode, ticketNo, "SL");


                    if (!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("")) {

                        if (response.equalsIgnoreCase(responseDisplayArray[i])) {
                            selection = i;
                            q.actualResponse=response;
                        }
                    }

                    if (response.equalsIgnoreCase("") && (!TextUtils.isEmpty(q.actualResponse)&&q.actualResponse.equalsIgnoreCase(responseDisplayArray[i]))) {
                        selection = i;

                    }}
            }
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mCtx,
                android.R.layout.simple_spinner_item, responseDisplayArray);

        // Drop down layout style - list view with radio button
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spn1.setAdapter(adapter);

        // The selection is applied before the listener is attached.
        spn1.setSelection(selection);

        spn1.setOnItemSelectedListener(this);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The saved answer is the display text of the chosen item, not the value after a bar.
        q.actualResponse = spn1.getSelectedItem().toString();

        // Only questions with counteraction 1 notify the listener, passing this row's adapter
        // position, the chosen text and the spinner.
        if (q.counteraction == 1) {
            onClickListener.onDClick(getAdapterPosition(), q.actualResponse, ((Spinner) parent));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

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


    /**
     * Implementers also receive View.OnClickListener's onClick, since the interface extends it.
     */
    public interface OnDClickListener extends View.OnClickListener {
        void onDClick(int position, String value, Spinner spinner);

        void onRefreshItemDD(int position, String value, Spinner spinner);

    }


}
