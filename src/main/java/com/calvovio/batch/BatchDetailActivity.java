/*
 * Shows the answers of one saved batch, found by the "BATCH_FILE_NAME" intent extra, as cards in a
 * vertical list, and offers a confirmed delete of that batch. onCreate loads the batch into mItem
 * through setupRecyclerViewForBatchHeaderCards before it wires the delete button, because the
 * confirm handler reads the batch name from mItem. A delete, the up arrow and the back key all end
 * by finishing this screen and starting BatchListActivity. After a delete, a message extra is
 * passed along for the list screen's snackbar.
 */
package com.calvovio.batch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.calvovio.R;
import com.calvovio.batch.adapter.BatchDetailsHeaderAdapter;
import com.calvovio.batch.helper.BatchActivityStyleHelper;
import com.calvovio.batch.helper.BatchReviewHelper;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;

public class BatchDetailActivity extends AppCompatActivity
{
    private SaveBatch mItem;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_batch_detail);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // This must run before the delete listener is set, since a confirmed delete reads mItem's
        // batch name.
        setupRecyclerViewForBatchHeaderCards();

        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        final StyleInitializer styles = StyleInitializer.getInstance(this);
        // Colour string comes from the style map's "PrimaryColor" key. Color.parseColor rejects
        // unrecognised formats with IllegalArgumentException.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(styles.getStyles()
                .get("PrimaryColor"))));

        final FloatingActionButton floatingDeleteAction = (FloatingActionButton) findViewById(R.id.delete_floating_action);

        floatingDeleteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String message = BatchDetailActivity.this.getApplicationContext().getResources()
                        .getString(R.string.delete_batch_message);

                String ok = BatchDetailActivity.this.getApplicationContext().getResources()
                        .getString(R.string.ok_text);

                String cancel = BatchDetailActivity.this.getApplicationContext().getResources()
                        .getString(R.string.cancel);

                String title = BatchDetailActivity.this.getApplicationContext().getResources()
                        .getString(R.string.title_delete_batch);

                // Sets an AlertDialog to ask user to confirm deleting the batch
                AlertDialog.Builder builder = new AlertDialog.Builder(BatchDetailActivity.this.getActivity());

                // With setCancelable(false), the dialog can only be closed through its OK or
                // cancel button.
                builder.setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // The detached copy keeps the name readable even though the Realm
                                // it was loaded from is already closed.
                                String batchName = mItem.getBatchName();

                                BatchReviewHelper.deleteBatch(batchName);

                                Intent intent = new Intent(BatchDetailActivity.this.getActivity(), BatchListActivity.class);

                                // A batch "Harvest" yields "Batch: Harvest, has been deleted.".
                                // The list screen reads it under this same extra key.
                                String deletedMessage = String.format("Batch: %s, has been deleted.", batchName);

                                intent.putExtra("BATCH_FILE_DELETE_MESSAGE", deletedMessage);

                                // This screen finishes before the list opens, so the deleted batch
                                // cannot be returned to with back.
                                BatchDetailActivity.this.getActivity().finish();

                                BatchDetailActivity.this.startActivity(intent);
                            }
                        })
                        .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();

                alert.show();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Styles the header image and footer from the shared helper, using this screen's view ids.
        BatchActivityStyleHelper.setBatchReviewHeaderAndFooter(this, R.id.batch_detail_header_image, R.id.batch_answer_detail_layout);

        BatchActivityStyleHelper.setDeleteFloatingActionButtonColor(this, R.id.delete_floating_action);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow goes through onBackPressed, so it also restarts the list screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Gives the anonymous listeners a reference to the activity, since this inside them is the
     * listener.
     */
    private Activity getActivity()
    {
        return this;
    }

    private void setupRecyclerViewForBatchHeaderCards()
    {
        String itemId = getIntent().getStringExtra("BATCH_FILE_NAME");

        Realm realm = Realm.getDefaultInstance();

        // The first SaveBatch whose BatchName equals the extra is copied out as an unmanaged
        // object, so it and its answers outlive the realm.close() that follows.
        mItem = realm.copyFromRealm(realm.where(SaveBatch.class)
                .equalTo("BatchName", itemId)
                .findFirst());

        realm.close();

        final RecyclerView recyclerViewForBatchHeaders = (RecyclerView) findViewById(R.id.batch_answer_header_recycler_view);

        final LinearLayoutManager llm = new LinearLayoutManager(this);

        recyclerViewForBatchHeaders.setLayoutManager(llm);

        // Tells RecyclerView that its size does not depend on adapter contents, so it can skip
        // re-measuring.
        recyclerViewForBatchHeaders.setHasFixedSize(true);

        final BatchDetailsHeaderAdapter adapter = new BatchDetailsHeaderAdapter(mItem.getAnswers());

        recyclerViewForBatchHeaders.setAdapter(adapter);
    }

    @Override
    public void onBackPressed()
    {
        // Starts a new list screen instead of relying on the back stack, then lets
        // super.onBackPressed finish this one.
        Intent intent = new Intent(getActivity(), BatchListActivity.class);

        getActivity().finish();

        startActivity(intent);

        super.onBackPressed();
    }
}
