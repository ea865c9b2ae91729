// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (needs the Google Play services app).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
