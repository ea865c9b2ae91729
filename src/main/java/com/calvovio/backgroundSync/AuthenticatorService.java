/*
 * Connects Android's account framework to an authenticator that backs the sync account. onCreate
 * builds one Authenticator per service instance and onBind hands out its binder. The Service
 * lifecycle runs onCreate before onBind, so the field is set by the time a client binds.
 */
package com.calvovio.backgroundSync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The account authenticator Android asks for the sync account. The account only carries the
 * periodic sync: the app logs in by itself, so every account operation is unsupported.
 */
public class AuthenticatorService extends Service {
    /**
     * Held for the service's lifetime so that every bind returns the same authenticator.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // AbstractAccountAuthenticator supplies this binder and routes each framework call to the
        // matching override below.
        return authenticator.getIBinder();
    }

    public static class Authenticator extends AbstractAccountAuthenticator {
        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse r, String s) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse r, String s, String s2, String[] strings, Bundle bundle) {
            // Returns null instead of throwing, so a request to add an account ends with no result
            // bundle rather than an exception.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse r, Account account, Bundle bundle) {
            // Like addAccount, answers with no bundle rather than failing.
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse r, Account account, String s, Bundle bundle) {
            // No tokens exist to hand out, so any token request fails at once.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String s) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse r, Account account, String s, Bundle bundle) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse r, Account account, String[] strings) {
            throw new UnsupportedOperationException();
        }
    }
}
