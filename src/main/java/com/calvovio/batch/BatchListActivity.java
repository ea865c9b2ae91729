/*
 * Lists every saved batch straight from Realm, offers one menu action that starts an upload sync,
 * and shows a colour-coded sync footer. As the sync screen, it receives status events in
 * ListenForStatusUpdates. That method chooses which footer parts are visible and the gradient to
 * use, and for a cancelled or non-error finished sync it posts RemoveSyncStatus to hide the footer
 * after 1.5 seconds. mRealm is opened in onCreate and closed in onDestroy, and the live results
 * behind the list need it open in between. When started with the delete message extra from a batch
 * screen, the screen shows that message in a snackbar.
 */
package com.calvovio.batch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.calvovio.MyApplication;
import com.calvovio.R;
import com.calvovio.batch.adapter.AnswerListAdapter;
import com.calvovio.batch.helper.BatchActivityStyleHelper;
import com.calvovio.data.AppData;
import com.calvovio.sync.ISyncScreen;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.events.UpdateStatusEvent;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.models.SyncType;
import com.calvovio.ui.menu.MenuObject;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.util.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

public class BatchListActivity extends AppCompatActivity implements ISyncScreen
{
    /**
     * Id given to the sync menu item. onPrepareOptionsMenu adds it with this id so checkAction can
     * match the tapped item.
     */
    public static final int MENU_UPLOAD = 1;
    /**
     * Start and end colours for a top-left to bottom-right footer gradient. ListenForStatusUpdates
     * uses green while a sync runs, orange for cancel or error, and blue otherwise.
     */
    final int[] greenColours = {0xFF66BB6A, 0xFF388E3C};
    final int[] redColours = {0xFFEF5350, 0xFFD32F2F};
    final int[] orangeColours = {0xFFFBC02D, 0xFFFBC02D};
    final int[] blueColours = {0xFF00AEEF, 0xFF303F9F};
    protected AnswerListAdapter adapter;
    protected Context mContext;
    protected MenuObject menuObject;
    /**
     * Set by addFooterView and cleared by removeFooterView, which does nothing unless this is
     * true.
     */
    protected boolean footerShowingInProject;
    protected Realm mRealm;
    protected MyApplication mMyApp;
    /**
     * The footer view, detached from the layout on the first addFooterView call and reused
     * afterwards. syncFooterParent keeps the parent it was taken from.
     */
    protected View syncFooterRef;
    private ViewGroup syncFooterParent;
    /**
     * Holds the last status received in ListenForStatusUpdates. Within this class RemoveSyncStatus
     * is only posted after this has been assigned.
     */
    private SyncStatus mSyncStatus;

    private MenuObject.MenuObjectItemDelegate menuClickListener = new MenuObject.MenuObjectItemDelegate()
    {
        @Override
        public void chooseMenu(MenuObject.MenuObjectItem menuItem)
        {
            String menuTitle = menuItem.getMenuTitle();

            Log.d("ITEM", "Menu Item chosen: " + menuTitle);

            // Each choice replaces the shared SyncManager with one bound to this screen. It then
            // records an in-progress status with the starting message before the upload starts.
            final SyncManager syncManager = SyncManager.setInstance(new SyncManager(mContext));
            syncManager.UpdateSyncStatus(SyncStatusType.InProgress, getApplicationContext().getString(R.string.sync_starting));
            syncManager.StartSync(SyncType.Upload);
        }
    };

    // Remove footer status
    public Runnable RemoveSyncStatus = new Runnable() {
        @Override
        public void run()
        {
            // The check is repeated when the delayed run fires. The footer is hidden only if the
            // latest status is still Complete or the sync is marked cancelled, so a sync that
            // began during the delay keeps its footer.
            if (mSyncStatus.getStatus()
                    .equals(SyncStatusType.Complete) ||
                    SyncManager.mSyncCancelled)
            {
                View footerView = findViewById(R.id.sync_status);

                if (footerView != null)
                {
                    footerView.setVisibility(View.INVISIBLE);
                    removeFooterView();
                }
            }
        }
    };

