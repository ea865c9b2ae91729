/*
 * Handles Firebase token-refresh callbacks. It stores each new non-empty token in the preferences
 * that FcmRegisterService uses, then queues a background job on the application's JobManager to
 * upload device details.
 */
package com.calvovio.inbox.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.calvovio.MyApplication;
import com.calvovio.sync.queuejobs.UploadDataQueueJob;

import org.whispersystems.jobqueue.JobManager;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Logging whether a token was received
        Log.d(TAG, "Refreshed token received: " + !TextUtils.isEmpty(refreshedToken));

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        // A null or empty token skips both the preference write and the upload job.
        if (!TextUtils.isEmpty(token)) {
            Log.d("MyFirebaseService","sendRegistrationToServer");

            if (!TextUtils.isEmpty(token)) {
                SharedPreferences sharedPref = getSharedPreferences(FcmRegisterService.NAME_PREFS_FCM, Context.MODE_PRIVATE);
                // Replaces any token saved earlier by FcmRegisterService under the same key.
                sharedPref.edit().putString(FcmRegisterService.KEY_TOKEN, token).apply();
            }

            // The job runs later on the application's shared queue, not inside this callback.
            JobManager queue = MyApplication.getJobManager();
            UploadDataQueueJob uploadDataQueueJob = new UploadDataQueueJob(getApplicationContext(), "uploadDeviceDetails",0,0);
            queue.add(uploadDataQueueJob);
        }
    }

}
