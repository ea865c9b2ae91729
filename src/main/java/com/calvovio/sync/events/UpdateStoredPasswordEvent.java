/*
 * Carries a FutureCallback through which a receiver reports either an AuthDetailModel result or an
 * exception back to whoever created the event.
 */
package com.calvovio.sync.events;

import com.koushikdutta.async.future.FutureCallback;
import com.calvovio.sync.models.AuthDetailModel;

public class UpdateStoredPasswordEvent {
    private FutureCallback<AuthDetailModel> callBack;

    public FutureCallback<AuthDetailModel> getCallBack() {
        return callBack;
    }

    public void setCallBack(FutureCallback<AuthDetailModel> callBack) {
        this.callBack = callBack;
    }
}
