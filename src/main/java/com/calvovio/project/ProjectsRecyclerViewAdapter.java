/*
 * Binds each Realm Project to a card in the project list, showing its name, description, icon,
 * time-based and staging labels, download percentage and a status badge. onCreateRealmViewHolder
 * inflates the card, and ViewHolder looks up its child views once. onBindRealmViewHolder fills
 * them in order: it resets the click state, asks checkTimeBased whether a time-based project is
 * locked, then picks one status branch from the download status. Ready and error cards get a click
 * handler that either shows an attendance alert or posts a ProjectSelectedEvent on the default
 * EventBus. applyTint and SetIconForButton prepare the drawables.
 */
package com.calvovio.project;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatro.util.StringUtil;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.project.lookup.TimeBasedProjectStatus;
import com.calvovio.smart.ui.dialogs.SMAlertDialog;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SyncStatusType;

import io.realm.Realm;
import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

import org.greenrobot.eventbus.EventBus;

public class ProjectsRecyclerViewAdapter extends RealmBasedRecyclerViewAdapter<Project, ProjectsRecyclerViewAdapter.ViewHolder> {

    /**
     * Used to load colors, drawables and strings for the status badge.
     */
    private Context mContext;

    public ProjectsRecyclerViewAdapter(Context context,
                                       RealmResults<Project> realmResults,
                                       boolean automaticUpdate,
                                       boolean animateIdType,
                                       String animateExtraColumnName) {
        // The Realm results and the auto-update and animation options go unchanged to the base
        // adapter, which supplies the inflater and the realmResults used below.
        super(context, realmResults, automaticUpdate, animateIdType, animateExtraColumnName);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateRealmViewHolder(ViewGroup viewGroup, int viewType) {
        // Each row is the item_project layout, and its root must be a CardView for the cast.
        View v = inflater.inflate(R.layout.item_project, viewGroup, false);
        return new ViewHolder((CardView) v);
    }

    @Override
    public void onBindRealmViewHolder(ViewHolder viewHolder, final int position) {
        // The position indexes directly into the live Realm results.
        final Project project = realmResults.get(position);
        viewHolder.projectName.setText(project.getName());
        viewHolder.projectDesc.setText(project.getDescription());
        if(!StringUtil.isNullorEmpty(project.getIcon()))
        {
            // The icon is set only when the project names one. Otherwise the image is cleared.
            viewHolder.projectIcon.setImageDrawable(SetIconForButton(viewHolder.CardContainer,project.getIcon()));

        }
        else
        {
            viewHolder.projectIcon.setImageDrawable(null);
        }

        // Show the timed label only for time based projects.
        if (project.isTimeBased()) {
            viewHolder.projectTimed.setVisibility(View.VISIBLE);
        } else {
            viewHolder.projectTimed.setVisibility(View.GONE);
        }

        // Hide staging version button, if live.
        if (!project.isLiveVersion()) {
            viewHolder.projectStagingVersion.setVisibility(View.VISIBLE);
        } else {
            viewHolder.projectStagingVersion.setVisibility(View.GONE);
        }

        // Set the percentage and hide it, if download has not started.
        if(SyncManager.mSyncCancelled || project.getTotalDLRowCount() == 0 || project.getDLRowsProcessed() == 0 ) {
            viewHolder.projectPercentage.setVisibility(View.GONE);
        } else {
            // Integer division truncates: 45 of 200 rows gives 4500 / 200 = 22, shown as "22%".
            int percentageComplete = ((project.getDLRowsProcessed() * 100) / (project.getTotalDLRowCount()));
            if(percentageComplete != 100) {
                viewHolder.projectPercentage.setText(percentageComplete + "%");
                viewHolder.projectPercentage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.projectPercentage.setVisibility(View.GONE);
            }
        }

        // Set status and any other cards relating to a project.
        viewHolder.CardContainer.setOnClickListener(null);
        // Holders are reused for other rows, so the listener and clickable flag left by an earlier
        // binding are cleared first; only the ready and error branches attach a new listener,
        // which makes the card clickable again.
        viewHolder.CardContainer.setClickable(false);
        // Runs before the status branches; they may then repaint the background it sets.
        boolean isTimeBasedAndLocked = checkTimeBased(viewHolder, project);

        // With no download status, the badge views keep whatever the holder showed before.
        if(project == null || project.getDownloadStatus() == null) {
            // do nothing
        } else if(project.getDownloadStatus().equals(SyncStatusType.Complete) && !isTimeBasedAndLocked ) {
            //--------------------------------------------
            // If project complete, and not locked, then
            // make clickable and attach background.
            //--------------------------------------------
            int tintColor = ContextCompat.getColor(mContext, R.color.colorSuccess);
            viewHolder.projectStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.status_label_success));
            viewHolder.projectStatusIcon.setImageDrawable(applyTint(ContextCompat.getDrawable(mContext,
                    R.drawable.ic_done_black_48dp), tintColor));
            viewHolder.projectStatusText.setTextColor(tintColor);
            viewHolder.projectStatusText.setText(mContext.getResources().getString(R.string.project_status_ready));
            // Only a ready, unlocked card gets the white background; the other branches use grey.
            viewHolder.CardContainer.setCardBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.CardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The attendance check reads the app's shared database helper each time the
                    // card is tapped.
                    PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
                    final SMAlertDialog sDialog = new SMAlertDialog(getContext());

                    // If attendance was already marked and needs no snap, tell the user
                    // and go back to the main menu; otherwise open the project.
                    if (pdbh.tableExists("SMAttendance")) {
                        // The user id comes from the first AuthDetailModel stored in the default
                        // Realm.
                        Realm mRealm = Realm.getDefaultInstance();
                        AuthDetailModel auth = mRealm.where(AuthDetailModel.class).findFirst();
                        String mUserAccountId = Long.toString(auth.getUserId());
                        // Looks up what attendance, if any, this user marked today for this
                        // project.
                        String attendanceMarked = pdbh.getAttendanceMarked(pdbh.getCurrentDate(), mUserAccountId, true, String.valueOf(project.getId()));
                        // Starts true, so the project opens unless the lookup below says no snap
                        // is needed.
                        boolean isSnapRequireForAttendance = true;

                        // The snap check runs only when a per-project table exists and something
                        // was marked; for project 42 the table name is "TYPE_42".
                        if (pdbh.tableExists("TYPE_" + String.valueOf(project.getId())) && !TextUtils.isEmpty(attendanceMarked)) {
                            isSnapRequireForAttendance = pdbh.isSnapRequireForAttendance(attendanceMarked, "TYPE_" + String.valueOf(project.getId()));
                        }

                        if (!isSnapRequireForAttendance) {
                            // Confirming closes the dialog and returns to the main menu instead of
                            // opening the project.
                            sDialog
                                    .setTitleText("Alert!")
                                    .setContentText("You have marked " + attendanceMarked + " as attendance!")
                                    .setConfirmText("OK")
                                    .setCancelText(null)
                                    .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                                        @Override
                                        public void onClick(SMAlertDialog sweetAlertDialog) {
                                            sDialog.dismiss();
                                            AppData.getInstance().mainActivity.cleanupFormToGoToMainMenu();
                                        }
                                    }).setCancelClickListener(null).show();
                        } else {
                            // The name is read back from the tapped card's TextView, which was set
                            // from the project name when bound.
                            TextView projectName = (TextView) v.findViewById(R.id.text_project_name);
                            // Listeners subscribed on the default EventBus receive the choice with
                            // the project's current status and id.
                            EventBus.getDefault().post(new ProjectSelectedEvent(projectName.getText().toString(), project.getDownloadStatus(),project.getId()));
                        }

                    } else {

                        // Without the attendance table, a tap always opens the project.
                        TextView projectName = (TextView) v.findViewById(R.id.text_project_name);
                        EventBus.getDefault().post(new ProjectSelectedEvent(projectName.getText().toString(), project.getDownloadStatus(),project.getId()));
                    }
                }
            });

        } else if(isTimeBasedAndLocked || project.getDownloadStatus().equals(SyncStatusType.InProgress)) {
            //---------------------------------------------
            // Else, if the project is locked or downloading
            // make not clickable and attach background.
            //---------------------------------------------
            int tintColor = ContextCompat.getColor(mContext, R.color.colorBusy);
            // Reached for any locked project with a status, even a complete one, because the first
            // branch excludes locked projects.
            viewHolder.projectStatus.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.status_label_busy));

            // When a project is both locked and downloading, the lock icon and locked text take
            // priority over the sync icon.
            int icon = android.R.drawable.stat_notify_sync;
            if (isTimeBasedAndLocked)
                icon = android.R.drawable.ic_lock_idle_lock;

            viewHolder.projectStatusIcon
                    .setImageDrawable(this.applyTint(ContextCompat
                            .getDrawable(mContext, icon),
                            tintColor));
            viewHolder.projectStatusText.setTextColor(tintColor);

            int textResId = isTimeBasedAndLocked ? R.string.project_status_locked : R.string.project_status_updating;
            viewHolder.projectStatusText.setText(mContext.getResources()
                    .getString(textResId));
            // No listener is attached, so the card stays non-clickable from the reset above.
            viewHolder.CardContainer.setCardBackgroundColor(Color.parseColor("#dddddd"));

        } else if(project.getDownloadStatus().equals(SyncStatusType.Cancelled)) {
            //--------------------------------------------
            // If project download was cancelled, show
            // the cancelled status and background.
            //--------------------------------------------
            int tintColor = ContextCompat.getColor(mContext, R.color.colorBusy);
            // A cancelled download gets the busy badge with an error icon and no click handler.
            viewHolder.projectStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.status_label_busy));
            viewHolder.projectStatusIcon.setImageDrawable(applyTint(ContextCompat.getDrawable(mContext,
                    android.R.drawable.stat_notify_error), tintColor));
            viewHolder.projectStatusText.setTextColor(tintColor);
            viewHolder.projectStatusText.setText(mContext.getResources().getString(R.string.project_status_cancelled));
            viewHolder.CardContainer.setCardBackgroundColor(Color.parseColor("#dddddd"));

        } else if(project.getDownloadStatus().equals(SyncStatusType.Error)) {
            //--------------------------------------------
            // If project download failed, show the error
            // status and keep the card clickable.
            //--------------------------------------------
            int tintColor = ContextCompat.getColor(mContext, R.color.colorError);
            // Only unlocked projects reach this branch, since locked ones are taken by the branch
            // above.
            viewHolder.projectStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.status_label_error));
            viewHolder.projectStatusIcon.setImageDrawable(applyTint(ContextCompat.getDrawable(mContext,
                    android.R.drawable.stat_notify_error), tintColor));
            viewHolder.projectStatusText.setTextColor(tintColor);
            viewHolder.projectStatusText.setText(mContext.getResources().getString(R.string.project_status_error));
            viewHolder.CardContainer.setCardBackgroundColor(Color.parseColor("#dddddd"));
            // Uses the same attendance flow as the ready card, so a failed project can still be
            // opened and the event carries the Error status.
            viewHolder.CardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
                    final SMAlertDialog sDialog = new SMAlertDialog(getContext());

                    // If attendance was already marked and needs no snap, tell the user
                    // and go back to the main menu; otherwise open the project.
                    if (pdbh.tableExists("SMAttendance")) {
                        Realm mRealm = Realm.getDefaultInstance();
                        AuthDetailModel auth = mRealm.where(AuthDetailModel.class).findFirst();
                        String mUserAccountId = Long.toString(auth.getUserId());
                        String attendanceMarked = pdbh.getAttendanceMarked(pdbh.getCurrentDate(), mUserAccountId, true, String.valueOf(project.getId()));
                        boolean isSnapRequireForAttendance = true;

                        if (pdbh.tableExists("TYPE_" + String.valueOf(project.getId())) && !TextUtils.isEmpty(attendanceMarked)) {
                            isSnapRequireForAttendance = pdbh.isSnapRequireForAttendance(attendanceMarked, "TYPE_" + String.valueOf(project.getId()));
                        }

                        if (!isSnapRequireForAttendance) {
                            sDialog
                                    .setTitleText("Alert!")
                                    .setContentText("You have marked " + attendanceMarked + " as attendance!")
                                    .setConfirmText("OK")
                                    .setCancelText(null)
                                    .setConfirmClickListener(new SMAlertDialog.OnClickListener() {
                                        @Override
                                        public void onClick(SMAlertDialog sweetAlertDialog) {
                                            sDialog.dismiss();
                                            AppData.getInstance().mainActivity.cleanupFormToGoToMainMenu();
                                        }
                                    }).setCancelClickListener(null).show();
                        } else {
                            TextView projectName = (TextView) v.findViewById(R.id.text_project_name);
                            // As in the ready branch, subscribers get the name from the card.
                            EventBus.getDefault().post(new ProjectSelectedEvent(projectName.getText().toString(), project.getDownloadStatus(),project.getId()));
                        }

                    } else {

                        TextView projectName = (TextView) v.findViewById(R.id.text_project_name);
                        EventBus.getDefault().post(new ProjectSelectedEvent(projectName.getText().toString(), project.getDownloadStatus(),project.getId()));
                    }
                }
            });
        }
    }

    // Check to see if project is locked and set status.
    private boolean checkTimeBased(ViewHolder viewHolder, Project project) {
        // Only the three finished states of a time-based project lock the card; any other status
        // leaves it open.
        boolean isLocked = false;
        // The status is looked up by project id each time the row is bound.
        TimeBasedProjectStatus projectStatus = TimeBasedProjectHelper.getTimeBasedProjectStatus(project.getId(), mContext);
        boolean projectStoppedEarly = projectStatus == TimeBasedProjectStatus.project_was_stopped_early ? true : false;
        boolean projectCompletedSuccessfully = projectStatus == TimeBasedProjectStatus.project_completed_successfully ? true : false;

        if (projectStatus == TimeBasedProjectStatus.project_timed_out || projectStoppedEarly || projectCompletedSuccessfully) {
            viewHolder.CardContainer.setCardBackgroundColor(Color.parseColor("#dddddd"));
            // Greys and disables the card here; the bind then sends every locked project with a
            // known status to the locked branch.
            viewHolder.CardContainer.setClickable(false);

            isLocked = true;
        }

        return isLocked;
    }

    /*The icons added to the Projects table for "Icon" field has name with extension like ABC.png
    This method will strip the extension at end so it will be ABC. It will then be used to map the
    ABC.png name to your actual resource drawable
     */
    private Drawable SetIconForButton(View view, String Icon) {
        // "ABC.png" maps to "drawable/ABC", and "ABC.v2.png" is also cut at the first dot. A name
        // without a dot is used whole.
        int dot = Icon.indexOf(".");
        String uri = "drawable/" + (dot < 0 ? Icon : Icon.substring(0, dot));
        // getIdentifier returns 0 when no drawable has that name, and no image is returned then.
        int imageResource = view.getResources().getIdentifier(uri, null, AppData.getInstance().mainActivity.getPackageName());
        if (imageResource == 0) {
            return null;
        }
        // The drawable is loaded through the adapter's context once the id has been resolved.
        return ContextCompat.getDrawable(mContext, imageResource);
    }


    /*The apply tint method that is used to get the templated icons that we have on projects
    * and colour them based on the states
    */
    private Drawable applyTint(Drawable icon, int tintColor) {

        // Splits out the 0–255 channels; dividing by 0xffff instead of 0x10000 still truncates to
        // the channel value, for example 0x4C0000 / 0xffff gives 76 (0x4C), and 0xAF00 / 0xff
        // gives 175 (0xAF).
        int rInt = (tintColor & 0xff0000) / 0xffff;
        int gInt = (tintColor & 0x00ff00) / 0xff;
        int bInt = (tintColor & 0x0000ff);

        float r = (float) rInt;
        float g = (float) gInt;
        float b = (float) bInt;

        // Each color row zeroes the source channels and adds the tint as a 0–255 offset, while the
        // alpha row keeps the source alpha, so the icon becomes a solid tint shape; the tint's own
        // alpha is ignored.
        float[] colorTransform = {
                0, 0, 0, 0, r,
                0, 0, 0, 0, g,
                0, 0, 0, 0, b,
                0, 0, 0, 1.0f, 0};

        ColorFilter colorFilter = new ColorMatrixColorFilter(colorTransform);
        // The filter is set on the drawable that was passed in, and that same object is returned.
        icon.setColorFilter(colorFilter);
        return icon;

    }

    /**
     * Holds the card and its child views from item_project, found once when the holder is created
     * so binding avoids repeated lookups.
     */
    public class ViewHolder extends RealmViewHolder {
        public CardView CardContainer;
        public TextView projectName;
        public TextView projectDesc;
        public ImageView projectIcon;
        public ImageView projectStatusIcon;
        public TextView projectStatusText;
        public LinearLayout projectStatus;
        public LinearLayout projectTimed;
        public LinearLayout projectStagingVersion;
        public TextView projectPercentage;

        public ViewHolder(CardView container) {
            super(container);
            // The card itself is kept so that each bind can change its background, clickable state
            // and click listener.
            this.CardContainer = container;
            this.projectName = (TextView) container.findViewById(R.id.text_project_name);
            this.projectDesc = (TextView) container.findViewById(R.id.text_project_description);
            this.projectIcon = (ImageView) container.findViewById(R.id.project_icon);
            this.projectStatusIcon = (ImageView) container.findViewById(R.id.project_status_icon);
            this.projectStatusText = (TextView) container.findViewById(R.id.project_status_text);
            this.projectStatus = (LinearLayout) container.findViewById(R.id.project_status);
            this.projectTimed = (LinearLayout) container.findViewById(R.id.project_time_based_status);
            this.projectStagingVersion = (LinearLayout) container.findViewById(R.id.project_staging_version_status);
            this.projectPercentage = (TextView) container.findViewById(R.id.project_percentage);
        }
    }
}
