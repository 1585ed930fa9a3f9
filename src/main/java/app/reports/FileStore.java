/*
 * Finds the ANR report folder under the app's files directory, creating it when needed. Sends JSON
 * arrays to the configured server on one background thread, so posts run one at a time in the
 * order they were submitted.
 */
package app.reports;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.json.JSONArray;

import app.sdk.Response;
import app.sdk.Sdk;

public final class FileStore {
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static File getAnrDir() {
        File dir = new File(Sdk.getContext().getFilesDir(), "anr");
        dir.mkdirs();
        return dir;
    }

    public static File[] listAnrFiles() {
        File[] files = getAnrDir().listFiles();
        // listFiles returns null on an I/O error, and an empty array is returned in its place.
        return files == null ? new File[0] : files;
    }

    /** Posts the array to the server's endpoint off the main thread; the callback runs on that thread. */
    public static void sendRequest(String endpoint, JSONArray body, Consumer<Response> callback) {
        // The endpoint is appended to the server address as is, so any separator must already be
        // in one of them.
        String url = Sdk.getServerUrl() + endpoint;
        sender.execute(() -> callback.accept(Response.post(url, "application/json", body.toString())));
    }
}
