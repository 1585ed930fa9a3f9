/*
 * A daemon thread watches the main thread. Each round posts a latch countdown to the main looper
 * and waits up to five seconds for it to run. On a miss, the main thread's current stack is
 * written as a JSON file in the ANR folder. The watchdog then blocks until the main thread catches
 * up before starting the next round, so one long stall yields one file. The null check in enable
 * starts the thread at most once per process.
 */
package app.anr;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.guard.CrashGuard;
import app.reports.FileStore;

/** Main-thread watchdog: when the main thread does not answer within five seconds, a report file is written. */
final class AnrMonitor {
    private static Thread watchdog;

    static synchronized void enable() {
        if (watchdog != null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        watchdog = new Thread(() -> {
            try {
                while (true) {
                    CountDownLatch answered = new CountDownLatch(1);
                    main.post(answered::countDown);
                    // A false result means the posted countdown sat unrun for the full five
                    // seconds.
                    if (!answered.await(5, TimeUnit.SECONDS)) {
                        write(Looper.getMainLooper().getThread().getStackTrace());
                        answered.await();
                    }
                }
            } catch (InterruptedException ignored) {
            }
        }, "anr-watchdog");
        watchdog.setDaemon(true);
        watchdog.start();
    }

    private static void write(StackTraceElement[] stack) {
        StringBuilder text = new StringBuilder();
        for (StackTraceElement element : stack) {
            text.append(element).append('\n');
        }
        long time = System.currentTimeMillis();
        // The file name carries the same millisecond time as the report body, e.g. anr-1000.json
        // holding time 1000.
        try (FileWriter writer = new FileWriter(new File(FileStore.getAnrDir(), "anr-" + time + ".json"))) {
            writer.write(new JSONObject().put("time", time).put("stack", text.toString()).toString());
        } catch (IOException | JSONException e) {
            // A failed write is logged, and this class is marked as failed in CrashGuard.
            CrashGuard.recordError(e, AnrMonitor.class);
        }
    }
}
