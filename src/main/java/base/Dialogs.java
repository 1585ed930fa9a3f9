/*
 * Shows an error as the plain message dialog with a single OK button from Alerts.
 */
package base;

import android.app.Activity;

import common.Alerts;

public final class Dialogs extends Alerts {
    public static void showError(Activity activity, String message) {
        showMessage(activity, message);
    }
}
