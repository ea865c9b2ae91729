/*
 * Binds inbox messages from a Realm query into a card list, one row per message. Each row shows
 * the title, the body with newlines removed, and a READ or UNREAD label styled from the message
 * status. The row buttons either open the message in MessageDetailActivity or, after a
 * confirmation dialog, delete it through InboxMessageHelper and restart MessageListActivity. Both
 * paths finish the hosting screen, so the adapter must be built with an Activity as its context.
 */
package com.calvovio.inbox.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.inbox.helper.InboxMessageHelper;
import com.calvovio.inbox.list.MessageDetailActivity;
import com.calvovio.inbox.list.MessageListActivity;
import com.calvovio.inbox.models.InboxMessage;

import io.realm.Realm;
import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

public class MessageListAdapter extends RealmBasedRecyclerViewAdapter<InboxMessage, MessageListAdapter.AnswerListViewHolder> {

    /**
     * Supplies colors, drawables and the dialog's context, and is cast to Activity by both button
     * handlers so they can finish the screen.
     */
    private Context mContext;
    private Activity activity;

    public MessageListAdapter(
            Context context,
            RealmResults<InboxMessage> realmResults,
            boolean automaticUpdate,
            boolean animateIdType) {
        super(context, realmResults, automaticUpdate, animateIdType);
        this.mContext=context;
    }

    public static class AnswerListViewHolder extends RealmViewHolder {

        CardView answerListCardView;
        RecyclerView answerListDetailRecyclerView;
        TextView answerListProjectName;
        TextView answerListBatchCaptureDate;
        TextView messageStatusText;
        ImageView messageStatusIcon;
        LinearLayout messageStatus;


        /**
         * Looks up each child view once when the row is created, so binding only sets values on
         * these references.
         */
        AnswerListViewHolder(final View itemView) {
            super(itemView);
            answerListCardView = (CardView) itemView.findViewById(R.id.batch_answer_list_recycler_view);
            answerListProjectName = (TextView) itemView.findViewById(R.id.message_title);
            answerListBatchCaptureDate = (TextView) itemView.findViewById(R.id.message_details);
            messageStatusText =(TextView) itemView.findViewById(R.id.message_status_text);
            messageStatusIcon =(ImageView) itemView.findViewById(R.id.message_icon);
            messageStatus =(LinearLayout) itemView.findViewById(R.id.message_status);
        }
    }

    @Override
    public AnswerListViewHolder onCreateRealmViewHolder(ViewGroup viewGroup, int viewType) {
        // inflater comes from the Realm base adapter; attachToRoot is false because the
        // RecyclerView adds the row itself.
        View v = inflater.inflate(R.layout.message_list_row, viewGroup, false);
        return new AnswerListViewHolder(v);
    }

    @Override
    public void onBindRealmViewHolder(final AnswerListViewHolder answerListViewHolder, int position) {

        // Reads the message at this position from the live results; the delete handler below keeps
        // this same object and reads its id again only when the user confirms.
        final InboxMessage saveBatch = realmResults.get(position);
        Realm messageRealm = Realm.getDefaultInstance();
        answerListViewHolder.answerListProjectName.setText(saveBatch.getTitle());
        // Newlines are removed so a multi-line body shows as one run of text in the row preview.
        answerListViewHolder.answerListBatchCaptureDate.setText(saveBatch.getMessage().replace("\n",""));
        final int messageId=saveBatch.getMessageId();

        // Only statuses 1 and 0 restyle the label; any other value leaves whatever a recycled row
        // showed before.
        if(saveBatch.getStatus() ==1) {
            int readColor = ContextCompat.getColor(mContext, R.color.colorSuccess);
            answerListViewHolder.messageStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.status_label_success));
            answerListViewHolder.messageStatusIcon.setImageDrawable(applyTint(ContextCompat.getDrawable(mContext, R.drawable.ic_message_read), readColor));
            answerListViewHolder.messageStatusText.setTextColor(readColor);
            answerListViewHolder.messageStatusText.setText("READ");
        }else if(saveBatch.getStatus() ==0)
        {
          int unreadColor= ContextCompat.getColor(mContext, R.color.colorBusy);
            answerListViewHolder.messageStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.status_label_busy));
            answerListViewHolder.messageStatusIcon.setImageDrawable(applyTint(ContextCompat.getDrawable(mContext, R.drawable.ico151), unreadColor));
            answerListViewHolder.messageStatusText.setTextColor(unreadColor);
            answerListViewHolder.messageStatusText.setText("UNREAD");

        }

        messageRealm.close();

        Button detailsBtn = (Button) answerListViewHolder.itemView.findViewById(R.id.message_view_btn);
        // The id travels on the button's tag and is parsed back from its string form in the click
        // handler, for example tag 42 becomes "42" and then 42 again.
        detailsBtn.setTag(messageId);
        detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               int id = Integer.parseInt(v.getTag().toString());
                // After starting the detail screen the handler finishes the list screen, which
                // needs mContext to be an Activity.
                Intent intent = new Intent(v.getContext(), MessageDetailActivity.class);
                intent.putExtra("INBOX_MESSAGE_ID", id);
                v.getContext().startActivity(intent);
               ((Activity)mContext).finish();
            }
        });

        Button deleteBtn = (Button) answerListViewHolder.itemView.findViewById(R.id.message_delete_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        String message=v.getContext().getResources().getString(R.string.delete_message);
                        String ok=v.getContext().getResources().getString(R.string.ok_text);
                        String cancel=v.getContext().getResources().getString(R.string.cancel);
                        String title =v.getContext().getResources().getString(R.string.title_delete_batch);
               // The dialog is built on mContext rather than the view's context, and because
               // setCancelable(false) is set, only its two buttons close it.
               AlertDialog.Builder builder=  new AlertDialog.Builder(mContext);
                builder.setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Deletes by the id read now from the bound message, then reopens
                                // the list with an INBOX_DELETE_MESSAGE notice and finishes the
                                // current screen.
                                int messageId=saveBatch.getMessageId();
                                InboxMessageHelper.deleteMessageFromInbox(messageId);
                                Intent intent= new Intent(mContext, MessageListActivity.class);
                                String deletedMessage="Message has been deleted.";
                                intent.putExtra("INBOX_DELETE_MESSAGE",deletedMessage);
                                mContext.startActivity(intent);
                                ((Activity)mContext).finish();

                            }
                        })
                        .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel only closes the dialog; nothing is deleted.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });

    }


    /**
     * Recolors a drawable to one solid color while keeping its own alpha: the matrix zeroes every
     * RGB input and uses its last column as constant offsets in the 0-255 range. Each channel is
     * taken from the ARGB int by a mask and a division, for example 0xFF336699 gives r = 0x330000
     * / 0xFFFF = 51, g = 0x6600 / 0xFF = 102 and b = 0x99 = 153. The filter is set on the drawable
     * passed in, and that same drawable is returned.
     */
    private Drawable applyTint(Drawable image, int color) {
        int r = (color & 0xFF0000) / 0xFFFF;
        int g = (color & 0xFF00) / 0xFF;
        int b = color & 0xFF;
        float[] matrix = {  0, 0, 0, 0, r,
                0, 0, 0, 0, g,
                0, 0, 0, 0, b,
                0, 0, 0, 1, 0 };
        ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        image.setColorFilter(colorFilter);
        return image;
    }

}
