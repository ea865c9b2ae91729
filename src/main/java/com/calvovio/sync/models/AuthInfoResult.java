package com.calvovio.sync.models;

import com.calvovio.webservice.data.AuthInfo;

/**
 * Outcome of the SOAP authentication: success flag, the parsed AuthInfo, the server named in the
 * reply and a message for the user.
 */
public class AuthInfoResult {
    private boolean successful;
    private AuthInfo authInfo;
    private String server;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
