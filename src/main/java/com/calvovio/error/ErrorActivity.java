/*
 * Shows the stored error logs for one project in a live Realm-backed list and mirrors sync
 * progress in a coloured status bar. onCreate reads the project from the "ProjectId" intent extra,
 * styles the toolbar, header and footer, and replays any unfinished sync status through
 * SyncManager. It then opens a Realm that the list adapter reads from until onDestroy closes it.
 * The ISyncScreen methods recolour the status bar, toggle keep-screen-on and detach or reattach
 * the footer, and mSyncStatus carries the latest status to the delayed RemoveSyncStatus runnable.
 */
package com.calvovio.error;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import com.calvovio.sync.ISyncScreen;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.events.UpdateStatusEvent;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.ui.menu.MenuObject;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.util.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

public class ErrorActivity extends AppCompatActivity implements ISyncScreen {

    protected ErrorListAdapter adapter;

    /**
     * Footer view, detached from the layout on the first addFooterView call and reused by later
     * calls; null until then.
     */
    protected View syncFooterRef;

    /**
     * Parent the footer was first removed from, and where addFooterView puts it back.
     */
    private ViewGroup syncFooterParent;

    /**
     * Held open for the whole activity lifetime because the adapter's live results read from it;
     * closed in onDestroy.
     */
    private Realm errorLogRealm;

    /**
     * Latest status from ListenForStatusUpdates, read later by RemoveSyncStatus; that runnable is
     * only posted after this field has been set.
     */
    private SyncStatus mSyncStatus;

    // Gradient colours for the sync status bar background
    final int[] greenColours = {0xFF66BB6A, 0xFF388E3C};
    final int[] redColours = {0xFFEF5350, 0xFFD32F2F};
    /**
     * Both stops are equal, so the cancelled and error states get a flat colour rather than a
     * gradient.
     */
    final int[] orangeColours = {0xFFFBC02D, 0xFFFBC02D};
    final int[] blueColours = {0xFF00AEEF, 0xFF303F9F};

    /**
     * True while addFooterView has the footer attached; it keeps removeFooterView from removing a
     * view that is not in the layout.
     */
    protected boolean footerShowingInProject;

    private Context mContext;

    /**
     * Stays 0 when the intent has no "ProjectId" extra, so the error-log query then matches logs
     * stored with ProjectId 0.
     */
    private int ProjectId;
    private String ProjectName;

    protected MyApplication mMyApp;
    protected MenuObject menuObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Installs a SyncManager built for this activity before reflectCurrentSyncStatus fetches
        // it through getInstance.
        SyncManager.setInstance(new SyncManager(this));

        mMyApp = (MyApplication)this.getApplicationContext();

