/*
 * Saves the device position in the app preferences as latitude and longitude strings under s_lat
 * and s_lon, for every enabled provider.
 */
package common;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;

public final class LocationHelper {
    private final BaseActivity activity;

    public LocationHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /** Stores the last known position at once, and each update after it. */
    @SuppressLint("MissingPermission")
    public void startUpdates() {
        LocationManager manager = activity.getSystemService(LocationManager.class);
        for (String provider : manager.getProviders(true)) {
            // getLastKnownLocation can return null, and store ignores null.
            store(manager.getLastKnownLocation(provider));
            // Asks for updates no more often than every 60000 ms and every 100 m of movement.
            manager.requestLocationUpdates(provider, 60000, 100, this::store);
        }
    }

    private void store(Location location) {
        if (location != null) {
            activity.getAppPreferences().edit()
                    .putString("s_lat", String.valueOf(location.getLatitude()))
                    .putString("s_lon", String.valueOf(location.getLongitude()))
                    .apply();
        }
    }
}
