package com.calvovio;

import android.app.Activity;
import android.app.Application;

import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.sync.ISyncScreen;
import com.calvovio.util.Utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.whispersystems.jobqueue.JobManager;
import org.whispersystems.jobqueue.requirements.NetworkRequirementProvider;

/**
 * The Application: sets up Realm, the app folders, the database helper and the job manager, and
 * keeps the screen that shows sync progress.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static JobManager jobManager;

    private ISyncScreen mCurrentActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);

        registerActivityLifecycleCallbacks(new MyLifecycleHandler());

        Define.APP_DATA_LOCATION = Utils.getApplicationPath(this) + "/";
        Utils.checkAndCreateDirectories();
        AppData.getInstance().dbHelper = new PlexiceDBHelper(this);

        initializeJobManager();
    }

    public ISyncScreen getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(ISyncScreen currentActivity) {
        mCurrentActivity = currentActivity;
    }

    /** Forgets the current screen only when it is the one given. */
    public void clearReferences(Activity activity) {
        if (mCurrentActivity != null && mCurrentActivity.equals(activity)) {
            mCurrentActivity = null;
        }
    }

    public static JobManager getJobManager() {
        return jobManager;
    }

    /** Builds the job manager once; jobs with a network requirement wait for a connection. */
    public static synchronized void initializeJobManager() {
        if (jobManager == null && instance != null) {
            jobManager = JobManager.newBuilder(instance)
                    .withName("PlexiceJobManager")
                    .withRequirementProviders(new NetworkRequirementProvider(instance))
                    .build();
        }
    }
}
