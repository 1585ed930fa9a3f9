/*
 * Checks that ANR report files in FileStore's ANR directory are sent to the test server and then
 * deleted, and that a stalled main thread leaves a new report. Each test writes JSON files,
 * triggers a send, waits for the files to vanish, then reads what the server printed through
 * sent().
 */
package app.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.reports.FileStore;
import it.nbf.scontinass.MainActivity;
import it.nbf.scontinass.ScreenTest;

public class AnrReporterTest extends ScreenTest {
    private static File report(String name, String text) throws IOException {
        File file = new File(FileStore.getAnrDir(), name);
        Files.writeString(file.toPath(), text);
        return file;
    }

    private static File report(long time) throws IOException {
        // The file name carries the time, and a valid report has both time and stack; the invalid
        // one below lacks stack, so it is never sent and stays on disk.
        return report("anr-" + time + ".json", "{\"time\": " + time + ", \"stack\": \"at Main.run\"}");
    }

    private static List<String> sent() {
        // Each server line starting with "anr reports" stands for one send, so sent().size()
        // counts requests.
        return serverOutput.stream().filter(line -> line.startsWith("anr reports")).toList();
    }

    @Test
    public void theAppsStartSendsValidReportsNewestFirstAndWatchesTheMainThread() throws Exception {
        // serverOutput is static and shared by all tests, so it is cleared to make the counts
        // start at zero.
        serverOutput.clear();
        File older = report(1000);
        File newer = report(2000);
        File invalid = report("anr-broken.json", "{\"time\": 3000}");
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !older.exists() && !newer.exists());
        assertTrue(invalid.exists());
        assertEquals(1, sent().size());
        // Both reports travel in one request, newest first: in that line "2000" comes before
        // "1000".
        assertTrue(sent().get(0).indexOf("2000") < sent().get(0).indexOf("1000"));

        // Blocking the main thread for six seconds is expected to leave exactly one new report
        // whose stack shows Thread.sleep.
        Thread.sleep(6000);
        List<File> stalls = Arrays.stream(FileStore.listAnrFiles()).filter(file -> !file.equals(invalid)).toList();
        assertEquals(1, stalls.size());
        AnrReporter.sendReports();
        await(() -> !stalls.get(0).exists());
        assertTrue(sent().get(1).contains("Thread.sleep"));
    }

    @Test
    public void onlyTheFiveReportsSentAreClearedAndAFailedSendKeepsAll() throws Exception {
        File[] reports = new File[7];
        for (int i = 0; i < reports.length; i++) {
            reports[i] = report(1000 + i);
        }
        AnrReporter.sendReports();
        // Times 1000 to 1006: one send takes the five newest, indexes 2 to 6, so the two oldest
        // stay behind.
        await(() -> !reports[2].exists());
        Thread.sleep(500);
        assertTrue(reports[0].exists() && reports[1].exists());
        assertEquals(2, FileStore.listAnrFiles().length);

        // Nothing listens on port 1, so this send fails and both remaining files must survive.
        setServer("http://localhost:1/");
        AnrReporter.sendReports();
        Thread.sleep(1000);
        assertEquals(2, FileStore.listAnrFiles().length);
        assertFalse(reports[6].exists());
    }
}
