// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptor: here a
// default marker of one hue, readable with getHue().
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
