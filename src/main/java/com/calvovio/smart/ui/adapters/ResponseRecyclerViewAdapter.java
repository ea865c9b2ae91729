/*
 * Shows a survey's questions in a RecyclerView, one row per SMQuestion, with a different control
 * holder for each response type. getItemViewType turns the question's responsetype string into an
 * SMConst index, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder
 * then hands the question and shared state to the holder's onLayout: context, database helper,
 * project info, validation flag, click listeners and sales ticket. The isValidate and
 * isSalesQuestion flags apply to every row, and the sales flag swaps in alternative layouts for
 * text, date and time rows.
 */
package com.calvovio.smart.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvovio.R;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.ui.controls.ViewHolderDate;
import com.calvovio.smart.ui.controls.ViewHolderDropdown;
import com.calvovio.smart.ui.controls.ViewHolderMultiple;
import com.calvovio.smart.ui.controls.ViewHolderNumeric;
import com.calvovio.smart.ui.controls.ViewHolderPhoto;
import com.calvovio.smart.ui.controls.ViewHolderSingle;
import com.calvovio.smart.ui.controls.ViewHolderStdList;
import com.calvovio.smart.ui.controls.ViewHolderStdPhoto;
import com.calvovio.smart.ui.controls.ViewHolderText;
import com.calvovio.smart.ui.controls.ViewHolderTime;
import com.calvovio.smart.ui.controls.ViewHolderValidator;
import com.calvovio.smart.utils.SMConst;
import com.calvovio.ui.components.PlexiceButton;

import java.util.ArrayList;

