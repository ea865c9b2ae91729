/*
 * Registers the device for push messages on a background worker and shares the resulting token.
 * The static start methods save the caller's context in a shared static weak reference, then queue
 * an intent that carries the project id. onHandleIntent sends each intent to a handler based on
 * its action. The register handler subscribes to the topic named by the id, fetches the token,
 * saves it to private shared preferences and announces it with a local broadcast. The handlers
 * read the context that a start method saved, so a start method must run first.
 */
package com.calvovio.inbox.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;

public class FcmRegisterService extends IntentService {


    /**
     * Intent extra key that carries the project id from the start methods to onHandleIntent.
     */
    private static final String EXTRA_FCM_ID_PROJECT = "com.smollanmobile.cloud.fcm.extras.ID_PROJECT";
    /**
     * Also serves as the action of the local broadcast that announces a new token.
     */
    public static final String ACTION_FCM_REGISTER = "com.smollanmobile.cloud.fcm.services.action.REGISTER";
    public static final String ACTION_FCM_UNREGISTER = "com.smollanmobile.cloud.fcm.services.action.UNREGISTER";

    /* Conf data for Shared Preferences */
    public static final String NAME_PREFS_FCM = "fcm-preferences";
    /**
     * Used both as the preference key and as the broadcast extra key. MyFirebaseInstanceIDService
     * writes under this same key, so the stored value always holds whichever token was written
     * last.
     */
    public static final String KEY_TOKEN = "fcm_token";
    public static final String KEY_PRE_TOKEN = "fcm_pre_token";

    /* Context of the caller that started this service */
    private static WeakReference<Context> mContextReference;
    /**
     * IntentService uses this name for its worker thread.
     */
    public FcmRegisterService() {
        super("FcmRegisterService");
    }


    /**
     * Starts this service to perform action {ACTION_FCM_REGISTER}.
     */
    public static void startActionFcmRegister(Context context, String idProject) {
        // Each call replaces the shared reference, so queued intents that have not yet been
        // handled will use the most recent caller's context.
        mContextReference = new WeakReference<>(context);
        Intent intent = new Intent(context, FcmRegisterService.class);
        intent.setAction(ACTION_FCM_REGISTER);
        intent.putExtra(EXTRA_FCM_ID_PROJECT, idProject);
        // IntentService handles queued intents one at a time, in order, off the main thread.
        context.startService(intent);
    }

    /**
     *  Starts this service to perform action {ACTION_FCM_UNREGISTER}.
     */
    public static void startActionFcmUnregister(Context context, String idProject) {
        mContextReference = new WeakReference<>(context);
        Intent intent = new Intent(context, FcmRegisterService.class);
        intent.setAction(ACTION_FCM_UNREGISTER);
        intent.putExtra(EXTRA_FCM_ID_PROJECT, idProject);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent can be null when the system restarts the service, and then nothing is done.
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case ACTION_FCM_REGISTER:
                        final String param = intent.getStringExtra(EXTRA_FCM_ID_PROJECT);
                        handleActionFcmRegister(param);
                        break;

                    case ACTION_FCM_UNREGISTER:
                        final String paramN = intent.getStringExtra(EXTRA_FCM_ID_PROJECT);
                        handleActionFcmUnregister(paramN);
                        break;
                }
            }
        }
    }

    private void handleActionFcmRegister(String idProject) {
        // If the caller's context has been garbage collected, registration is skipped without any
        // notice.
        Context context = mContextReference.get();
        if (context != null) {
            String token = "";
            // Any exception from the Firebase calls is swallowed, which leaves any token already
            // stored unchanged.
            try {
                // Subscribes to the topic of the message traffic group that the id names.
                FirebaseMessaging.getInstance().subscribeToTopic(idProject);
                // getToken can return null before a token exists. Nothing is stored then, and the
                // later token comes through MyFirebaseInstanceIDService.onTokenRefresh.
                token = FirebaseInstanceId.getInstance().getToken();

                if (!TextUtils.isEmpty(token)) {
                    SharedPreferences sharedPref = context.getSharedPreferences(NAME_PREFS_FCM, Context.MODE_PRIVATE);
                    // apply writes to disk asynchronously, so the in-memory value is visible right
                    // away.
                    sharedPref.edit().putString(KEY_TOKEN, token).apply();

                    Intent mIntent = new Intent(ACTION_FCM_REGISTER);
                    mIntent.putExtra(KEY_TOKEN, token);

                    // Only receivers registered in this process for ACTION_FCM_REGISTER get this
                    // broadcast.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
                }
                Log.d("FcmRegisterService", "Token received: " + !TextUtils.isEmpty(token));
            } catch (Exception ignored) {}
        }
    }

    private void handleActionFcmUnregister(String idProject) {
        Context context = mContextReference.get();
    }
}
