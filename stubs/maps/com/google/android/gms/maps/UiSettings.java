// Stand-in for the Google Maps library: the real one draws only through Play services on a phone.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        // Only stored here; the library toggles the map toolbar.
        mapToolbarEnabled = enabled;
    }
}
