/*
 * Signs the user in against the server and keeps a cached auth record in Realm up to date.
 * getAuthDetail is the entry point: it reads the stored AuthDetailModel and SettingDetailModel and
 * sorts the session into Valid, Expired or New by the stored token expiry. It then either hands
 * back the cached record or posts credentials built by GetAuthDetails through Authenticate. A
 * successful login is stored with an eight-hour expiry and may drop the cached settings row.
 * Settings are then downloaded, the device lock is checked, and the session switches to an
 * impersonated user's token when impersonation is on. Results reach the caller through its
 * FutureCallback, or else through a blocking dialog or an UpdateStoredPasswordEvent posted on the
 * EventBus.
 */
package com.calvovio.sync;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.eltatro.util.StringUtil;
import com.calvovio.MyApplication;
import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.backgroundSync.SyncHelper;
import com.calvovio.device.DeviceInfo;
import com.calvovio.impersonate.helper.ImpersonationHelper;
import com.calvovio.impersonate.model.ImpersonateUserDetail;
import com.calvovio.login.LoginActivity;
import com.calvovio.login.Server;
import com.calvovio.login.UpdatePasswordActivity;
import com.calvovio.sync.events.UpdateStoredPasswordEvent;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.AuthStatus;
import com.calvovio.sync.models.AuthenticationStatus;
import com.calvovio.sync.models.Setting;
import com.calvovio.sync.models.SettingDetailModel;
import com.calvovio.sync.models.SyncStatus;
import com.calvovio.sync.models.SyncStatusType;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.sync.queuejobs.UploadDataQueueJob;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.whispersystems.jobqueue.JobManager;

/**
 * Instances exist only to carry a Context into Authenticate; every other method is static and
 * opens and closes its own default Realm instance for each step.
 */
public class Authenticator {
    private Context mContext;

    /**
     * Wall-clock milliseconds at which the latest login, settings or impersonation request was
     * started; being static, it is shared across all instances and overwritten by each new
     * request.
     */
    private static long start;

    public Authenticator(Context context) {
        mContext = context;

    }


    /**
     * Sends the JSON body to the auth endpoint, which is apiUrl with "accounts/authMobile"
     * appended, so apiUrl must end with a separator. Gzip or deflate replies are accepted, the
     * timeout is 60000 ms (60 s), and the reply is parsed as AuthDetailModel. The Response wrapper
     * is passed on, so the callback can see the HTTP status code as well as the parsed result.
     */
    private void Authenticate(String apiUrl, JsonObject requestBody,
                              FutureCallback<Response<AuthDetailModel>> callback) {
        Ion.with(mContext).
                load(apiUrl + "accounts/authMobile").setTimeout(60000).
                setHeader("Accept-Encoding", "gzip,deflate").
                setJsonObjectBody(requestBody).
                as(new TypeToken<AuthDetailModel>() {
                }).withResponse().
                setCallback(callback);
    }

