/*
 * Loads stored ANR report files, keeps the valid ones, sorts them by their own ordering and
 * uploads at most five in one request. Reports are cleared only after a response with no error
 * whose JSON has success set to true. start runs the upload, when auto-reporting is on, and
 * enables the monitor only on its first call. Every method first checks CrashGuard and passes any
 * throwable to it, so a failure inside reporting is recorded rather than thrown to the caller.
 */
package app.anr;

import app.config.Config;
import app.guard.CrashGuard;
import app.reports.CrashReport;
import app.reports.FileStore;
import app.sdk.Response;
import app.sdk.Sdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnrReporter {
    public static final AnrReporter instance;
    /**
     * Set to true by the first start call and never reset here, so every later start returns
     * without doing anything.
     */
    private static final AtomicBoolean started;

    static {
        instance = new AnrReporter();
        started = new AtomicBoolean(false);
    }

    private AnrReporter() {
    }

    public static synchronized void start() {
        if (CrashGuard.isCrashing(AnrReporter.class)){
            return;
        }
        try {
            // getAndSet flips the flag and reads its old value in one step, so only one caller
            // ever sees false.
            if(!started.getAndSet(true)) {
                if (Sdk.isAutoReportEnabled()) {
                    AnrReporter.sendReports();
                }
                // The monitor is enabled even when auto-reporting is off; only the upload depends
                // on that setting.
                AnrMonitor.enable();
            }
        }
        catch(Throwable throwable) {
            CrashGuard.recordError(throwable, AnrReporter.class);
        }
    }

    public static void sendReports() {
        if (CrashGuard.isCrashing(AnrReporter.class)) {
            return;
        }
        try {
            if (Config.isAnrDisabled()) {
                return;
            }

            // When ANR reporting is disabled in config, the method returns before any file is
            // read.
            File[] files = FileStore.listAnrFiles();
            List<CrashReport> reports = new ArrayList<>(files.length);
            for (File file : files) {
                reports.add(CrashReport.Companion.fromFile(file));
            }
            List<CrashReport> validReports = new ArrayList<>();
            for (CrashReport report : reports) {
                if (report.isValid()) {
                    validReports.add(report);
                }
            }
            // The comparator goes through compareReports, so a compareTo that throws counts the
            // pair as equal and the sort goes on.
            Collections.sort(validReports, (first, second) -> compareReports(first, second));

            // At most five reports are sent at a time, and only those sent are cleared
            List<CrashReport> sentReports = validReports.subList(0, Math.min(validReports.size(), 5));
            // With seven valid reports, only the first five after sorting go into the array and
            // the list; the other two stay on disk for a later call.
            JSONArray reportArray = new JSONArray();
            for (int i = 0; i < Math.min(validReports.size(), 5); i++) {
                reportArray.put(validReports.get(i));
            }

            // The callback receives the same five reports that were sent. With no valid reports,
            // the request still goes out with an empty array.
            FileStore.sendRequest("anr_reports", reportArray, response -> onReportsSent(sentReports, response));
        }
        catch(Throwable throwable) {
            CrashGuard.recordError(throwable, AnrReporter.class);
        }
    }

    private static int compareReports(CrashReport first, CrashReport second) {
        if (CrashGuard.isCrashing(AnrReporter.class)) {
            return 0;
        }
        try {
            return first.compareTo(second);
        }
        catch(Throwable throwable) {
            CrashGuard.recordError(throwable, AnrReporter.class);
            return 0;
        }
    }

    private static void onReportsSent(List<CrashReport> sentReports, Response response) {
        if (CrashGuard.isCrashing(AnrReporter.class)) {
            return;
        }
        try {
            try {
                if (response.getError() == null) {
                    JSONObject object = response.getJsonObject();
                    // Nothing is cleared if the body is null or success is false; a missing or
                    // non-boolean success key makes getBoolean throw a JSONException.
                    if (Boolean.TRUE.equals(object == null ? null : Boolean.valueOf(object.getBoolean("success")))) {
                        // Sent reports are cleared once the server confirms them
                        for (CrashReport report : sentReports) {
                            report.clear();
                        }
                    }
                }
            }
            catch(JSONException ignored) {
                // A malformed response leaves the reports in place
            }
        }
        catch(Throwable throwable) {
            CrashGuard.recordError(throwable, AnrReporter.class);
        }
    }
}
