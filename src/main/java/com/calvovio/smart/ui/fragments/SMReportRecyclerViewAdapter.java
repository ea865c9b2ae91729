/*
 * Adapts SMReport items to the library row layout: the title goes in the name view, the color
 * marker shows whether the report's file exists, and a tap passes the report to the listener. The
 * refreshed and viewed labels and the checkbox are hidden once per holder; the marker stays and is
 * recolored on every bind.
 */
package com.calvovio.smart.ui.fragments;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.smart.data.model.SMReport;

import java.io.File;
import java.util.List;

/**
 * Lists the reports by title, with the library row's marker green when the report's HTML file is
 * on disk and red otherwise. A tap hands the report to the listener, which opens it.
 */
public class SMReportRecyclerViewAdapter extends RecyclerView.Adapter<SMReportRecyclerViewAdapter.ViewHolder> {

    private final List<SMReport> list;
    private final OnListFragmentInteractionListener mListener;

    public SMReportRecyclerViewAdapter(List<SMReport> items, OnListFragmentInteractionListener listener) {
        list = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sm_fragment_library_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SMReport report = list.get(position);
        holder.tvName.setText(report.getTitle());
        holder.ivType.setImageResource(R.drawable.ic_library_default);
        // Checked again on each bind, so a file downloaded or deleted since the last bind shows
        // once the row is rebound; a null path counts as not downloaded without touching the disk.
        boolean downloaded = report.getPath() != null && new File(report.getPath()).exists();
        // Both colors are set explicitly, so a recycled row never keeps the previous report's
        // color.
        holder.txtColor.setBackgroundColor(downloaded ? Color.GREEN : Color.RED);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing.
                if (mListener != null) {
                    mListener.onListFragmentInteraction(report);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView tvName;
        final TextView txtColor;
        final ImageView ivType;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tvName = (TextView) view.findViewById(R.id.libraryDetail_tv_name);
            // Kept visible because, unlike the category list, this list uses the marker.
            txtColor = (TextView) view.findViewById(R.id.txt_color);
            ivType = (ImageView) view.findViewById(R.id.iv_library_type);
            view.findViewById(R.id.txt_refreshed).setVisibility(View.GONE);
            view.findViewById(R.id.txt_viewed).setVisibility(View.GONE);
            view.findViewById(R.id.cb_lib).setVisibility(View.GONE);
        }
    }
}
