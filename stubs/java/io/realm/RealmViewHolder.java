// Stand-in for realm-recyclerview (io.realm.RealmViewHolder): the row holder of RealmBasedRecyclerViewAdapter.
package io.realm;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RealmViewHolder extends RecyclerView.ViewHolder {

    public RealmViewHolder(View itemView) {
        super(itemView);
    }
}
