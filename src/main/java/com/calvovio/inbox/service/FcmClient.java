package com.calvovio.inbox.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
* <h3>This Class is meant to provide access to @{@link FcmRegisterService} with the same context.</h3></br></br> <p>
* <li>Call @{link MyApplication.getFcmClient.register("PROJECT_ID")} to Re-Register.
* <li>Call @{link MyApplication.getFcmClient.unregister("PROJECT_ID")} to Un-Register.
*/
public class FcmClient {
    /**
     * Held weakly so this client does not keep a finished Activity alive. Once the Activity is
     * collected, register and unregister do nothing and report nothing.
     */
    private WeakReference<? extends Activity> mActivityReference;

    public FcmClient(Activity context){
        mActivityReference = new WeakReference<>(context);
    }

    /**
     * Starts FcmRegisterService to re-register for a token
     * @param idProject @NonNull. Id which identifies message traffic group.
     */
    public void register(String idProject){
        // Null and empty ids both throw NullPointerException here, before the Activity reference
        // is checked.
        if(TextUtils.isEmpty(idProject)) throw new NullPointerException("projectId cannot be null/blank.");
        Context context = mActivityReference.get();
        if (context != null)
        FcmRegisterService.startActionFcmRegister(context, idProject);
    }

    /**
     * Starts FcmRegisterService to un-register for a token
     * @param idProject @NonNull. Id which identifies message traffic group.
     */
    public void unregister(String idProject){
        if(TextUtils.isEmpty(idProject)) throw new NullPointerException("projectId cannot be null/blank.");
        Context context = mActivityReference.get();
        if (context != null)
        FcmRegisterService.startActionFcmUnregister(context, idProject);
    }

}
