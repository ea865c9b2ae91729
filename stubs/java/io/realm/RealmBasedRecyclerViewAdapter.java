// Stand-in for realm-recyclerview (io.realm.RealmBasedRecyclerViewAdapter): shows the rows of live
// RealmResults; with automaticUpdate the list is redrawn on the main thread after each commit.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class RealmBasedRecyclerViewAdapter<T extends RealmModel, VH extends RealmViewHolder>
        extends RecyclerView.Adapter<RealmViewHolder> {

    protected LayoutInflater inflater;
    private final Context context;
    protected RealmResults<T> realmResults;
    private final boolean automaticUpdate;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };
    private final Runnable onCommit = new Runnable() {
        @Override
        public void run() {
            mainHandler.post(redraw);
        }
    };

    public RealmBasedRecyclerViewAdapter(Context context, RealmResults<T> realmResults,
                                         boolean automaticUpdate, boolean animateResults) {
        this(context, realmResults, automaticUpdate, animateResults, null);
    }

    /**
     * animateResults and animateExtraColumnName are ignored in this stub, which always redraws the
     * whole list, while realm-recyclerview uses them to animate row insertions and removals.
     */
    public RealmBasedRecyclerViewAdapter(Context context, RealmResults<T> realmResults,
                                         boolean automaticUpdate, boolean animateResults,
                                         String animateExtraColumnName) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.realmResults = realmResults;
        this.automaticUpdate = automaticUpdate;
    }

    public Context getContext() {
        return context;
    }

    public abstract VH onCreateRealmViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindRealmViewHolder(VH holder, int position);

    @Override
    public RealmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateRealmViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RealmViewHolder holder, int position) {
        onBindRealmViewHolder((VH) holder, position);
    }

    @Override
    public int getItemCount() {
        return realmResults == null ? 0 : realmResults.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (automaticUpdate && realmResults != null) {
            realmResults.store().listeners.add(onCommit);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (realmResults != null) {
            realmResults.store().listeners.remove(onCommit);
        }
    }
}
