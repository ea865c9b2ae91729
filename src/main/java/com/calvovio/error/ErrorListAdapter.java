/*
 * Shows each ErrorLog's message as one card row, reading from the RealmResults handed to the
 * constructor. The base class supplies the realmResults and inflater used below. The
 * automaticUpdate flag is passed through so the list can refresh when the results change.
 */
package com.calvovio.error;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvovio.R;

import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

/**
 * This is used for providing a recyclerview, to display a list of error description.
 */

public class ErrorListAdapter extends RealmBasedRecyclerViewAdapter<ErrorLog, ErrorListAdapter.ErrorListViewHolder> {

    private Context mContext;

    public ErrorListAdapter(
            Context context,
            RealmResults<ErrorLog> realmResults,
            boolean automaticUpdate,
            boolean animateIdType) {

        super(context, realmResults, automaticUpdate, animateIdType);

        this.mContext = context;
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets text.
     */
    public static class ErrorListViewHolder extends RealmViewHolder {

        TextView errorLogDescription;
        CardView errorLogCardView;

        ErrorListViewHolder(View itemView) {

            super(itemView);

            errorLogCardView = (CardView) itemView.findViewById(R.id.error_details_header_cardview);
            errorLogDescription = (TextView) itemView.findViewById(R.id.error_description);
        }
    }

    @Override
    public ErrorListViewHolder onCreateRealmViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View v = inflater.inflate(R.layout.error_log_row, viewGroup, false);

        return new ErrorListViewHolder(v);
    }

    @Override
    public void onBindRealmViewHolder(ErrorListViewHolder errorListViewHolder, final int position) {

        // Position indexes straight into the same live results, so rows keep the query's order.
        ErrorLog errorLog = realmResults.get(position);

        errorListViewHolder.errorLogDescription.setText(errorLog.getErrorMessage());
    }

}
