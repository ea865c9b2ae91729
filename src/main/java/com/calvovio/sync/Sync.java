/*
 * Resolves auth info for a user on a given server through SyncAuthenticationHelper, returning the
 * AuthInfo only on success and null otherwise, so callers never see the failure message.
 */
package com.calvovio.sync;

import com.calvovio.sync.models.AuthInfoResult;
import com.calvovio.webservice.data.AuthInfo;

public class Sync {


	
	protected static final String LOG_TAG = "Sync";

    /**
     * Executes the get Auth Info task.
     */
    public static AuthInfo getGUID(String username, String password, String server) {

        AuthInfoResult authInfoResult = SyncAuthenticationHelper.getAuthInfo(username,password, server);
        if (authInfoResult.isSuccessful()) {
            return authInfoResult.getAuthInfo();
        } else {
            return null;
        }
    }

    
}
