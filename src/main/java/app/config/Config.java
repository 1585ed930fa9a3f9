/*
 * Reads the pref_anr_disabled setting, which is false when never stored.
 */
package app.config;

import app.sdk.Sdk;

public final class Config {
    public static boolean isAnrDisabled() {
        return Sdk.getPreferences().getBoolean("pref_anr_disabled", false);
    }
}
