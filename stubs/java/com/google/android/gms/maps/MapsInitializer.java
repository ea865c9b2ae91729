// Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer (needs the Google Play services
// app): nothing to set up for the stand-in map.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
