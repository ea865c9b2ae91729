// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (needs the Google
// Play services app, which these machines lack): the result codes used.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
