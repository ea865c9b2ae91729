/*
 * Binds each impersonable user to a row showing its username and display name. A tap on a row
 * starts an impersonation session for that user, marks it as the first impersonation, and opens
 * PlexiceActivity with IMPERSONATION_SYNC_NOW set. The adapter keeps the list it is given and
 * reads from it on every bind and every click.
 */
package com.calvovio.impersonate.adapter;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.impersonate.helper.ImpersonationHelper;
import com.calvovio.sync.models.ImpersonableUsers;

import io.realm.RealmList;

public class ImpersonateUserAdapter extends RecyclerView.Adapter<ImpersonateUserAdapter.ImpersonateUserViewHolder>
{
    RealmList<ImpersonableUsers> mImpersonableUsers;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ImpersonateUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.impersonate_user_row, parent, false);
        return new ImpersonateUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImpersonateUserViewHolder holder, final int position)
    {
        // Text is built with fixed prefixes, e.g. username "jdoe" shows as "Username: jdoe".
        holder.impersonateUserName.setText(String.format("Username: %s", mImpersonableUsers.get(position).getUsername()));
        holder.impersonateUserDisplayName.setText(String.format("Display Name: %s", mImpersonableUsers.get(position).getDisplayName()));

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The user is looked up at click time, using the position captured when the row
                // was bound.
                ImpersonableUsers impersonableUser = mImpersonableUsers.get(position);

                // Stores the session in preferences and clears the existing data-list tables
                // before the next screen opens.
                ImpersonationHelper.startImpersonationSession(v.getContext(),
                        impersonableUser.getUsername(),
                        impersonableUser.getDisplayName(),
                        impersonableUser.getUserAccountId());

                ImpersonationHelper.setFistTimeImpersonating(v.getContext(), true);

                Intent intent = new Intent(v.getContext(), PlexiceActivity.class);
                // Passes the sync-now flag as a boolean extra for the opened activity to read.
                intent.putExtra(ImpersonationHelper.IMPERSONATION_SYNC_NOW, true);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // The list must be non-null; the row count follows its current size.
        return mImpersonableUsers.size();
    }

    /**
     * Keeps the given list reference rather than a copy.
     */
    public ImpersonateUserAdapter(RealmList<ImpersonableUsers> mImpersonableUsers)
    {
        this.mImpersonableUsers = mImpersonableUsers;
    }

    public static class ImpersonateUserViewHolder extends RecyclerView.ViewHolder
    {
        CardView impersonateCardView;
        TextView impersonateUserName;
        TextView impersonateUserDisplayName;

        ImpersonateUserViewHolder(View itemView)
        {
            super(itemView);
            this.impersonateCardView = (CardView) itemView.findViewById(R.id.impersonate_user_list_recycler_view);
            this.impersonateUserName = (TextView) itemView.findViewById(R.id.impersonate_user_name);
            this.impersonateUserDisplayName = (TextView) itemView.findViewById(R.id.impersonate_user_display_name);
        }
    }
}