    /**
     * Precondition: a New session needs a Server row with Id 1, and New or Expired sessions need a
     * UserCredentials row with Id 1 for GetAuthDetails. The Realm opened here is closed in the
     * finally block before any asynchronous reply arrives, so each record handed to the callback
     * is either a detached copy or a fresh server object.
     */
    public static void getAuthDetail(final Context context, final FutureCallback<AuthDetailModel> callback) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        final AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
        SettingDetailModel settingDetail = realm.where(SettingDetailModel.class).findFirst();
        try {
            Date tokenDate = new Date();
            if (auth != null) {
                // The same pattern with a numeric zone such as +0100 is used when
                // getTokenLifeTimeHrsFromNow writes the expiry, so stored values parse back here.
                DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
                // An empty expiry leaves tokenDate at the moment it was created, which is not
                // after the later now below, so such a record cannot count as Valid.
                if (!StringUtil.isNullorEmpty(auth.getTokenValid()))
                    tokenDate = df2.parse(auth.getTokenValid());
            }
            String serverUrl = "";
            String lastSyncDate = "";
            String lastSettingModifiedDate = "";
            AuthStatus authStatus = AuthStatus.New;

            // Valid needs an auth record with an API URL, a cached settings row and an expiry
            // still in the future; no network call is made on this path.
            if (auth != null && auth.getApiUrl() != null && settingDetail != null && tokenDate.after(new Date())) {
                authStatus = AuthStatus.Valid;
                // Device Lock implementation
                if (isDeviceLocked(context)) {
                    // When the device is locked, this path shows the dialog and returns without
                    // invoking the callback.
                    showDeviceLockedMessage(context);
                    return;
                } else {
                    //Check if User is impersonating
                    if (ImpersonationHelper.isImpersonationActive(context) && ImpersonationHelper.isImpersonatingFistTime(context)) {
                        // Only the first impersonated run triggers the impersonation request here;
                        // afterwards the cached record already holds the impersonation token saved
                        // by impersonateUser.
                        ImpersonateUserDetail impersonateUserDetail = ImpersonationHelper.getCurrentImpersonationDetail(context);
                        impersonateUser(impersonateUserDetail.getUserAccountId(), context, callback);
                    } else {
                        // copyFromRealm detaches the record, because the Realm it came from is
                        // closed in the finally block right after this call.
                        callback.onCompleted(null, realm.copyFromRealm(auth));
                    }
                }
            } else if (auth != null && auth.getApiUrl() != null && settingDetail != null && tokenDate.before(new Date())) {
                // An expired session keeps the stored API URL and both sync dates, so the new
                // login record written below continues from the same sync point.
                authStatus = AuthStatus.Expired;
                serverUrl = auth.getApiUrl();
                lastSyncDate = auth.getLastSyncDate();
                lastSettingModifiedDate = auth.getLastSettingModifiedDate();
                try {
                    Log.d("SYNC", "Token Expired after " + tokenDate + " | " + new Date().toString() + "lastSyncDate : " + lastSyncDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (auth == null || auth.getApiUrl() == null || settingDetail == null) {
                // A fresh login reads its endpoint from the Server row with Id 1, and both sync
                // dates stay empty.
                authStatus = AuthStatus.New;
                Server server = realm.where(Server.class).
                        equalTo("Id", 1).findFirst();
                serverUrl = server.getURL();
            }

            // Final copies are needed so the anonymous callback below can capture these values.
            final AuthStatus localAuthStatus = authStatus;
            final String finalLastSyncDate = lastSyncDate;
            final String finalLastSettingModifiedDate = lastSettingModifiedDate;
            if (localAuthStatus == AuthStatus.New || localAuthStatus == AuthStatus.Expired) {
                // Only New and Expired sessions reach the network; a Valid session was already
                // answered above.
                start = System.currentTimeMillis();
                FutureCallback<Response<AuthDetailModel>> authcallback = new FutureCallback<Response<AuthDetailModel>>() {
                    @Override
                    public void onCompleted(Exception e, Response<AuthDetailModel> serverResponse) {
                        try {
                            // Success needs a response, HTTP 200 and no transport exception;
                            // anything else goes to the error branch below.
                            if (serverResponse != null && serverResponse.getHeaders().code() == 200 && serverResponse.getException() == null) {
                                final AuthDetailModel serverAuthDetail = serverResponse.getResult();
                                // For a first login an unknown user is not an error: the server's
                                // record is passed back as the result, so the caller can read its
                                // authentication status.
                                if (localAuthStatus == AuthStatus.New && serverAuthDetail != null && !serverAuthDetail.isAuthenticated() && serverAuthDetail.getAuthenticationStatus().equals(String.valueOf(AuthenticationStatus.UserNotFound.getValue()))) {
                                    callback.onCompleted(null, serverAuthDetail);
                                    return;
                                } else if (serverAuthDetail != null && serverAuthDetail.isAuthenticated()) {
                                    Realm realm = Realm.getDefaultInstance();
                                    // Registers the background sync account, using the server's
                                    // sync interval in minutes.
                                    SyncHelper.createSyncAccount(
                                            context,
                                            serverAuthDetail.getSyncTimeInMinutes()
                                    );

                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            // The server's record gets an expiry eight hours from
                                            // now and takes the previously stored sync dates. For
                                            // example, a login at 10:00 with offset +0100 stores
                                            // an expiry of 18:00 with +0100, and the next
                                            // getAuthDetail after 18:00 sees Expired.
                                            serverAuthDetail.setTokenValid(getTokenLifeTimeHrsFromNow());
                                            serverAuthDetail.setLastSyncDate(finalLastSyncDate);
                                            serverAuthDetail.setLastSettingModifiedDate(finalLastSettingModifiedDate);
                                            realm.copyToRealmOrUpdate(serverAuthDetail);
                                        }
                                    });
                                    realm.close();
                                    // The style singleton is rebuilt after the new record is
                                    // saved, so it is built from the freshly stored login.
                                    StyleInitializer.setInstance(new StyleInitializer(), context);

                                    // Only a LoggedIn status goes on to the settings download;
                                    // PasswordExpired is handled after this block, and other
                                    // statuses fall through to the generic error.
                                    if (serverAuthDetail.getAuthenticationStatus().equals(String.valueOf(AuthenticationStatus.LoggedIn.getValue()))) {
                                        Date lastServerSettingModifiedDate = null;
                                        Date lastSettingModifiedDate = null;
                                        // Server timestamps end in a literal Z and are parsed as
                                        // UTC; a value that fails to parse is treated like a
                                        // missing one.
                                        if (!StringUtil.isNullorEmptyString(serverAuthDetail.getLastServerSettingModifiedDate())) {
                                            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                                            df2.setTimeZone(TimeZone.getTimeZone("UTC"));
                                            try {
                                                lastServerSettingModifiedDate = df2.parse(serverAuthDetail.getLastServerSettingModifiedDate());
                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                                lastServerSettingModifiedDate = null;
                                            }
                                        }
                                        // This value was set just above from the stored record, so
                                        // it is the device's own last settings date, not the
                                        // server's.
                                        if (!StringUtil.isNullorEmptyString(serverAuthDetail.getLastSettingModifiedDate())) {
                                            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                                            df2.setTimeZone(TimeZone.getTimeZone("UTC"));
                                            try {
                                                lastSettingModifiedDate = df2.parse(serverAuthDetail.getLastSettingModifiedDate());
                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                                lastSettingModifiedDate = null;
                                            }
                                        }
                                        // The cached settings row is deleted when the device has
                                        // no settings date, or when the server date is later than
                                        // the device date. With no server date, it is deleted when
                                        // the device date falls on an earlier calendar day than
                                        // today. The device date being null is tested before the
                                        // server date is compared.
                                        if (lastSettingModifiedDate != null) {
                                            if (lastServerSettingModifiedDate != null) {
                                                if (lastServerSettingModifiedDate.after(lastSettingModifiedDate)) {
                                                    realm = Realm.getDefaultInstance();
                                                    try {
                                                        realm.executeTransaction(new Realm.Transaction() {
                                                            @Override
                                                            public void execute(Realm realm) {
                                                                SettingDetailModel settingDetailToDelete = realm.where(SettingDetailModel.class).findFirst();
                                                                settingDetailToDelete.deleteFromRealm();
                                                            }
                                                        });
                                                    } catch (Exception e1) {
                                                        e1.printStackTrace();
                                                    } finally {
                                                        realm.close();
                                                    }
                                                }
                                            } else {
                                                // Both times are cut to local midnight so whole days
                                                // are compared. A device date of yesterday at 23:50
                                                // becomes yesterday 00:00, which is before today
                                                // 00:00, so the row is deleted; a device date from
                                                // earlier today is kept.
                                                Calendar cal = Calendar.getInstance();
                                                cal.setTime(lastSettingModifiedDate);
                                                cal.set(Calendar.HOUR_OF_DAY, 0);
                                                cal.set(Calendar.MINUTE, 0);
                                                cal.set(Calendar.SECOND, 0);
                                                cal.set(Calendar.MILLISECOND, 0);

                                                Calendar cal2 = Calendar.getInstance();
                                                cal2.setTime(new Date());
                                                cal2.set(Calendar.HOUR_OF_DAY, 0);
                                                cal2.set(Calendar.MINUTE, 0);
                                                cal2.set(Calendar.SECOND, 0);
                                                cal2.set(Calendar.MILLISECOND, 0);
                                                if (cal.getTime().before(cal2.getTime())) {
                                                    realm = Realm.getDefaultInstance();
                                                    try {
                                                        realm.executeTransaction(new Realm.Transaction() {
                                                            @Override
                                                            public void execute(Realm realm) {
                                                                SettingDetailModel settingDetailToDelete = realm.where(SettingDetailModel.class).findFirst();
                                                                settingDetailToDelete.deleteFromRealm();
                                                            }
                                                        });
                                                    } catch (Exception e1) {
                                                        e1.printStackTrace();
                                                    } finally {
                                                        realm.close();
                                                    }
                                                }
                                            }
                                        } else {
                                            // No device settings date at all means the cached
                                            // settings row is always removed.
                                            realm = Realm.getDefaultInstance();
                                            try {
                                                realm.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        SettingDetailModel settingDetailToDelete = realm.where(SettingDetailModel.class).findFirst();
                                                        settingDetailToDelete.deleteFromRealm();
                                                    }
                                                });
                                            } catch (Exception e1) {
                                            } finally {
                                                realm.close();
                                            }
                                        }
                                        try {
                                            start = System.currentTimeMillis();
                                            // Settings are fetched with the new token; the
                                            // callback runs only after this download finishes, not
                                            // when login completes.
                                            SettingDownloadManager.getSettingDetail(context, serverAuthDetail.getApiUrl(), serverAuthDetail.getToken(), new FutureCallback<SettingDetailModel>() {
                                                @Override
                                                public void onCompleted(Exception e, SettingDetailModel settingModel) {
                                                    if (e == null && settingModel != null) {
                                                        // Show Device Lock
                                                        if (isDeviceLocked(context)) {
                                                            // As in the Valid path, a locked device ends with
                                                            // the dialog and the caller's callback is not
                                                            // invoked.
                                                            showDeviceLockedMessage(context);
                                                            return;
                                                        } else {
                                                            // Queues a job that uploads this device's details,
                                                            // once for each successful login followed by a
                                                            // settings download.
                                                            JobManager jobManager = MyApplication.getJobManager();
                                                            UploadDataQueueJob job = new UploadDataQueueJob(context, "uploadDeviceDetails", 0, 0);
                                                            jobManager.add(job);

                                                            //Check if User is impersonating
                                                            if (ImpersonationHelper.isImpersonationActive(context)) {
                                                                // Unlike the Valid path, any active impersonation is
                                                                // reapplied here, because the fresh login replaced
                                                                // the stored token with the user's own.
                                                                ImpersonateUserDetail impersonateUserDetail = ImpersonationHelper.getCurrentImpersonationDetail(context);
                                                                impersonateUser(impersonateUserDetail.getUserAccountId(), context, callback);
                                                            } else {
                                                                callback.onCompleted(null, serverAuthDetail);
                                                            }
                                                        }
                                                    } else {
                                                        // A failed or empty settings download is reported as
                                                        // the error, with no auth record.
                                                        callback.onCompleted(e, null);
                                                    }
                                                }
                                            });
                                            // Returning here keeps the generic authentication
                                            // error at the end of this method from also firing.
                                            return;
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                            callback.onCompleted(e1, null);
                                            return;
                                        }
                                    }
                                    if (serverAuthDetail.getAuthenticationStatus().equals(String.valueOf(AuthenticationStatus.PasswordExpired.getValue()))) {
                                        // A password-expired login shows a blocking dialog instead
                                        // of calling back; the new record was already saved above.
                                        showPasswordExpired(context);
                                        return;
                                    }
                                } else if (localAuthStatus == AuthStatus.Expired && serverAuthDetail != null && !serverAuthDetail.isAuthenticated() && serverAuthDetail.getAuthenticationStatus().equals(String.valueOf(AuthenticationStatus.UserNotFound.getValue()))) {
                                    // An expired session whose stored credentials no longer match
                                    // is handed to an EventBus subscriber together with the
                                    // caller's callback; that subscriber now decides when and how
                                    // the callback is answered.
                                    final UpdateStoredPasswordEvent event = new UpdateStoredPasswordEvent();
                                    event.setCallBack(callback);
                                    EventBus.getDefault().post(event);
                                    return;
                                }
                            } else {
                                if (e instanceof TimeoutException) {
                                    // Timeouts are logged under the "timeout" tag before being
                                    // passed through, so they can be told apart from other
                                    // failures.
                                    SyncManager.SendExceptionEvent(
                                            e, "timeout", "", 0, context
                                    );
                                    callback.onCompleted(e, null);
                                    return;
                                }

                                if (e != null) {
                                    callback.onCompleted(e, null);
                                    return;
                                } else if (serverResponse != null &&
                                        (serverResponse.getResult() == null ||
                                                (serverResponse.getResult() != null && !StringUtil.isNullorEmpty(serverResponse.getResult().getMessage())))) {
                                    // A result with a message is an auth failure.
                                    // USER_UNAUTHORISED maps to the permission text and any other
                                    // message to the generic auth error; a missing result also
                                    // gets the generic error.
                                    if (serverResponse.getResult() != null && serverResponse.getResult().getMessage().equals("USER_UNAUTHORISED")) {
                                        callback.onCompleted(new Exception(context.getString(R.string.sync_auth_permission)), null);
                                        return;
                                    } else {
                                        callback.onCompleted(new Exception(context.getString(R.string.sync_error_auth)), null);
                                        return;
                                    }
                                } else {
                                    // A response without a result or message but with its own
                                    // exception reports that exception.
                                    if (serverResponse != null && serverResponse.getException() != null) {
                                        callback.onCompleted(serverResponse.getException(), null);
                                        return;
                                    }

                                }
                            }

                            // Reached by unhandled combinations, for example HTTP 200 with an
                            // authenticated status other than LoggedIn or PasswordExpired, or a
                            // not-authenticated reply that is not UserNotFound. The callback then
                            // gets the generic auth error.
                            SyncManager.SendExceptionEvent(
                                    e, "authentication", "", 0, context
                            );
                            callback.onCompleted(e != null ? e : new Exception(context.getString(R.string.sync_error_auth)), null);
                        } catch (NullPointerException ex) {
                            // Null pointers from missing fields in the reply are logged and
                            // reported as the error instead of escaping the callback.
                            ex.printStackTrace();
                            SyncManager.SendExceptionEvent(
                                    ex, "authentication", "", 0, context
                            );
                            callback.onCompleted(ex, null);

                        }
                    }
                };
                // Posts the credentials; lastSyncDate is empty for a New session, so
                // GetAuthDetails leaves it out of the body.
                new Authenticator(context).Authenticate(serverUrl, GetAuthDetails(context, lastSyncDate), authcallback);
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Returns true only when the cached settings mark the device as locked and this device's IMEI
     * differs from the stored identifier. In that case the settings row is deleted first, so the
     * next call finds no row and returns false. Any exception, including a missing settings row,
     * counts as not locked.
     */
    private static boolean isDeviceLocked(Context context) {
        Realm realm = Realm.getDefaultInstance();
        try {
            SettingDetailModel authInfo = realm.where(SettingDetailModel.class).findFirst();
            boolean isDeviceLocked = authInfo.isLockDevice();
            String deviceIdentifier = authInfo.getDeviceIdentifier();

            if (isDeviceLocked) {
                // Check whether it's same device requesting access
                String currentDeviceIMEINumber = new DeviceInfo(context).getDeviceIMEI();
                if (TextUtils.equals(currentDeviceIMEINumber, deviceIdentifier)) {
                    return false;
                } else {
                    // The row is deleted in a manual transaction; the Realm is still closed by the
                    // finally block after the return value is computed.
                    realm.beginTransaction();
                    authInfo.deleteFromRealm();
                    realm.commitTransaction();
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            realm.close();
        }

    }

    /**
     * Shows a dialog that cannot be cancelled. Only pressing OK runs the cleanup in the listener.
     */
    private static void showDeviceLockedMessage(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.device_locked_message))
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The loading overlays are static fields on both activities, so they are
                        // dismissed and cleared from here whichever screen started the login.
                        if (LoginActivity.loadingView != null) {
                            LoginActivity.loadingView.dismiss();
                            LoginActivity.loadingView = null;
                        }
                        if (PlexiceActivity.loadingView != null) {
                            PlexiceActivity.loadingView.dismiss();
                            PlexiceActivity.loadingView = null;
                        }
                        Realm realm = Realm.getDefaultInstance();
                        SyncStatus syncStatus = realm.where(SyncStatus.class).findFirst();
                        // Local data is wiped only while the first sync is still Initialising, so
                        // a partly built database is not left behind.
                        if (syncStatus != null && syncStatus.getStatus().equals(SyncStatusType.Initialising)) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // deleteAll clears every Realm table, including the auth
                                    // record, credentials and sync status.
                                    realm.deleteAll();
                                }
                            });
                        }
                        realm.close();

                    }
                });
        AlertDialog deviceLockedDialog = builder.create();
        deviceLockedDialog.show();
    }

    /**
     * On OK, opens UpdatePasswordActivity with the password rule settings read from Realm as
     * extras.
     */
    private static void showPasswordExpired(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.title_activity_update_password));
        builder.setMessage(context.getResources().getString(R.string.error_password_expired))
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (LoginActivity.loadingView != null) {
                            LoginActivity.loadingView.dismiss();
                            LoginActivity.loadingView = null;
                        }
                        Realm realm = Realm.getDefaultInstance();
                        // Both settings are matched by their exact SettingName; the value is read
                        // before the Realm is closed at the end of this listener.
                        Setting passwordDetail = realm.where(Setting.class).equalTo("SettingName", "RequiredPasswordComplexity").findFirst();
                        Setting passwordRegex = realm.where(Setting.class).equalTo("SettingName", "PasswordValidationExpression").findFirst();
                        // Before the first settings download on this device there are no password settings.
                        Intent updatePasswordIntent = new Intent(context, UpdatePasswordActivity.class);
                        updatePasswordIntent.putExtra("PasswordValidationExpression", passwordRegex == null ? null : passwordRegex.getSettingValue());
                        updatePasswordIntent.putExtra("RequiredPasswordComplexity", passwordDetail == null ? null : passwordDetail.getSettingValue());
                        context.startActivity(updatePasswordIntent);
                        realm.close();
                    }
                });

        AlertDialog errorDialog = builder.create();
        errorDialog.show();
    }

    /**
     * Swaps the stored token for one issued for the user with the given account id. It calls the
     * impersonate endpoint with the current token as a Bearer header and a 60 s timeout. Callers
     * must have saved an auth record with API URL and token before calling.
     */
    private static void impersonateUser(final String impersonationUserId, final Context context, final FutureCallback<AuthDetailModel> callback) {
        try {

            Realm realm = Realm.getDefaultInstance();
            final AuthDetailModel authDetailModel = realm.where(AuthDetailModel.class).findFirst();
            realm.close();

            start = System.currentTimeMillis();
            // The response body is read as a plain string and used as the new token as it stands.
            Ion.with(context)
                    .load(authDetailModel.getApiUrl() + "accounts/impersonate/" + impersonationUserId)
                    .setTimeout(60000)
                    .setHeader("Authorization", "Bearer " + authDetailModel.getToken())
                    .as(new TypeToken<String>() {
                    }).withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, final Response<String> result) {
                            //Delete Existing Projects and XML file if impersonating for first time
                            if (e == null && result != null && result.getHeaders().code() == 200) {
                                // On the first impersonated run, local project files and Realm
                                // data are cleared before the new token is saved, so the
                                // impersonated user starts from empty data.
                                if (ImpersonationHelper.isImpersonatingFistTime(context)) {
                                    PlexiceActivity.deleteXmlFilesAndClearRealmProjectsAndAuth(false);
                                }

                                // This reads the auth record again, so the transaction edits the
                                // current managed row.
                                Realm realm = Realm.getDefaultInstance();
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        AuthDetailModel authDetailToSave = realm.where(AuthDetailModel.class).findFirst();
                                        if (result.getResult() != null) {
                                            // An HTTP 200 with an empty body is reported as a
                                            // generic auth error below, and no token is saved.
                                            final String token = result.getResult().toString();
                                            authDetailToSave.setToken(token);
                                            if (ImpersonationHelper.isImpersonatingFistTime(context)) {
                                                ImpersonationHelper.setFistTimeImpersonating(context, false);
                                                // Clearing both sync dates makes the next sync run
                                                // as a first sync for the impersonated user. The
                                                // first-run flag is cleared in the same step, so
                                                // this happens only once.
                                                authDetailToSave.setLastSyncDate("");
                                                authDetailToSave.setLastSettingModifiedDate("");
                                            }
                                            AuthDetailModel newAuthDetailWithImpersonationToken = realm.copyToRealmOrUpdate(authDetailToSave);
                                            // The callback runs inside the transaction and
                                            // receives a detached copy, so it stays usable after
                                            // the Realm closes.
                                            callback.onCompleted(null, realm.copyFromRealm(newAuthDetailWithImpersonationToken));
                                        } else {
                                            SyncManager.SendExceptionEvent(
                                                    null, "auth/impersonation", "", 0, context
                                            );
                                            callback.onCompleted(new Exception(context.getString(R.string.sync_error_auth)), null);
                                        }
                                    }
                                });
                                realm.close();

                            } else {
                                // A transport error or a non-200 status is logged under the
                                // impersonation tag and passed on; with no exception, the generic
                                // auth error is used.
                                SyncManager.SendExceptionEvent(
                                        e, "auth/impersonation", "", 0, context
                                );
                                callback.onCompleted(e != null ? e : new Exception(context.getString(R.string.sync_error_auth)), null);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            SyncManager.SendExceptionEvent(
                    e, "auth/impersonation", "", 0, context
            );
        }


    }


    /**
     * Formats now plus two hours in the same zone-bearing pattern that getAuthDetail parses.
     */
    private static String getTimeTwoHoursFromNow() {
        int tokenLifeTimeHrs = 2;
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.add(Calendar.HOUR, tokenLifeTimeHrs);
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        return df2.format(cal.getTime());
    }

    /**
     * Produces the stored token expiry: eight hours from the device's current time, in its local
     * offset. For example, 23:30 with offset +0000 gives 07:30 the next day, with +0000.
     */
    public static String getTokenLifeTimeHrsFromNow() {
        int tokenLifeTimeHrs = 8;
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.add(Calendar.HOUR, tokenLifeTimeHrs);
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        return df2.format(cal.getTime());
    }

    /**
     * Builds the login body from the UserCredentials row with Id 1 and the installed app version.
     * For example, it gives UserName, Password and a CurrentAppVersion object holding Version and
     * Platform "Android", plus LastSyncDate when one is known.
     */
    private static JsonObject GetAuthDetails(Context context, String lastSyncDate) throws Exception {
        Realm realm = Realm.getDefaultInstance();

        UserCredentials userCredentials = realm.where(UserCredentials.class).
                equalTo("Id", 1).findFirst();


        JsonObject jsonObject = new JsonObject();
        // A missing credentials row throws here, and that exception reaches the caller of
        // getAuthDetail.
        jsonObject.addProperty("UserName", userCredentials.getUsername());
        jsonObject.addProperty("Password", userCredentials.getPassword());

        JsonObject jsonObjectForAppVersion = new JsonObject();
        jsonObjectForAppVersion.addProperty("Version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        jsonObjectForAppVersion.addProperty("Platform", "Android");
        jsonObject.add("CurrentAppVersion", jsonObjectForAppVersion);

        // An empty or null sync date is left out entirely rather than sent as an empty field.
        if (!StringUtil.isNullorEmpty(lastSyncDate)) {
            jsonObject.addProperty("LastSyncDate", lastSyncDate);
        }

        realm.close();
        return jsonObject;
    }
}
