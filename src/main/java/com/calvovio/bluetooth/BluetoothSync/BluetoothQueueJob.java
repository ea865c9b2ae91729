/*
 * A persistent queue job that uploads one beacon event map as a JSON POST to the stored API. The
 * constructor copies the API URL, token and user id from the first AuthDetailModel in Realm, so
 * that record must exist then or reading it throws a NullPointerException. The queue runs the job
 * only when its network requirement is met. onRun adds the user and device ids to the map and
 * sends it through SyncAuthenticationHelper.
 */
package com.calvovio.bluetooth.BluetoothSync;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.calvovio.data.AppData;
import com.calvovio.sync.SyncAuthenticationHelper;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.ui.baseform.FormDataHelper;

import io.realm.Realm;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.whispersystems.jobqueue.Job;
import org.whispersystems.jobqueue.JobParameters;
import org.whispersystems.jobqueue.requirements.NetworkRequirement;

public class BluetoothQueueJob extends Job {
    private HashMap<String, String> mJobDetails;
    private final Context mContext;
    private String mApiURL;
    private String mToken;
    private String mUserId;

    public static String BEACON_AUTH = "accounts/signin";
    public static String BEACON_POST = "beacon/";

    public BluetoothQueueJob(HashMap<String, String> jobInfo, Context context) {
        // Sets three retries and a network requirement. Each attempt waits until the network
        // requirement is met.
        super(JobParameters.newBuilder()
                .withRequirement(new NetworkRequirement(context))
                .withRetryCount(3)
                .create());

        mJobDetails = jobInfo;
        mContext = context;

        // The Realm instance is closed in finally, even when the auth lookup fails.
        Realm realm = Realm.getDefaultInstance();
        try {
            AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
            mApiURL = auth.getApiUrl();
            mToken = auth.getToken();
            mUserId = Long.toString(auth.getUserId());
        } finally {
            realm.close();
        }
    }

    @Override
    public void onAdded() {
        Log.d("BEACON_JOB", "Added new beacon job with parameters:");
        Log.d("BEACON_JOB", mJobDetails.toString());
    }

    @Override
    public void onRun() throws Exception {
        Log.d("BEACON_JOB", "Running beacon job");
        // Failures are passed to FormDataHelper.setError and rethrown as a checked exception, which
        // the job queue retries; a RuntimeException would end the queue's consumer thread instead.
        try {
            postBeaconBatch(mToken, mUserId);
        }catch (Exception e){
            FormDataHelper.setError(e, "Error posting beacon batch");
            throw new Exception(e);
        }
    }

    @Override
    public void onCanceled() {

    }

    @Override
    public boolean onShouldRetry(Exception exception) {
      // Allows a retry after any exception as long as getRetryCount() reports a positive value.
      return this.getRetryCount() > 0;

    }

    public String postBeaconBatch(String authToken, String userId){
        String result = null;
        try {
            // The URL is plain concatenation, so mApiURL must end with a slash. For example, a
            // base ending in /api/ gives /api/beacon/.
            URL postURL = new URL(mApiURL + BEACON_POST);
            HttpURLConnection connection =
                    (HttpURLConnection)postURL.openConnection();
            connection.setRequestMethod("POST");
            // Both timeouts are 60000 ms, which is 60 seconds.
            connection.setReadTimeout(60000);
            connection.setConnectTimeout(60000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept","application/json");
            // Uses the token captured at construction, so a queued job keeps sending the token
            // that was stored when it was created.
            connection.setRequestProperty("Authorization", "Bearer " + authToken);


            // These keys go into mJobDetails itself, so a retried run overwrites them with the
            // same values.
            mJobDetails.put("UserAccountId", userId);
            // Reads ANDROID_ID through the main activity held by AppData, so that reference must
            // be set when the job runs.
            String androidID = Settings.Secure.getString
                    (AppData.getInstance().mainActivity.getContentResolver(),Settings.Secure.ANDROID_ID);
            // The device id is ANDROID_ID, manufacturer and model joined with no separator.
            mJobDetails.put("MobileDeviceId", androidID + Build.MANUFACTURER + Build.MODEL);

            result = SyncAuthenticationHelper.sendPostRequest(connection, mJobDetails);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // Null when the URL is malformed, which is only printed; an IOException is rethrown.
        return result;
    }
}
