/*
 * Adapts a list of SMLibrary items to rows that show the category text and a fixed icon, and
 * passes the tapped item to the listener. It reuses the document row layout and hides that
 * layout's color marker, refreshed and viewed labels and checkbox once per created holder, since
 * no category row uses them.
 */
package com.calvovio.smart.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.smart.data.model.SMLibrary;

import java.util.List;

/**
 * Lists the library categories (one SMLibrary per category). A tap hands the category's item to
 * the listener, which opens its documents. Uses the document row layout with only the name and
 * the default icon shown.
 */
public class SMLibraryRecyclerViewAdapter extends RecyclerView.Adapter<SMLibraryRecyclerViewAdapter.ViewHolder> {

    private final List<SMLibrary> list;
    /**
     * May be null; taps are then ignored.
     */
    private final OnListFragmentInteractionListenerLib mListener;

    public SMLibraryRecyclerViewAdapter(List<SMLibrary> items, OnListFragmentInteractionListenerLib listener) {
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
        // Captured as final so the click listener below can reach it.
        final SMLibrary library = list.get(position);
        holder.tvName.setText(library.category);
        // Every category gets the same icon.
        holder.ivType.setImageResource(R.drawable.ic_library_default);
        // Set on every bind so a recycled row reports the item now shown in it, not the one it was
        // first bound to.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onListFragmentInteractionLib(library);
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
        final ImageView ivType;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tvName = (TextView) view.findViewById(R.id.libraryDetail_tv_name);
            ivType = (ImageView) view.findViewById(R.id.iv_library_type);
            // Hidden once per holder and never shown again, which works because every row of this
            // adapter hides the same views.
            view.findViewById(R.id.txt_color).setVisibility(View.GONE);
            view.findViewById(R.id.txt_refreshed).setVisibility(View.GONE);
            view.findViewById(R.id.txt_viewed).setVisibility(View.GONE);
            view.findViewById(R.id.cb_lib).setVisibility(View.GONE);
        }
    }
}
