/*
 * Holds the application context given to init and reads settings from the private app_preferences
 * store. Every getter needs init to have run first, because context is null until then.
 */
package app.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import it.nbf.scontinass.R;

/** The app's context and settings; the server's address is pref_server, by default R.string.server_url. */
public final class Sdk {
    private static Context context;

    public static void init(Context appContext) {
        // Keeps the application context rather than the activity, so the static field does not
        // hold on to one screen.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static SharedPreferences getPreferences() {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static String getServerUrl() {
        return getPreferences().getString("pref_server", context.getString(R.string.server_url));
    }

    public static boolean isAutoReportEnabled() {
        // Automatic reporting is on unless the setting was stored as false.
        return getPreferences().getBoolean("pref_autoreport", true);
    }
}