public class ResponseRecyclerViewAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "Adapter";
    private Context mCtx;
    /**
     * This is the backing list, and the constructors store the caller's list itself. Changes made
     * to it appear only after the caller notifies the adapter.
     */
    public ArrayList<SMQuestion> lstQuestions = new ArrayList<>();
    private PlexiceDBHelper dbHelper;
    private ProjectInfo projectInfo;
    /**
     * Passed to every holder on bind and set through notifyValidateItems.
     */
    private boolean isValidate = false;
    private View.OnClickListener onClickListener;
    private ViewHolderSingle.OnRClickListener onRClickListener;
    private ViewHolderDropdown.OnDClickListener onDClickListener;
    private ViewHolderValidator.OnBClickListener onBClickListener;
    /**
     * Selects the sales layouts in onCreateViewHolder and is forwarded, together with ticketNo, to
     * the text, numeric, single, date, time and dropdown holders.
     */
    private boolean isSalesQuestion = false;
    private String ticketNo;
    /**
     * Holds image bytes keyed by question qid. Only photo rows read it, and a qid with no entry
     * passes null to setBitmap.
     */
    private SparseArray<byte[]> bmpArray;
    /**
     * Given to the standard photo and list holders, and read for its background and text colours
     * when validator rows are styled.
     */
    private PlexiceButton btnSAVEBTN;

    /**
     * The regular form supplies the click listeners for photo, single, dropdown and validator
     * rows; isSalesQuestion stays false and ticketNo stays null.
     */
    public ResponseRecyclerViewAdapter(ArrayList<SMQuestion> lstQuestions, SparseArray<byte[]> bmpArray, PlexiceButton btnSAVEBTN, Context ctx, PlexiceDBHelper pdbh, ProjectInfo projectInfo, View.OnClickListener onClickListener, ViewHolderSingle.OnRClickListener onRClickListener, ViewHolderDropdown.OnDClickListener onDClickListener, ViewHolderValidator.OnBClickListener onBClickListener) {
        this.lstQuestions = lstQuestions;
        this.mCtx = ctx;
        this.dbHelper = pdbh;
        this.projectInfo = projectInfo;
        this.onClickListener = onClickListener;
        this.onRClickListener = onRClickListener;
        this.onDClickListener = onDClickListener;
        this.onBClickListener = onBClickListener;
        this.bmpArray = bmpArray;
        this.btnSAVEBTN = btnSAVEBTN;
    }

    /**
     * The sales form sets isSalesQuestion and ticketNo but no listeners, so photo, single,
     * dropdown and validator rows bound through it receive null listeners.
     */
    public ResponseRecyclerViewAdapter(ArrayList<SMQuestion> lstQuestions, SparseArray<byte[]> bmpArray, PlexiceButton btnSAVEBTN, Context ctx, PlexiceDBHelper pdbh, ProjectInfo projectInfo, boolean isSalesQuestion, String ticketNo) {
        this.lstQuestions = lstQuestions;
        this.mCtx = ctx;
        this.dbHelper = pdbh;
        this.projectInfo = projectInfo;
        this.bmpArray = bmpArray;
        this.btnSAVEBTN = btnSAVEBTN;
        this.isSalesQuestion = isSalesQuestion;
        this.ticketNo = ticketNo;
    }

    private SMQuestion getItem(int position) {
        return lstQuestions.get(position);
    }

    /**
     * Only stores the flag, so rows already on screen keep their old state until they are bound
     * again. Callers must trigger a rebind, for example notifyDataSetChanged, for validation to
     * show.
     */
    public void notifyValidateItems(boolean isValidate) {
        this.isValidate = isValidate;
    }

    @Override
    public int getItemViewType(int position) {
        // Any responsetype not matched below, such as "numeric" in lower case or an unlisted name,
        // stays UNKNOWN. The string match is exact and case-sensitive, and a null responsetype
        // throws NullPointerException in the switch.
        int type = SMConst.SM_CONTROL_INDEX_UNKNOWN;
        SMQuestion question = getItem(position);
        switch (question.responsetype) {
            case "Numeric":
                type = SMConst.SM_CONTROL_INDEX_NUMERIC;
                break;
            case "Text":
                type = SMConst.SM_CONTROL_INDEX_TEXT;
                break;
            case "Single":
                type = SMConst.SM_CONTROL_INDEX_SINGLE;
                break;
            case "Photo":
                type = SMConst.SM_CONTROL_INDEX_PHOTO;
                break;
            case "Date":
                type = SMConst.SM_CONTROL_INDEX_DATE;
                break;
            case "Time":
                type = SMConst.SM_CONTROL_INDEX_TIME;
                break;
            case "Dropdown":
                type = SMConst.SM_CONTROL_INDEX_DROPDOWN;
                break;
            case "Multiple":
                type = SMConst.SM_CONTROL_INDEX_MULTIPLE;
                break;
            case "Stdphoto":
                type = SMConst.SM_CONTROL_INDEX_STDPHOTO;
                break;
            case "Stdlist":
                type = SMConst.SM_CONTROL_INDEX_STDLIST;
                break;
            case "Validator":
                type = SMConst.SM_CONTROL_INDEX_VALIDATOR;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return this.lstQuestions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.d(TAG, " onCreateViewHolder() : " + viewType);
        RecyclerView.ViewHolder viewHolder = null;

        // Each index inflates its own layout with attachToRoot false, because RecyclerView
        // attaches the row view itself.
        switch (viewType) {
            // Unknown questions get a placeholder layout wrapped in a ViewHolderMultiple.
            // onBindViewHolder has no case for this index, so the row is never filled with
            // question data.
            case SMConst.SM_CONTROL_INDEX_UNKNOWN:
                View v15 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_question_unknown, viewGroup, false);
                viewHolder = new ViewHolderMultiple(v15);
                break;
            case SMConst.SM_CONTROL_INDEX_NUMERIC:
                View v1 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_question_numchar_h, viewGroup, false);
                viewHolder = new ViewHolderNumeric(v1);
                break;
            case SMConst.SM_CONTROL_INDEX_TEXT:
                View v4;
                // Sales questions use a separate text layout, and both layouts feed the same
                // ViewHolderText.
                if (isSalesQuestion) {
                    v4 = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_question_numchar_sales, viewGroup, false);
                } else {
                    v4 = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_question_numchar, viewGroup, false);
                }
                viewHolder = new ViewHolderText(v4);
                break;
            case SMConst.SM_CONTROL_INDEX_SINGLE:
                View v3 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_question_single, viewGroup, false);
                viewHolder = new ViewHolderSingle(v3);
                break;
            case SMConst.SM_CONTROL_INDEX_PHOTO:
                View v2 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_question_photo, viewGroup, false);
                viewHolder = new ViewHolderPhoto(v2);
                break;
            case SMConst.SM_CONTROL_INDEX_DATE:
                View v6;
                if (isSalesQuestion) {
                    v6 = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_question_date_sales, viewGroup, false);
                } else {
                    v6 = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_question_date, viewGroup, false);
                }
                viewHolder = new ViewHolderDate(v6);
                break;
            case SMConst.SM_CONTROL_INDEX_DROPDOWN:
                View v5 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_question_dropdown, viewGroup, false);
                viewHolder = new ViewHolderDropdown(v5);
                break;
            case SMConst.SM_CONTROL_INDEX_MULTIPLE:
                View v7 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_question_multiple, viewGroup, false);
                viewHolder = new ViewHolderMultiple(v7);
                break;
            // The save button is handed to this holder at creation and again on every bind.
            case SMConst.SM_CONTROL_INDEX_STDPHOTO:
                View v8 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_question_stdphoto, viewGroup, false);
                viewHolder = new ViewHolderStdPhoto(v8, btnSAVEBTN);
                break;
            case SMConst.SM_CONTROL_INDEX_STDLIST:
                View v9 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_question_stdlist, viewGroup, false);
                viewHolder = new ViewHolderStdList(v9, btnSAVEBTN);
                break;
            case SMConst.SM_CONTROL_INDEX_TIME:
                View v16;
                // Non-sales time rows reuse the numeric/character layout rather than a dedicated
                // time layout, so ViewHolderTime has to work with that layout's views.
                if (isSalesQuestion) {
                    v16 = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_question_time_sales, viewGroup, false);
                } else {
                    v16 = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_question_numchar, viewGroup, false);
                }
                viewHolder = new ViewHolderTime(v16);
                break;
            case SMConst.SM_CONTROL_INDEX_VALIDATOR:
                View v17 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_question_validator, viewGroup, false);
                viewHolder = new ViewHolderValidator(v17);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Log.d(TAG, " onBindViewHolder() : " + i);
        // Binding is skipped when RecyclerView passes a negative position or a null holder.
        if (i < 0 || viewHolder == null) return;

        // Get element from dataset at this position and replace the contents of the view with that element
        SMQuestion question = getItem(i);
        Log.d(TAG, " holder.getItemViewType() : " + viewHolder.getItemViewType() + " | " + question.responsetype);
        // The switch reads the holder's own view type, which RecyclerView took from
        // getItemViewType when it created the holder. The cast in each case therefore matches the
        // class chosen in onCreateViewHolder.
        switch (viewHolder.getItemViewType()) {
            case SMConst.SM_CONTROL_INDEX_NUMERIC:
                ViewHolderNumeric vhNumeric = (ViewHolderNumeric) viewHolder;
                vhNumeric.onLayout(question, mCtx, isValidate, isSalesQuestion, ticketNo, projectInfo);
                break;
            case SMConst.SM_CONTROL_INDEX_TEXT:
                ViewHolderText vhText = (ViewHolderText) viewHolder;
                vhText.onLayout(question, mCtx, isValidate, isSalesQuestion, ticketNo, projectInfo);
                break;
            case SMConst.SM_CONTROL_INDEX_SINGLE:
                ViewHolderSingle vhSingle = (ViewHolderSingle) viewHolder;
                vhSingle.onLayout(question, mCtx, onRClickListener, isValidate, isSalesQuestion, ticketNo, projectInfo);
                break;
            case SMConst.SM_CONTROL_INDEX_PHOTO:
                ViewHolderPhoto vhPhoto = (ViewHolderPhoto) viewHolder;
                // Photo rows also receive the adapter position, and their stored image is then
                // looked up by question id. A question with qid 12, for example, shows
                // bmpArray.get(12), or null when nothing has been stored for it.
                vhPhoto.onLayout(question, mCtx, onClickListener, i, isValidate);
                vhPhoto.setBitmap(bmpArray.get(question.qid));
                break;
            case SMConst.SM_CONTROL_INDEX_DATE:
                ViewHolderDate vhDate = (ViewHolderDate) viewHolder;
                vhDate.onLayout(question, mCtx, isValidate, isSalesQuestion, ticketNo, projectInfo);
                break;
            // Dropdown, multiple, standard photo and standard list rows also receive the database
            // helper and project info.
            case SMConst.SM_CONTROL_INDEX_DROPDOWN:
                ViewHolderDropdown vhD = (ViewHolderDropdown) viewHolder;
                vhD.onLayout(question, mCtx, dbHelper, projectInfo, isValidate, onDClickListener, isSalesQuestion, ticketNo);
                break;
            case SMConst.SM_CONTROL_INDEX_MULTIPLE:
                ViewHolderMultiple vhM = (ViewHolderMultiple) viewHolder;
                vhM.onLayout(question, mCtx, dbHelper, projectInfo, isValidate);
                break;
            case SMConst.SM_CONTROL_INDEX_STDPHOTO:
                ViewHolderStdPhoto vhSP = (ViewHolderStdPhoto) viewHolder;
                vhSP.onLayout(question, mCtx, dbHelper, projectInfo, isValidate, btnSAVEBTN);
                break;
            case SMConst.SM_CONTROL_INDEX_STDLIST:
                ViewHolderStdList vhSL = (ViewHolderStdList) viewHolder;
                vhSL.onLayout(question, mCtx, dbHelper, projectInfo, isValidate, btnSAVEBTN);
                break;
            case SMConst.SM_CONTROL_INDEX_TIME:
                ViewHolderTime vhTime = (ViewHolderTime) viewHolder;
                vhTime.onLayout(question, mCtx, isValidate, isSalesQuestion, ticketNo, projectInfo);
                break;
            case SMConst.SM_CONTROL_INDEX_VALIDATOR:
                ViewHolderValidator viewHolderValidator = (ViewHolderValidator) viewHolder;
                // Validator rows are styled with the save button's current background and text
                // colours, so btnSAVEBTN must be non-null whenever a validator question is in the
                // list.
                viewHolderValidator.onLayout(question, mCtx, isValidate, onBClickListener, projectInfo, btnSAVEBTN.getBackground(), btnSAVEBTN.getTextColors());
                break;
        }
    }

}
