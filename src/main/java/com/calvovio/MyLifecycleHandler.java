/*
 * Counts activity lifecycle transitions and uses them to act on the sync recorded in the Realm
 * SyncStatus row with Id 1. A resume during a running Background sync posts a progress check for
 * one project to SyncManager on the main activity's UI thread. Once the app seems to have left the
 * foreground, a running sync is cancelled. The pause path spares Background syncs and the stop
 * path does not check the sync type. Each callback opens and closes its own Realm instance.
 */
package com.calvovio;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.calvovio.data.AppData;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.events.ProjectElementCompleteEvent;
import com.calvovio.sync.models.Project;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.models.SyncType;

import io.realm.Realm;

import java.util.List;

public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * The counters only grow: resumed <= paused means no activity is resumed now, and started <=
     * stopped means none is started.
     */
    private int resumed;
    private int paused;
    private int started;
    private int stopped;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;

        Realm realm = Realm.getDefaultInstance();
        SyncStatus p = realm.where(SyncStatus.class).equalTo("Id",1).findFirst();

        // A sync is running when its status is Initialising, InProgress or ProcessingData, and
        // only a Background sync triggers the refresh.
        if (p != null && (p.getStatus() == SyncStatusType.Initialising || p.getStatus() == SyncStatusType.InProgress || p.getStatus() == SyncStatusType.ProcessingData) && SyncManager.getSyncType() != null && SyncManager.getSyncType().equals(SyncType.Background)) {

            List<Project> projects = realm.where(Project.class).findAll();
            // Because of the break below, only the first non-null project is used, even when no
            // main activity exists to post to.
            for (Project project : projects) {
                if (project != null){
                    if (AppData.getInstance().mainActivity != null) {
                        AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProjectElementCompleteEvent projectElementCompleteEvent = new ProjectElementCompleteEvent();
                                projectElementCompleteEvent.setComponentId("0");
                                projectElementCompleteEvent.setComponentType("check-progress");
                                projectElementCompleteEvent.setProjectId(project.getId());
                                // SyncManager receives a synthetic element-complete event with
                                // component id "0" and type "check-progress" for this project.
                                SyncManager.getInstance(activity).updateSyncProgress(projectElementCompleteEvent);
                            }
                        });
                    }
                    break;
                }
            }
        }

        realm.close();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++paused;

        // The app's next activity resumes only after this pause, so the counters are compared a
        // moment later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Realm realm = Realm.getDefaultInstance();
                SyncStatus p = realm.where(SyncStatus.class).equalTo("Id",1).findFirst();

                // Example: with resumed=3 and paused=2, a switch between activities makes paused 3
                // and resumed 4 within 500 ms, so nothing happens. Leaving the app stays at 3
                // against 3 and cancels a non-Background sync.
                if (resumed <= paused && p != null && (p.getStatus() == SyncStatusType.Initialising || p.getStatus() == SyncStatusType.InProgress || p.getStatus() == SyncStatusType.ProcessingData) && (SyncManager.getSyncType() == null || !SyncManager.getSyncType().equals(SyncType.Background))) {
                    SyncManager.CancelSync(activity,false,false);
                }

                realm.close();
            }
        }, 500);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;

        Realm realm = Realm.getDefaultInstance();
        SyncStatus p = realm.where(SyncStatus.class).equalTo("Id",1).findFirst();

        // This check runs at once, not after a delay, and it cancels Background syncs too.
        if (started <= stopped && p != null && (p.getStatus() == SyncStatusType.Initialising || p.getStatus() == SyncStatusType.InProgress || p.getStatus() == SyncStatusType.ProcessingData)) {
            SyncManager.CancelSync(activity,false,false);
        }

        realm.close();
    }
}
