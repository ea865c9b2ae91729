// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (needs the Google Play
// services app): a marker image, here the hue of a default pin.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
