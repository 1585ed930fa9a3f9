/*
 * Loads one ANR report file as a JSON object that remembers its file, so the report can later be
 * deleted. fromFile never throws: an unreadable or malformed file yields an empty report.
 */
package app.reports;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/** One stored ANR report: {"time": when it happened in ms, "stack": the stalled main thread's stack}. */
public final class CrashReport extends JSONObject implements Comparable<CrashReport> {
    public static final Companion Companion = new Companion();
    private final File file;

    private CrashReport(File file, String json) throws JSONException {
        super(json);
        this.file = file;
    }

    private CrashReport(File file) {
        this.file = file;
    }

    public boolean isValid() {
        // optLong gives 0 and optString gives an empty string for missing keys, so an empty report
        // from a bad file fails this check.
        return optLong("time") > 0 && !optString("stack").isEmpty();
    }

    /** Newest first. */
    @Override
    public int compareTo(CrashReport other) {
        // Comparing the other report's time with this one reverses the natural order. For example,
        // times 100 and 200 sort as 200, then 100.
        return Long.compare(other.optLong("time"), optLong("time"));
    }

    public void clear() {
        file.delete();
    }

    public static final class Companion {
        public CrashReport fromFile(File file) {
            try {
                return new CrashReport(file, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                return new CrashReport(file);
            }
        }
    }
}
