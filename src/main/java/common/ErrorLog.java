/*
 * Writes errors at error level with their stack trace. The message is the prefix followed by the
 * error's toString.
 */
package common;

import android.util.Log;

/** The app's logger; AppLog and base.Logger are its other names. */
public class ErrorLog {
    public static void log(String tag, Throwable error) {
        logWithPrefix(tag, "", error);
    }

    public static void logWithPrefix(String tag, String prefix, Throwable error) {
        Log.e(tag, prefix + error, error);
    }
}
