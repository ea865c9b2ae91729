/*
 * Shows a question as a plain text row. Creating the holder hides the supplied save button, and
 * each binding replaces the row's contents with one TextView that carries the question description
 * as both text and tag. onLayout stores the database helper, project and save button, but setVals
 * reads only the context and the question.
 */
package com.calvovio.smart.ui.controls;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.ui.components.PlexiceButton;

public class ViewHolderStdList extends RecyclerView.ViewHolder{
    public static final String DATABASE_NAME = "Database";
    private static final String TAG = "ViewHolderStdlist";
    public SMQuestion q;
    Context mCtx;
    private PlexiceDBHelper dbHelper;
    private ProjectInfo projectInfo;
    private View itemView;
    private PlexiceButton btnSAVEBTN;
    private LinearLayout ll_layout;
    private CardView card_view;

    public ViewHolderStdList(View itemView, PlexiceButton btnSAVE) {
        super(itemView);
        this.itemView = itemView;
        ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
        card_view = (CardView) itemView.findViewById(R.id.card_view);
        // INVISIBLE hides the save button but still reserves its layout space.
        btnSAVE.setVisibility(View.INVISIBLE);
    }

    public void onLayout(SMQuestion q, Context mCtx, PlexiceDBHelper dbHelper, ProjectInfo projectInfo, boolean isValidate, PlexiceButton btnSAVE) {
        this.q = q;
        this.mCtx = mCtx;
        this.dbHelper = dbHelper;
        this.btnSAVEBTN = btnSAVE;
        this.projectInfo = projectInfo;
        setVals();
    }

    private void setVals() {
        // Clearing first ensures a recycled row shows only the current question's text.
        if (ll_layout.getChildCount() > 0) {
            ll_layout.removeAllViews();
        }

        TextView textview = new TextView(mCtx);
        textview.setTag(q.description);
        textview.setText(q.description);
        ll_layout.addView(textview);
    }
}
