/*
 * Binds each saved batch from a live Realm query into a card row that shows its project's name and
 * the batch save date, and wires three buttons on that row. The project name is fetched on every
 * bind from a separate default Realm instance, which is closed before the listeners are attached.
 * The containers and details buttons open their screens with the batch name attached, then finish
 * the hosting activity. The delete button asks for confirmation, deletes through
 * BatchReviewHelper, and then restarts the batch list with a message. Every click path casts
 * mContext to Activity, so the adapter must be built with an Activity.
 */
package com.calvovio.batch.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.batch.BatchContainerActivity;
import com.calvovio.batch.BatchDetailActivity;
import com.calvovio.batch.BatchListActivity;
import com.calvovio.batch.helper.BatchReviewHelper;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SaveBatch;

import io.realm.Realm;
import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

public class AnswerListAdapter extends RealmBasedRecyclerViewAdapter<SaveBatch, AnswerListAdapter.AnswerListViewHolder> {

    /**
     * Caches the row views inflated from batch_list_row, so binding does not repeat the lookups.
     */
    public static class AnswerListViewHolder extends RealmViewHolder {

        CardView answerListCardView;
        TextView answerListProjectName;
        TextView answerListBatchCaptureDate;
        RecyclerView answerListDetailRecyclerView;

        AnswerListViewHolder(View itemView) {
            super(itemView);
            answerListCardView = (CardView) itemView.findViewById(R.id.batch_answer_list_recycler_view);
            answerListProjectName = (TextView) itemView.findViewById(R.id.project_name);
            answerListBatchCaptureDate = (TextView) itemView.findViewById(R.id.project_capture_details);
        }
    }

    /**
     * Context given at construction; it is used as the dialog context and for navigation, and it
     * is cast to Activity in every handler.
     */
    private Context mContext;
    private Activity activity;

    /**
     * automaticUpdate and animateIdType are passed unchanged to the Realm-backed base adapter,
     * which owns the result list and decides how changes are animated.
     */
    public AnswerListAdapter(Context context, RealmResults<SaveBatch> realmResults,
                                  boolean automaticUpdate, boolean animateIdType) {
        super(context, realmResults, automaticUpdate, animateIdType);

        mContext = context;
    }

    @Override
    public AnswerListViewHolder onCreateRealmViewHolder(
            ViewGroup viewGroup, int viewType) {
        // The inflater comes from the base class, and attachToRoot is false because the
        // RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.batch_list_row, viewGroup, false);
        return new AnswerListViewHolder(v);
    }

    @Override
    public void onBindRealmViewHolder(final AnswerListViewHolder answerListViewHolder, int position) {

        final SaveBatch saveBatch = realmResults.get(position);
        // A separate instance is opened for this lookup, and the name is copied into the TextView
        // before close, because Realm objects cannot be read after their instance is closed.
        Realm projectRealm = Realm.getDefaultInstance();
        // Matches the project's "Id" field against the integer form of the batch's project id;
        // when no project matches, the name shows as empty.
        Project project = projectRealm.where(Project.class).equalTo("Id", Integer.valueOf(saveBatch.getProjectId())).findFirst();
        answerListViewHolder.answerListProjectName.setText(project != null ? project.getName() : "");
        answerListViewHolder.answerListBatchCaptureDate.setText(saveBatch.getSaveDate());
        projectRealm.close();

        // Direct to Batch Containers Activity
        Button containersBtn = (Button) answerListViewHolder.itemView.findViewById(R.id.batch_containers_btn);
        containersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), BatchContainerActivity.class);
                // Only the batch name is passed, under the key "BATCH_FILE_NAME".
                intent.putExtra("BATCH_FILE_NAME", saveBatch.getBatchName());
                // After starting the screen the hosting activity is finished, so Back does not
                // return to this list.
                v.getContext().startActivity(intent);
                ((Activity)mContext).finish();
            }
        });

        // Direct to Batch Details Activity
        Button detailsBtn = (Button) answerListViewHolder.itemView.findViewById(R.id.batch_details_btn);
        detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), BatchDetailActivity.class);
                // Uses the same extra key as the containers button, so both target screens receive
                // the batch the same way.
                intent.putExtra("BATCH_FILE_NAME", saveBatch.getBatchName());
                v.getContext().startActivity(intent);
                ((Activity)mContext).finish();
            }
        });

        // Delete the corresponding batch after confirmation
        Button deleteBtn = (Button) answerListViewHolder.itemView.findViewById(R.id.batch_delete_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Use a builder pattern to create an alert to delete a specific batch.
                String message = v.getContext().getResources().getString(R.string.delete_batch_message);
                String ok = v.getContext().getResources().getString(R.string.ok_text);
                String cancel = v.getContext().getResources().getString(R.string.cancel);
                String title = v.getContext().getResources().getString(R.string.title_delete_batch);
                // The dialog is built on mContext, the hosting activity, rather than on the
                // clicked view's context.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // Not cancelable, so Back or an outside tap cannot dismiss it; only OK or Cancel
                // closes it.
                builder.setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // retrieve the batch name and delete.
                                String batchName = saveBatch.getBatchName();
                                // The name is read before deletion so the confirmation text can
                                // still use it once the batch is gone.
                                BatchReviewHelper.deleteBatch(batchName);

                                // since this will be deleted, take user back to list of batches
                                Intent intent = new Intent(mContext, BatchListActivity.class);

                                // pass a message telling the user the batch has been deleted.
                                String deletedMessage = String.format("Batch: %s, has been deleted.", batchName);

                                // For a batch named "b1" the extra reads "Batch: b1, has been
                                // deleted."
                                intent.putExtra("BATCH_FILE_DELETE_MESSAGE", deletedMessage);

                                // start the batch list activity.
                                mContext.startActivity(intent);
                                ((Activity)mContext).finish();
                            }
                        })
                        .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel only closes the dialog and leaves the batch and the
                                // current screen unchanged.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();

                // Deletion waits for the user to press OK in the dialog shown here.
                alert.show();
            }
        });
    }


}
