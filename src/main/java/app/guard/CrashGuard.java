/*
 * Keeps a process-wide, thread-safe set of classes that reported an error. recordError logs the
 * error under the class's simple name and adds the class. isCrashing checks whether the class is
 * in the set.
 */
package app.guard;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import common.ErrorLog;

/** A class that failed once stays off for the rest of the process. */
public final class CrashGuard {
    private static final Set<Class<?>> failed = ConcurrentHashMap.newKeySet();

    public static boolean isCrashing(Class<?> type) {
        return failed.contains(type);
    }

    public static void recordError(Throwable error, Class<?> type) {
        ErrorLog.log(type.getSimpleName(), error);
        failed.add(type);
    }
}
