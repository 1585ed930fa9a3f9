// Stand-in for the Google Maps library: the real one draws only through Play services on a phone.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        // Works before Maps is initialized; the library's factory throws until then.
        return new BitmapDescriptor(hue);
    }
}
