// Stand-in for the Google Maps library: the real one draws only through Play services on a phone.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    /**
     * The library's descriptor is opaque, with no public hue.
     */
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
