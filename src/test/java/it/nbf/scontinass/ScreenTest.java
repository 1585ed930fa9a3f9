/*
 * Base for screen tests that run against a separate test server process. The first test starts the
 * server once for the whole JVM, and before every test the app's server preference is pointed at
 * it and the store cache is emptied. Helpers walk the visible view tree to read or tap texts, read
 * the latest dialog, follow the activity a screen started, and pump the main looper while replies
 * arrive from other threads.
 */
package it.nbf.scontinass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.sdk.Sdk;
import state.PdvCache;

/** Screens against the server stand-in, stubs/server/Server.java, run as its own process on a free port. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public abstract class ScreenTest {
    /**
     * A copy-on-write list, because the reader thread appends lines while tests read them.
     */
    protected static final List<String> serverOutput = new CopyOnWriteArrayList<>();
    /**
     * Static, so the server starts once per JVM; null means it has not been started yet.
     */
    protected static String serverUrl;

    @Before
    public void useServer() throws IOException {
        if (serverUrl == null) {
            // Port argument 0; the first line the process prints must read "listening on <port>",
            // which the next lines turn into the base URL.
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/Server.java", "0").start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader reader = new BufferedReader(new InputStreamReader(server.getInputStream()));
            serverUrl = "http://localhost:" + reader.readLine().replace("listening on ", "") + "/";
            // Draining the rest of the output on its own thread keeps every server line available
            // to tests and to timeout messages.
            new Thread(() -> reader.lines().forEach(serverOutput::add)).start();
        }
        // Reset for every test, since tests switch to unreachable URLs such as port 1.
        setServer(serverUrl);
        // Clearing the results and marking the cache invalid makes each test load its stores
        // afresh.
        PdvCache.INSTANCE.getResults().clear();
        PdvCache.INSTANCE.setValid(false);
    }

    protected static void setServer(String url) {
        // Sdk must be initialised before its preferences are read; commit writes at once, so the
        // next request already uses the new URL.
        Sdk.init(RuntimeEnvironment.getApplication());
        Sdk.getPreferences().edit().putString("pref_server", url).commit();
    }

    /** The screen that the activity started last, opened with its intent; null when it started none. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the queue, so a second call returns the next
        // one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null
                : Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    public static String nextScreen(Activity from) {
        // Unlike next, this does not allow for null: when no activity was started, it throws
        // NullPointerException.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static List<TextView> shown(View view, List<TextView> found) {
        // A view that is not VISIBLE hides its whole subtree, children included.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                found.add((TextView) view);
            }
            // The instanceof test sits in the loop condition, so a plain view runs zero
            // iterations.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The texts a screen shows, hints in brackets. */
    public static List<String> texts(Activity activity) {
        // Empty views without a hint are dropped; an empty field with hint "Cerca" shows as
        // "[Cerca]".
        return shown(activity.getWindow().getDecorView(), new ArrayList<>()).stream().filter(view -> view.length() > 0 || view.getHint() != null)
                .map(view -> view.length() > 0 ? view.getText().toString() : "[" + view.getHint() + "]").toList();
    }

    /** Taps the view that shows the text, or its nearest ancestor that takes taps. */
    protected static void click(Activity activity, String text) {
        // The first match in depth-first order wins; when no shown view has this text, orElseThrow
        // fails the test.
        View view = shown(activity.getWindow().getDecorView(), new ArrayList<>()).stream()
                .filter(shown -> shown.getText().toString().equals(text)).findFirst().orElseThrow();
        // Climbing to the nearest clickable ancestor lets a row's label tap the whole row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Runs the main looper until the condition holds: replies come from other threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds, checking the condition before each idle and sleeping 20 ms
        // between rounds.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; the server stand-in printed " + serverOutput);
            }
            // Idling runs the tasks that background threads posted to the main looper, which is
            // where replies reach the screen.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
