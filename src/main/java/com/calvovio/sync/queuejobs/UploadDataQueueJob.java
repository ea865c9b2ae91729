/*
 * Queued background job that, once a network is available, either posts this device's details to
 * the sync server or uploads one named batch: first its image files to a storage provider, then
 * the batch record itself. onRun picks the path by batch name. The literal "uploadDeviceDetails"
 * selects the device path, and any other name is treated as a batch. Both server calls first fetch
 * auth details asynchronously through Authenticator, then send a JSON body with Ion in
 * SyncManager.IonGroup using a bearer token. Failures go to SyncManager.SendExceptionEvent, and a
 * failed batch post sets the stored SaveBatch status to Error.
 */
package com.calvovio.sync.queuejobs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.device.DeviceInfo;
import com.calvovio.storage.StorageProviderFactory;
import com.calvovio.sync.Authenticator;
import com.calvovio.sync.SyncManager;
import com.calvovio.sync.SyncUploadManager;
import com.calvovio.sync.events.BatchUploadEvent;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.BatchStatusType;
import com.calvovio.sync.models.Image;
import com.calvovio.sync.models.SaveBatch;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.SettingDetailModel;
import com.calvovio.sync.models.SyncInfoResponse;
import com.calvovio.sync.models.SyncStatusType;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.whispersystems.jobqueue.Job;
import org.whispersystems.jobqueue.JobParameters;
import org.whispersystems.jobqueue.requirements.NetworkRequirement;

/**
 * Each instance carries everything needed to run later from the queue: the batch name, project,
 * sync location and a Context for preferences, resources and Ion.
 */
public class UploadDataQueueJob extends Job {

    /**
     * Either a SaveBatch/Image batch name or the sentinel "uploadDeviceDetails", which onRun
     * compares exactly.
     */
    private final String mBatchName;
    private int mProjectId;
    private Context mContext;
    /**
     * Copied onto the batch copy before it is serialized, so the server receives the location
     * chosen when the job was queued rather than the stored one.
     */
    private int mSyncLocationId;

