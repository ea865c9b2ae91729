// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest (fused location
// needs the Google Play services app): the priority constants used.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
}
