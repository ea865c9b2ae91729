/*
 * Runs the app's background sync when the platform sync framework calls this adapter.
 * onPerformSync first reads the stored SyncStatus from Realm and returns early if a sync is
 * running or started recently. Otherwise it requests auth details, and its callback starts a
 * Background SyncManager run followed by the SMSyncManager sync. A private helper appends a start
 * timestamp to a log file.
 */
package com.calvovio.backgroundSync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.eltatro.util.DateUtil;
import com.calvovio.define.Define;
import com.calvovio.smart.data.managers.SMSyncManager;
import com.calvovio.sync.Authenticator;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.models.SyncType;

import io.realm.Realm;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    // Global variables
    // Define a variable to contain a content resolver instance
    ContentResolver mContentResolver;
    /**
     * Kept so the auth callback can build SyncManager and SMSyncManager with the adapter's
     * context.
     */
    Context mContext;
    /**
     *
     * Set up the sync adapter
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        /*
         * If your app uses a content resolver, get an instance of it
         * from the incoming Context
         */
        super(context, autoInitialize);
        mContentResolver = context.getContentResolver();
        mContext = context;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {

        Realm realm = Realm.getDefaultInstance();

        // Only the first SyncStatus record is consulted; when none exists the sync is skipped.
        SyncStatus syncStatus = realm.where(SyncStatus.class).findFirst();
        Calendar currentCal = Calendar.getInstance();
        Calendar eventCal = Calendar.getInstance();
        if(syncStatus!=null) {
            // eventCal becomes the event time plus 10 minutes; without a status it stays at now,
            // and the null test below short-circuits before getStatus is reached.
            eventCal.setTime(syncStatus.getEventTime());
            eventCal.add(Calendar.MINUTE, 10);
        }
        Log.d("SMOLLAN", "Initializing background " + currentCal + " | " + eventCal + " | " + syncStatus + " | " + currentCal.after(eventCal));
        // Skips when a sync is InProgress or ProcessingData, or Initialising within 10 minutes of
        // its event; e.g. Initialising at 09:00 blocks a 09:05 run, but a 09:11 run proceeds.
        if(syncStatus == null || (!currentCal.after(eventCal) && syncStatus.getStatus().equals(SyncStatusType.Initialising)) || syncStatus.getStatus().equals(SyncStatusType.InProgress) || syncStatus.getStatus().equals(SyncStatusType.ProcessingData)) {
            realm.close();
            return;
        }
        Log.d("SMOLLAN", "Starting background sync...");
        try {
            Authenticator.getAuthDetail(getContext(), new FutureCallback<AuthDetailModel>() {
                @Override
                public void onCompleted(Exception e, AuthDetailModel result) {
                    Log.d("SMOLLAN", "Trying to create a new instance of SyncManager");
                    // The callback does not inspect e or result: it installs a new SyncManager
                    // instance, starts a Background sync, then starts the SMSyncManager sync.
                    SyncManager.setInstance(new SyncManager(mContext)).StartSync(SyncType.Background);
                    SMSyncManager.getInstance(mContext).startSMSync();
                }
            });
        } catch (Exception ex) {
            // error occured
            Log.wtf("SMOLLAN", "Failed to perform background sync with the following exception", ex);
        }
        // The callback uses no realm, so this instance can be closed once auth is requested.
        realm.close();


    }

    private void extractLogs() {

        // Creates AutoSyncLogs.txt if it is missing; a creation failure is only printed and the
        // write is still attempted.
        String cloudViewFolder = Define.APP_DATA_LOCATION;
        String cloudViewFilePath = cloudViewFolder + File.separatorChar + "AutoSyncLogs.txt";
        File theFile = new File(cloudViewFilePath);
        try {
            if (!theFile.exists())
                theFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // The true flag opens the file for appending, so each call adds a line after earlier
            // entries.
            fw = new FileWriter(theFile.getAbsoluteFile(), true);
            bw = new BufferedWriter(fw);

            String traceData = "\n Background Sync started at " + DateUtil.getDateString(new Date());

            bw.write(traceData);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null)
                    bw.close();
                if (fw != null)
                    fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
