/*
 * Builds plain message dialogs with a single OK button. The two shortcuts fill in a fixed message
 * from the string resources.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;

import it.nbf.scontinass.R;

/** The app's message dialogs; base.Dialogs is their other name. */
public class Alerts {
    public static void showNoConnection(Activity activity) {
        showMessage(activity, activity.getString(R.string.msg_noconnection));
    }

    public static void showGenericError(Activity activity) {
        showMessage(activity, activity.getString(R.string.msg_genericerror));
    }

    public static void showMessage(Activity activity, String message) {
        // A null listener means OK only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