        mContext = this;

        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("ProjectId")) {

            Realm realm = Realm.getDefaultInstance();

            Project project = realm.where(Project.class).equalTo("Id", intent.getIntExtra("ProjectId", 0)).findFirst();

            // The values are copied into fields because Realm objects cannot be read after their
            // Realm is closed two lines below.
            ProjectId = project.getId();
            ProjectName = project.getName();

            realm.close();
        }

        setContentView(R.layout.activity_error_log);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // With the menu cleared, the Up arrow enabled below is the only toolbar action, and
        // onOptionsItemSelected treats it as back.
        toolbar.getMenu().clear();

        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        // StyleInitializer is the helper class which helps in picking up necessary styling details whenever it's needed.
        StyleInitializer styles = StyleInitializer.getInstance(this);

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor"))));

        // Sizes the header image and sets the list's bottom margin, and does this before the
        // footer image below is sized.
        ErrorActivityStyleHelper.setErrorLogHeaderAndFooter(this, R.id.error_log_header_image, R.id.error_log_list_layout);

        RelativeLayout footer = (RelativeLayout) findViewById(R.id.footer);
        RelativeLayout footerImageHolder = (RelativeLayout) footer.findViewById(R.id.footer_image);
        Drawable footerImage = Utils.getFooterImage(getApplicationContext());
        footerImageHolder.setBackground(footerImage);

        // Scale the footer image down to the screen width if it is wider
        float screenWidth = Utils.GetScreenSize(getApplicationContext()).x;
        float footerHeight = footerImage.getIntrinsicHeight();
        float footerWidth = footerImage.getIntrinsicWidth();
        if(footerImage.getIntrinsicWidth() > screenWidth){
            // Example: a 1440x300 image on a 1080-wide screen gives a scale of 0.75, so it becomes
            // 1080x225; narrower images keep their intrinsic size.
            float footerHeightScale = screenWidth/footerImage.getIntrinsicWidth();
            footerHeight = footerImage.getIntrinsicHeight() * footerHeightScale;
            footerWidth = screenWidth;
        }
        // The int casts drop fractions; the image is pinned to the bottom centre of the footer.
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams((int)(footerWidth), (int)(footerHeight));
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        footerImageHolder.setLayoutParams(imageLayoutParams);

        // Runs after setContentView because the status bar views must exist before a replayed
        // status is drawn.
        reflectCurrentSyncStatus();

        setupRecyclerViewForErrorLogs();
    }

    private void setupRecyclerViewForErrorLogs() {

        errorLogRealm = Realm.getDefaultInstance();

        // Live results filtered by project; because the adapter is created with automaticUpdate
        // true, logs added later for this project appear in the list.
        RealmResults<ErrorLog> errorLogs = errorLogRealm.where(ErrorLog.class).equalTo("ProjectId", ProjectId).findAll();

        RealmRecyclerView recyclerViewForErrorLogs = (RealmRecyclerView) findViewById(R.id.error_log_list_recycler_view);

        adapter = new ErrorListAdapter(this, errorLogs, true, false);

        recyclerViewForErrorLogs.setAdapter(adapter);
    }

    /**
     * Reads the single SyncStatus row with Id 1 and, only while a sync is still running (not
     * Complete, not Error, not cancelled), sends its status and message back through SyncManager
     * so the bar shows the ongoing state.
     */
    private void reflectCurrentSyncStatus() {

        Realm realmStatusCheck = Realm.getDefaultInstance();

        SyncStatus syncStatus = realmStatusCheck.where(SyncStatus.class).equalTo("Id", 1).findFirst();

        if(syncStatus != null &&
                !syncStatus.getStatus().equals(SyncStatusType.Complete) &&
                !SyncManager.mSyncCancelled &&
                !syncStatus.getStatus().equals(SyncStatusType.Error))
            SyncManager.getInstance(this).UpdateSyncStatus(syncStatus.getStatus(), syncStatus.getStatusMessage());

        // Nothing from syncStatus is used after this point, so the temporary Realm can be closed.
        realmStatusCheck.close();

    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection, including the Up arrow, behaves exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void keepScreenOn() {

        // Window flags are changed on the UI thread because this method can be called from any
        // thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @Override
    public void allowScreenToTurnOff() {

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @Override
    public void ListenForStatusUpdates(UpdateStatusEvent event) {

        SyncStatus syncStatus = event.getSyncStatus();
        RelativeLayout syncWrapper = (RelativeLayout)findViewById(R.id.sync_status);
        if(syncStatus != null && syncWrapper != null){

            mSyncStatus = syncStatus;
            android.graphics.drawable.GradientDrawable gd;
            // The cancelled flag is checked first, so it overrides whatever status the event
            // carries.
            if(SyncManager.mSyncCancelled){
                findViewById(R.id.sync_status).setVisibility(View.VISIBLE);
                findViewById(R.id.sync_status_indicator).setVisibility(View.GONE);
                findViewById(R.id.cancel_sync_button).setVisibility(View.GONE);
                findViewById(R.id.status_heading_start_sync).setVisibility(View.GONE);
                gd = new android.graphics.drawable.GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        orangeColours);

                // The Handler posts to the calling thread's Looper; RemoveSyncStatus runs after
                // 1500 ms.
                Handler handler = new Handler();
                handler.postDelayed(RemoveSyncStatus, 1500);
                syncWrapper.setBackground(gd);
                TextView syncStatusMessage = (TextView)findViewById(R.id.status_heading);
                syncStatusMessage.setText(R.string.sync_cancelled);

            } else if (syncStatus.getStatus().equals(SyncStatusType.InProgress) || syncStatus.getStatus().equals(SyncStatusType.ProcessingData)) {

                findViewById(R.id.sync_status).setVisibility(View.VISIBLE);
                findViewById(R.id.sync_status_indicator).setVisibility(View.VISIBLE);
                findViewById(R.id.status_heading_start_sync).setVisibility(View.GONE);
                gd = new android.graphics.drawable.GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        greenColours);
                syncWrapper.setBackground(gd);

                // The cancel button is hidden while the message equals trying_to_connect, ignoring
                // case.
                if (syncStatus.getStatusMessage().equalsIgnoreCase(getApplicationContext().getString(R.string.trying_to_connect))) {
                    findViewById(R.id.cancel_sync_button).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.cancel_sync_button).setVisibility(View.VISIBLE);
                    Button button = (Button) findViewById(R.id.cancel_sync_button);

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SyncManager.CancelSync(getApplicationContext(), false, false);

                        }
                    });

                }
            }else if(syncStatus.getStatus().equals(SyncStatusType.Error) && !SyncManager.mSyncCancelled){
                findViewById(R.id.sync_status).setVisibility(View.VISIBLE);
                findViewById(R.id.sync_status_indicator).setVisibility(View.GONE);
                findViewById(R.id.cancel_sync_button).setVisibility(View.GONE);
                findViewById(R.id.status_heading_start_sync).setVisibility(View.GONE);
                gd = new android.graphics.drawable.GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        orangeColours);
                syncWrapper.setBackground(gd);

            } else {
                // Covers Complete and any other status type not handled above.
                findViewById(R.id.sync_status).setVisibility(View.VISIBLE);
                findViewById(R.id.sync_status_indicator).setVisibility(View.GONE);
                findViewById(R.id.cancel_sync_button).setVisibility(View.GONE);
                findViewById(R.id.status_heading_start_sync).setVisibility(View.GONE);
                gd = new android.graphics.drawable.GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        blueColours);

                Handler handler = new Handler();
                handler.postDelayed(RemoveSyncStatus, 1500);

            }
            // This step sets the background and the event's message for every branch except
            // cancellation, which already set its own fixed text.
            if(!SyncManager.mSyncCancelled) {
                syncWrapper.setBackground(gd);
                TextView syncStatusMessage = (TextView)findViewById(R.id.status_heading);
                syncStatusMessage.setText(syncStatus.getStatusMessage());
            }
        }
    }

    @Override
    public void addFooterView() {

        // Close any existing one
        removeFooterView();

        footerShowingInProject = true;

        if(syncFooterRef == null) {
            View footerView = findViewById(R.id.footer);
            syncFooterParent = (ViewGroup) footerView.getParent();
            syncFooterParent.removeView(footerView);
            View footerImage = footerView.findViewById(R.id.footer_image);
            footerImage.setVisibility(View.INVISIBLE);
            syncFooterRef = footerView;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        syncFooterParent.addView(syncFooterRef, layoutParams);

    }

    @Override
    public void removeFooterView() {

        // Both checks are needed: before the first add there is no cached view, and after a
        // removal it has no parent to remove it from.
        if(footerShowingInProject && syncFooterRef != null) {
            ViewGroup parent = (ViewGroup)syncFooterRef.getParent();
            parent.removeView(syncFooterRef);
            footerShowingInProject = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as current; onPause and onDestroy clear it again.
        mMyApp.setCurrentActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        mMyApp.clearReferences(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMyApp.clearReferences(this);
        // Closed here, not in onPause, because the adapter's results stay bound to this Realm
        // while the activity exists.
        errorLogRealm.close();
        super.onDestroy();
    }

    // Removes sync status if sync is complete or cancelled
    public Runnable RemoveSyncStatus = new Runnable() {
        @Override
        public void run() {

            if (mSyncStatus.getStatus().equals(SyncStatusType.Complete) || SyncManager.mSyncCancelled) {
                View footerView = findViewById(R.id.sync_status);
                if (footerView != null) {
                    footerView.setVisibility(View.INVISIBLE);
                    removeFooterView();
                }
            }
        }
    };
}
