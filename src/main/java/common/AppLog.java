/*
 * Logs an error with a message in front of it, through ErrorLog's prefix logging.
 */
package common;

public class AppLog extends ErrorLog {
    public static void e(String tag, String message, Throwable error) {
        logWithPrefix(tag, message, error);
    }
}
