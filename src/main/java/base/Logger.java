/*
 * Adds a debug-level log call to AppLog that goes straight to android.util.Log.
 */
package base;

import android.util.Log;

import common.AppLog;

public final class Logger extends AppLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
