/*
 * Decides guest status from the stored login in the shared app preferences.
 */
package base;

import common.BaseActivity;

public final class SessionUtils {
    /** A guest has saved no login (pref_login). */
    public static boolean isGuest(BaseActivity activity) {
        // The empty default makes a missing key count the same as an empty login.
        return activity.getAppPreferences().getString("pref_login", "").isEmpty();
    }
}
