/*
 * Runs one POST request. execute shows a progress dialog, checks the connection and builds the
 * form body, then hands the network call and XML parsing to a shared thread pool. The outcome is
 * posted back to the main thread, where finish dismisses the dialog unless it should stay and
 * reports to the activity. Each task copies its params, so adding the location pairs leaves the
 * caller's list unchanged.
 */
package network;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import app.sdk.Response;
import app.sdk.Sdk;
import common.BaseActivity;
import it.nbf.scontinass.R;

/** Posts the params (and the stored s_lat/s_lon) to the service tag off the main thread; the XML reply goes to onTaskCompleted. */
public class RequestTask {
    /**
     * One pool shared by all tasks. It creates threads as needed and reuses idle ones, so calls
     * from separate tasks can run at the same time.
     */
    private static final ExecutorService calls = Executors.newCachedThreadPool();
    private final BaseActivity activity;
    private final String tag;
    private final List<RequestParam> params;
    private final boolean keepDialogVisible;

    public RequestTask(BaseActivity activity, String tag, List<? extends RequestParam> params, boolean keepDialogVisible) {
        this.activity = activity;
        this.tag = tag;
        // The copy keeps the caller's list free of the s_lat and s_lon entries added in execute.
        this.params = new ArrayList<>(params);
        this.keepDialogVisible = keepDialogVisible;
    }

    public void execute() {
        // The dialog must be shown on the main thread, because execute creates it before any
        // background work.
        Dialog dialog = ProgressDialog.show(activity, null, activity.getString(R.string.lbl_loading));
        // When offline, failure is reported at once, on the calling thread, and nothing is sent.
        if (!activity.checkConnection()) {
            finish(dialog, null, activity.getString(R.string.msg_noconnection));
            return;
        }
        SharedPreferences preferences = activity.getAppPreferences();
        // Location is added only when both keys are stored. One key without the other adds
        // neither.
        if (preferences.contains("s_lat") && preferences.contains("s_lon")) {
            params.add(new RequestParam("s_lat", preferences.getString("s_lat", "")));
            params.add(new RequestParam("s_lon", preferences.getString("s_lon", "")));
        }
        StringBuilder form = new StringBuilder();
        for (RequestParam param : params) {
            // The first pair gets no leading "&". For example, a=1 and b="x y" become "a=1&b=x+y",
            // because URLEncoder encodes a space as "+".
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.name, StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(param.value, StandardCharsets.UTF_8));
        }
        // The tag is appended directly to the server URL, with no separator added.
        String url = Sdk.getServerUrl() + tag;
        calls.execute(() -> {
            Response response = Response.post(url, "application/x-www-form-urlencoded", form.toString());
            Document reply = null;
            // This message is kept when the response carries an error, so a transport failure
            // reports a server error.
            String message = activity.getString(R.string.msg_server_error);
            if (response.getError() == null) {
                try {
                    // If the text is not well-formed XML, parse throws, reply stays null and the
                    // message becomes the bad-reply text.
                    reply = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(response.getText())));
                } catch (Exception e) {
                    message = activity.getString(R.string.msg_bad_reply);
                }
            }
            // Copied into effectively final locals so the main-thread lambda can capture them.
            Document document = reply;
            String description = message;
            // Posting to the main looper makes finish and onTaskCompleted run on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> finish(dialog, document, description));
        });
    }

    private void finish(Dialog dialog, Document reply, String description) {
        if (!keepDialogVisible) {
            // A kept dialog stays open. It is passed on to the activity, which can close it later.
            dialog.dismiss();
        }
        // Success means only that a document was parsed. The description is empty on success and
        // holds the error text otherwise.
        activity.onTaskCompleted(reply != null, reply, tag, reply != null ? "" : description, dialog);
    }
}
