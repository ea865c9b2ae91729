/*
 * Binds a list of mapped users to two-column rows, putting each user's name in the first text view
 * and their attendance text in the second.
 */
package com.calvovio.smart.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.smart.data.model.SMSubMapping;

import java.util.List;

/**
 * Rows of the other-attendance screen: each mapped user's name and the attendance marked for
 * them, in the same two-column row as the attendance status screen.
 */
public class OtherAttendanceAdapter extends RecyclerView.Adapter<OtherAttendanceAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied; after changing the list the caller must call a notify method
     * so the RecyclerView rebinds its rows.
     */
    private final List<SMSubMapping> list;

    public OtherAttendanceAdapter(List<SMSubMapping> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_col_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position runs from 0 to list.size() - 1, the range that getItemCount reports.
        SMSubMapping item = list.get(position);
        holder.tvName.setText(item.name);
        holder.tvValue.setText(item.attendance);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvValue;

        /**
         * Looks up both text views once per inflated row, so each bind only sets text.
         */
        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvValue = (TextView) v.findViewById(R.id.tvValue);
        }
    }
}