    public UploadDataQueueJob(Context mContext, String batchName, int projectId, int syncLocationId) {
        // The network requirement holds the job until connectivity exists; the retry count of 3
        // only matters if onShouldRetry allows retries.
        super(JobParameters.newBuilder()
                .withRequirement(new NetworkRequirement(mContext))
                .withRetryCount(3)
                .create());
        this.mContext = mContext;
        mBatchName = batchName;
        mProjectId = projectId;
        mSyncLocationId = syncLocationId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Exception {
        // The static cancel flag is read once at start, so cancelling after this point does not
        // stop uploads already under way.
        if (!SyncManager.mSyncCancelled) {
            if ("uploadDeviceDetails".equals(mBatchName)) {
                uploadDeviceDetails();
            } else {
                // The batch record is posted only when uploadImages returns true, which needs
                // every file upload to succeed and no image to be unrecoverable.
                if (uploadImages()) {
                    uploadBatches();
                }
            }
        }
    }

    @Override
    public boolean onShouldRetry(Exception e) {
        // Returns false for every exception, so a failure thrown from onRun is not rerun by the
        // queue.
        return false;
    }

    @Override
    public void onCanceled() {

    }

    /**
     * Uploads each Image row of this batch that has a path and returns whether all uploads
     * succeeded; a missing file that cannot be rebuilt aborts the whole method with false.
     */
    private boolean uploadImages() {
        boolean allSuccess = true;
        Realm realm = Realm.getDefaultInstance();
        AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
        // Derives the storage container from the database name. For example, "Plexice_Main-01"
        // lowercases to "plexice_main-01", loses the "plexice_" prefix to give "main-01", and then
        // loses every non-alphanumeric character to give "main01". A null name becomes "null".
        final String containerName = String.valueOf(auth.getDatabaseName()).toLowerCase().replace("plexice_", "").replaceAll("[^A-Za-z0-9]", "");
        Setting storageSetting = realm.where(Setting.class).equalTo("SettingName", "StorageProvider").findFirst();
        String storageProvider;
        // With no StorageProvider setting stored, uploads default to the "Azure" provider.
        if (storageSetting == null) {
            storageProvider = "Azure";
        } else {
            storageProvider = storageSetting.getSettingValue();
        }
        List<Image> imageList = realm.where(Image.class).equalTo("BatchName", mBatchName).findAll();
        for (Image image : imageList) {
            // Rows without a path are skipped and do not count as failures.
            if (TextUtils.isEmpty(image.getImagePath())) continue;
            File file = new File(image.getImagePath());
            if (!file.exists()) {
                // The missing-file check reads the snap from the Image row, but the bytes actually
                // written below come from the database helper, looked up by path.
                if(image.getImageSnap()==null) {
                    Exception e = new Exception();
                    SyncManager.SendExceptionEvent(e, "images/upload", "", mProjectId, mContext);
                    realm.close();
                    return false;
                }
                // Restore the missing image file from the stored snapshot before uploading
                PlexiceDBHelper pdbh = AppData.getInstance().dbHelper;
                String path = image.getImagePath();
                // The stored snapshot is Base64 text; it is decoded to image bytes, decoded to a
                // Bitmap and re-encoded as JPEG at quality 100 to the original path.
                byte[] snapbytes = pdbh.getImageSnap(path);
                try {
                    FileOutputStream stream = new FileOutputStream(path);
                    byte[] decodedString = Base64.decode(snapbytes, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    decodedByte.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    boolean uploaded = StorageProviderFactory.uploadFile(file, containerName, mProjectId, mBatchName, storageProvider);
                    if (!uploaded) {
                        allSuccess = false;
                    }
                } else {
                    Exception e = new Exception();
                    SyncManager.SendExceptionEvent(e, "images/upload", "", mProjectId, mContext);
                    realm.close();
                    return false;
                }
                // Skips the normal upload below so a restored file is not uploaded twice.
                continue;
            }
            // A failed upload clears allSuccess, but the loop continues so the remaining images
            // are still attempted.
            boolean uploaded = StorageProviderFactory.uploadFile(file, containerName, mProjectId, mBatchName, storageProvider);
            if (!uploaded) {
                allSuccess = false;
            }
        }
        realm.close();
        return allSuccess;
    }

    /**
     * Posts the batch record to sync/saveData once the auth callback supplies the API URL and
     * token; success and failure are handled asynchronously in Ion's callback.
     */
    private void uploadBatches() {
        try {
            Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {
                @Override
                public void onCompleted(Exception e, AuthDetailModel authDetailModel) {
                    Realm realm = Realm.getDefaultInstance();
                    SaveBatch tmpBatch = realm.where(SaveBatch.class).equalTo("BatchName", mBatchName).findFirst();
                    if (tmpBatch != null) {
                        // copyFromRealm gives a detached object, so the Realm can be closed and
                        // the fields changed below without a write transaction; none of these
                        // changes are saved to the database.
                        SaveBatch saveBatch = realm.copyFromRealm(tmpBatch);
                        realm.close();
                        saveBatch.setSyncLocationId(mSyncLocationId);
                        Date now = new Date();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(now);
                        // The pattern gives local time with a numeric zone offset without a colon,
                        // such as +0100, and Locale.ENGLISH keeps the digits ASCII.
                        final DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
                        saveBatch.setUploadDateTime(df2.format(cal.getTime()));
                        // The images were already sent to storage by uploadImages, so an empty
                        // list keeps them out of the JSON body.
                        saveBatch.setImages(new RealmList<Image>());
                        Gson gson = new Gson();
                        String jsonInString = gson.toJson(saveBatch);
                        final JsonParser parser = new JsonParser();
                        final JsonObject jsonObject = parser.parse(jsonInString).getAsJsonObject();
                        Ion.with(mContext)
                                .load(authDetailModel.getApiUrl() + "sync/saveData")
                                .setTimeout(60 * 1000)
                                .setHeader("Authorization", "Bearer " + authDetailModel.getToken())
                                .setHeader("Accept-Encoding", "gzip,deflate")
                                .setJsonObjectBody(jsonObject)
                                .group(SyncManager.IonGroup)
                                .as(new TypeToken<Response>() {
                                })
                                .withResponse()
                                .setCallback(new FutureCallback<Response<Response>>() {
                                    @Override
                                    public void onCompleted(Exception e, Response<Response> result) {
                                        // Success needs all three: a response object, HTTP 200,
                                        // and no exception. Any other outcome marks the batch as
                                        // Error.
                                        if (result != null && result.getHeaders().code() == 200 && e == null) {
                                            SyncManager.getInstance(mContext).UpdateSyncStatus(SyncStatusType.InProgress, "Uploading " + mBatchName);
                                            BatchUploadEvent event = new BatchUploadEvent();
                                            event.setProjectId(mProjectId);
                                            event.setBatchName(mBatchName);
                                            SyncUploadManager.getInstance(mContext).updateUploadProgress(event);
                                        } else {
                                            setBatchFailed(mBatchName);
                                            SyncManager.SendExceptionEvent(e, "batches/upload", "", mProjectId, mContext);
                                        }
                                    }
                                });
                    }
                }
            });
        } catch (Exception e) {
            // This catches only exceptions thrown while the requests are being set up; errors
            // inside the asynchronous callbacks are not caught here.
            e.printStackTrace();
            setBatchFailed(mBatchName);
            SyncManager.SendExceptionEvent(e, "batches/upload", "", mProjectId, mContext);
        }
    }

    /**
     * Opens its own Realm and runs a write transaction, so it can be called from callback threads;
     * an unknown batch name changes nothing.
     */
    private void setBatchFailed(final String batchName) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                SaveBatch saveBatch = realm.where(SaveBatch.class).equalTo("BatchName", batchName).findFirst();
                if (saveBatch != null) {
                    saveBatch.setStatus(BatchStatusType.Error);
                }
            }
        });
        realm.close();
    }

    /**
     * Builds a JSON description of the device and posts it to sync/devicedetails, recording the
     * FCM token as sent when the server answers 200.
     */
    private void uploadDeviceDetails() {
        // The FCM token may be null if none has been stored, and it is then sent as a JSON null.
        String mFcmRegId = mContext.getSharedPreferences("fcm-preferences", Context.MODE_PRIVATE).getString("fcm_token", null);
        Realm realm = Realm.getDefaultInstance();
        try {
            DeviceInfo deviceInfo = new DeviceInfo(mContext);
            final JsonObject deviceInfoJson = new JsonObject();
            AuthDetailModel model = realm.where(AuthDetailModel.class).equalTo("Id", 1).findFirst();

            //Fetch lock device status from deviceIdentifier setting
            //If the device is locked, pass the IMEI only when it matches the registered identifier
            Realm realm1 = Realm.getDefaultInstance();
            SettingDetailModel settingDetailToDelete = realm1.where(SettingDetailModel.class).findFirst();
            realm1.close();
            // DeviceIdentifier rules: a null IMEI sends the string "null"; on a locked device the
            // IMEI is sent only when it equals the registered identifier, and otherwise the
            // property is left out; an unlocked device always sends its IMEI.
            if (deviceInfo.getDeviceIMEI() != null) {
                if (settingDetailToDelete.isLockDevice()) {
                    if (new DeviceInfo(mContext).getDeviceIMEI().equals(settingDetailToDelete.getDeviceIdentifier())) {
                        deviceInfoJson.addProperty("DeviceIdentifier", deviceInfo.getDeviceIMEI());
                    }
                } else {
                    deviceInfoJson.addProperty("DeviceIdentifier", deviceInfo.getDeviceIMEI());
                }
            } else {
                deviceInfoJson.addProperty("DeviceIdentifier", "null");
            }

            deviceInfoJson.addProperty("SimCardNumber", deviceInfo.getSimCardNumber());
            deviceInfoJson.addProperty("DeviceManufacturer", deviceInfo.getDeviceManufacturer());
            deviceInfoJson.addProperty("ApplicationVersion", deviceInfo.getApplicationVersion());
            deviceInfoJson.addProperty("APIKey", mContext.getResources().getString(R.string.google_fcm_api_key));
            deviceInfoJson.addProperty("DeviceTokenID", mFcmRegId);
            deviceInfoJson.addProperty("OS", "Android");
            // Packs extra diagnostics into one pipe-delimited string; the last three parts have no
            // labels, so their order is the only way to tell them apart.
            deviceInfoJson.addProperty("DeviceInfo", "api level - " + deviceInfo.getOSVersion()
                    + "|model - " + deviceInfo.getModel()
                    + "|network type - " + deviceInfo.getNetworkType()
                    + "|network operator - " + deviceInfo.getNetworkOperatot()
                    + "|network conn - " + deviceInfo.getNetworkConnection() + "|"
                    + deviceInfo.getGoogleServiceStatus() + "|"
                    + deviceInfo.getBluetoothStatus() + "|"
                    + deviceInfo.getGPSStatus());

            Log.d("SYNC", "syncing Token");
            // Closed before the asynchronous call because the callback does not use this Realm;
            // the catch block closes it if an exception comes first.
            realm.close();
            Authenticator.getAuthDetail(mContext, new FutureCallback<AuthDetailModel>() {
                @Override
                public void onCompleted(Exception e, AuthDetailModel authDetailModel) {
                    Ion.with(mContext)
                            .load(authDetailModel.getApiUrl() + "sync/devicedetails")
                            .setTimeout(60 * 1000)
                            .setHeader("Authorization", "Bearer " + authDetailModel.getToken())
                            .setHeader("Accept-Encoding", "gzip,deflate")
                            .setJsonObjectBody(deviceInfoJson)
                            .group(SyncManager.IonGroup)
                            .as(new TypeToken<SyncInfoResponse>() {
                            })
                            .withResponse()
                            .setCallback(new FutureCallback<Response<SyncInfoResponse>>() {
                                @Override
                                public void onCompleted(Exception e, Response<SyncInfoResponse> result) {
                                    if (result != null && result.getHeaders().code() == 200 && e == null) {
                                        // The token is read again when the callback runs, so
                                        // fcm_pre_token stores the current token, which can differ
                                        // from the one sent if it changed while the request was in
                                        // flight.
                                        String mFcmRegId = mContext.getSharedPreferences("fcm-preferences", Context.MODE_PRIVATE).getString("fcm_token", null);
                                        Log.d("SYNC", "synced Token");
                                        SharedPreferences preferences = mContext.getSharedPreferences("fcm-preferences", Context.MODE_PRIVATE);
                                        preferences.edit().putString("fcm_pre_token", mFcmRegId).apply();
                                    } else {
                                        Log.d("SYNC", " not synced Token : ");
                                    }
                                }
                            });
                }
            });
        } catch (Exception e) {
            // Project id 0 is used because device details are not tied to a project.
            SyncManager.SendExceptionEvent(e, "devicedetails/upload", "", 0, mContext);
            realm.close();
        }
    }

}