    //** We override the onCreate method to set the content view.
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Initialise the SyncManager instance
        SyncManager.setInstance(new SyncManager(this));

        mMyApp = (MyApplication) this.getApplicationContext();

        mContext = this;

        setContentView(R.layout.activity_batch_list);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Strip the menu items from the parent
        toolbar.getMenu().clear();

        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        final StyleInitializer styles = StyleInitializer.getInstance(this);

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(styles.getStyles()
                .get("PrimaryColor"))));

        // Set up the Sync Menu Item
        menuObject = new MenuObject();

        MenuObject.MenuObjectItem menuItem = new MenuObject.MenuObjectItem(mContext.getResources()
                .getString(R.string.menu_sync), menuClickListener, MENU_UPLOAD);

        menuObject.addMenuItem(menuItem);
        // Hands the one-item menu object to the main activity held by AppData.
        AppData.getInstance().mainActivity.setMenu(menuObject);

        mRealm = Realm.getDefaultInstance();

        mRealm.where(SaveBatch.class)
                .findAll();

        // Needs mRealm to be open, since the list is bound to live query results from it.
        setupRecyclerViewForBatchListCards();

        // Shows the deletion snackbar only when the launching intent carries the delete message
        // extra.
        setDeleteSnackBarMessage();

        BatchActivityStyleHelper.setBatchReviewHeaderAndFooter(this, R.id.batch_list_header_image, R.id.batch_answer_list_layout);

        RelativeLayout footerLayout = (RelativeLayout) findViewById(R.id.footer);
        RelativeLayout footerImageHolder = (RelativeLayout) footerLayout.findViewById(R.id.footer_image);

        Drawable footerImage = Utils.getFooterImage(mContext);

        footerImageHolder.setBackground(footerImage);

        // Get dimensions for scaling
        float screenWidth = Utils.GetScreenSize(mContext).x;
        float footerImageWidth = footerImage.getIntrinsicWidth();
        float footerImageHeight = footerImage.getIntrinsicHeight();

        float finalImageWidth = footerImageWidth;
        float finalImageHeight = footerImageHeight;

        // If image is too large, scale to fit
        if (footerImage.getIntrinsicWidth() > screenWidth)
        {
            float scaleFactor = screenWidth / (float) footerImage.getIntrinsicWidth();

            finalImageHeight = footerImageHeight * scaleFactor;

            finalImageWidth = screenWidth;
        }

        // Set the width and height of the image to be applied
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams((int) finalImageWidth, (int) finalImageHeight);

        // Pins the image to the bottom of its parent and centres it horizontally.
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        footerImageHolder.setLayoutParams(imageLayoutParams);

        // Reflect the current sync status so that a sync still running is shown
        reflectCurrentSyncStatus();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Registers this as the current activity. onPause and onDestroy clear that reference.
        mMyApp.setCurrentActivity(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onPause()
    {
        mMyApp.clearReferences(this);

        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        mMyApp.clearReferences(this);

        // Closing mRealm invalidates the RealmResults behind the adapter, so nothing may touch the
        // list after this.
        mRealm.close();

        super.onDestroy();
    }

    // Reflect the current state of the Sync
    private void reflectCurrentSyncStatus()
    {
        SyncStatus currentSyncStatus;

        // Get the current sync status
        Realm realmStatusCheck = Realm.getDefaultInstance();

        // The sync status is stored as a single row with Id 1. If that row is missing the result
        // is null and nothing is shown.
        currentSyncStatus = realmStatusCheck.where(SyncStatus.class)
                .equalTo("Id", 1)
                .findFirst();

        // Only make footer visible if sync is running, not if it is complete, cancelled or errored
        if (currentSyncStatus != null &&
                !currentSyncStatus.getStatus()
                        .equals(SyncStatusType.Complete) &&
                !SyncManager.mSyncCancelled &&
                !currentSyncStatus.getStatus()
                        .equals(SyncStatusType.Error))
        {
            // Re-sends the stored status through SyncManager so the footer is rebuilt for a sync
            // that is still running.
            SyncManager.getInstance(this)
                    .UpdateSyncStatus(currentSyncStatus.getStatus(), currentSyncStatus.getStatusMessage());
        }

        // The managed status object is only read before this close, because reading it afterwards
        // would fail.
        realmStatusCheck.close();
    }

    // When we press the back button, close this screen
    @Override
    public void onBackPressed()
    {
        // finish() and super.onBackPressed() both close this screen, with no replacement screen
        // started.
        finish();

        super.onBackPressed();
    }

    // Prepare the menu options for viewing
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        boolean result = true;

        // The menu is cleared and rebuilt on each call, so items are not duplicated. Returning
        // false when menuObject is null or empty keeps the menu from being shown.
        menu.clear();

        if (menuObject == null || menuObject.menuList.size() == 0)
        {
            result = false;
        }
        else
        {
            for (int i = 0; i < menuObject.menuList.size(); i++)
            {
                MenuObject.MenuObjectItem menuObj = menuObject.menuList.get(i);
                // Every item goes in group 0 with order 0, using the id and title kept in
                // menuObject.
                menu.add(0, menuObj.getMenuID(), 0, menuObj.getMenuTitle());
            }
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // If menuObject recognises the id as one of its items, it handles the tap and the event is
        // consumed here.
        boolean isAction = menuObject.checkAction(item.getItemId());

        if (isAction)
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public Activity getActivity()
    {
        return this;
    }

    private void setDeleteSnackBarMessage()
    {
        Intent intent = getIntent();

        if (intent != null)
        {
            if (intent.hasExtra("BATCH_FILE_DELETE_MESSAGE"))
            {
                String deleteMessage = intent.getStringExtra("BATCH_FILE_DELETE_MESSAGE");

                // The snackbar is attached to the coordinator layout. Its "Action" button has no
                // listener, so tapping it only dismisses the bar.
                Snackbar.make(findViewById(R.id.batch_list_coordinator_layout), deleteMessage, Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        }
    }

    private void setupRecyclerViewForBatchListCards()
    {
        // findAll returns live results, so the list follows later inserts and deletes while mRealm
        // stays open.
        RealmResults<SaveBatch> saveBatches = mRealm.where(SaveBatch.class)
                .findAll();

        final RealmRecyclerView recyclerViewForBatchHeaders = (RealmRecyclerView) findViewById(R.id.batch_answer_list_recycler_view);
        adapter = new AnswerListAdapter(this, saveBatches, true, false);
        recyclerViewForBatchHeaders.setAdapter(adapter);
    }

    @Override
    public void keepScreenOn()
    {
        // runOnUiThread lets this and allowScreenToTurnOff be called from any thread, because
        // window flags must be changed on the UI thread.
        runOnUiThread(new Runnable() {
            public void run()
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @Override
    public void allowScreenToTurnOff()
    {
        runOnUiThread(new Runnable() {
            public void run()
            {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @Override
    public void ListenForStatusUpdates(UpdateStatusEvent event)
    {
        SyncStatus syncStatus = event.getSyncStatus();

        // If the status view is not in the current layout, findViewById returns null and the event
        // is ignored.
        RelativeLayout syncWrapper = (RelativeLayout) findViewById(R.id.sync_status);

        if (syncStatus != null && syncWrapper != null)
        {
            GradientDrawable gd;

            mSyncStatus = syncStatus;

            // Cancellation is checked first, so it overrides whatever status type the event
            // carries.
            if (SyncManager.mSyncCancelled)
            {
                findViewById(R.id.sync_status)
                        .setVisibility(View.VISIBLE);
                findViewById(R.id.sync_status_indicator)
                        .setVisibility(View.GONE);
                findViewById(R.id.cancel_sync_button)
                        .setVisibility(View.GONE);
                findViewById(R.id.status_heading_start_sync)
                        .setVisibility(View.GONE);

                gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, orangeColours);

                // The Handler is created on the UI thread, so RemoveSyncStatus runs there 1500 ms
                // later.
                Handler handler = new Handler();

                handler.postDelayed(RemoveSyncStatus, 1500);

                syncWrapper.setBackground(gd);

                TextView syncStatusMessage = (TextView) findViewById(R.id.status_heading);

                syncStatusMessage.setText(R.string.sync_cancelled);
            }
            else if (syncStatus.getStatus()
                    .equals(SyncStatusType.InProgress) || syncStatus.getStatus()
                    .equals(SyncStatusType.ProcessingData))
            {
                findViewById(R.id.sync_status)
                        .setVisibility(View.VISIBLE);
                findViewById(R.id.sync_status_indicator)
                        .setVisibility(View.VISIBLE);
                findViewById(R.id.status_heading_start_sync)
                        .setVisibility(View.GONE);

                gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, greenColours);

                syncWrapper.setBackground(gd);

                // If we are just trying to connect, don't show the cancel button
                if (syncStatus.getStatusMessage()
                        .equalsIgnoreCase(getApplicationContext().getString(R.string.trying_to_connect)))
                {
                    findViewById(R.id.cancel_sync_button)
                            .setVisibility(View.GONE);
                }
                else // show it
                {
                    findViewById(R.id.cancel_sync_button)
                            .setVisibility(View.VISIBLE);

                    Button button = (Button) findViewById(R.id.cancel_sync_button);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // Cancels through SyncManager using the application context.
                            SyncManager.CancelSync(getApplicationContext(), false, false);
                        }
                    });
                }
            }
            // Errors keep the status visible in orange
            else if (syncStatus.getStatus()
                    .equals(SyncStatusType.Error) && !SyncManager.mSyncCancelled)
            {

                findViewById(R.id.sync_status)
                        .setVisibility(View.VISIBLE);
                findViewById(R.id.sync_status_indicator)
                        .setVisibility(View.GONE);
                findViewById(R.id.cancel_sync_button)
                        .setVisibility(View.GONE);
                findViewById(R.id.status_heading_start_sync)
                        .setVisibility(View.GONE);

                gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, orangeColours);

                syncWrapper.setBackground(gd);

            }
            else // complete
            {
                findViewById(R.id.sync_status)
                        .setVisibility(View.VISIBLE);
                findViewById(R.id.sync_status_indicator)
                        .setVisibility(View.GONE);
                findViewById(R.id.cancel_sync_button)
                        .setVisibility(View.GONE);
                findViewById(R.id.status_heading_start_sync)
                        .setVisibility(View.GONE);

                gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, blueColours);

                Handler handler = new Handler();

                handler.postDelayed(RemoveSyncStatus, 1500);
            }

            // A cancelled sync keeps its own background and message
            if (!SyncManager.mSyncCancelled)
            {
                syncWrapper.setBackground(gd);

                TextView syncStatusMessage = (TextView) findViewById(R.id.status_heading);

                syncStatusMessage.setText(syncStatus.getStatusMessage());
            }
        }

    }

    @Override
    public void addFooterView()
    {
        // Any attached copy is detached first, because adding a view that still has a parent
        // throws IllegalStateException.
        removeFooterView();

        footerShowingInProject = true;

        // On the first call only, the footer is taken out of the layout and kept. Later calls
        // reuse that same view and parent.
        if (syncFooterRef == null)
        {
            View footerView = findViewById(R.id.footer);

            syncFooterParent = (ViewGroup) footerView.getParent();
            syncFooterParent.removeView(footerView);

            // Hide the image ref, we don't want to show it here
            footerView.findViewById(R.id.footer_image)
                    .setVisibility(View.INVISIBLE);

            syncFooterRef = footerView;
        }

        // The footer is re-added at the bottom of its original parent, filling the parent in both
        // directions.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        syncFooterParent.addView(syncFooterRef, lp);
    }

    @Override
    public void removeFooterView()
    {
        // Acts only while the footer is marked as showing. It tolerates the view already being
        // detached by checking for a null parent.
        if (footerShowingInProject && syncFooterRef != null)
        {
            ViewGroup footerParent = (ViewGroup) syncFooterRef.getParent();

            if (footerParent != null)
            {
                footerParent.removeView(syncFooterRef);
            }

            footerShowingInProject = false;
        }
    }
}
