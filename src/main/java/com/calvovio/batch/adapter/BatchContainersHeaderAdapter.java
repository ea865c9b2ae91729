/*
 * Shows a batch's containers as cards, each with a container name and its value, taken from a
 * RealmList given at construction. The item count and each bound row come straight from that list,
 * so changes to it appear only after the adapter is notified.
 */
package com.calvovio.batch.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.sync.models.Container;

import io.realm.RealmList;

public class BatchContainersHeaderAdapter extends RecyclerView.Adapter<BatchContainersHeaderAdapter.BatchContainersHeaderViewHolder> {

    /**
     * Holds the RealmList passed to the constructor; the list is not copied, and it must not be
     * null, because size() is called on it.
     */
    RealmList<Container> batchContainerHeaders;

    @Override
    public BatchContainersHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.batch_containers_header_item, parent, false);
        return new BatchContainersHeaderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BatchContainersHeaderViewHolder holder, int position) {
        // Position indexes the list directly, so it must lie between 0 and the list size minus 1.
        holder.containerName.setText(batchContainerHeaders.get(position).getContainerName());
        holder.containerValue.setText(batchContainerHeaders.get(position).getContainerValue());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return batchContainerHeaders.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public BatchContainersHeaderAdapter(RealmList<Container> batchContainerHeaders){
        this.batchContainerHeaders = batchContainerHeaders;
    }


    /**
     * Caches the card and the two text views from batch_containers_header_item.
     */
    public static class BatchContainersHeaderViewHolder extends RecyclerView.ViewHolder {

        CardView containerHeaderCardView;
        TextView containerName;
        TextView containerValue;

        BatchContainersHeaderViewHolder(View itemView) {
            super(itemView);
            containerHeaderCardView = (CardView) itemView.findViewById(R.id.batch_containers_header_cardview);
            containerName = (TextView) itemView.findViewById(R.id.batch_container_name);
            containerValue = (TextView) itemView.findViewById(R.id.batch_container_value);
        }
    }
}
