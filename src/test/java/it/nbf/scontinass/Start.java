/*
 * Tool run as a test: it opens the launcher, prints each screen's visible texts, and with -Dentry
 * taps that entry and prints the screen it opens.
 */
package it.nbf.scontinass;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Starts the app from its launcher and prints what the screen shows; -Dentry=NAME taps that menu entry
 * and prints its screen too. The server stand-in must be running (see README).
 */
@Config(qualifiers = "w411dp-h891dp")
public class Start extends ScreenTest {
    /**
     * Overriding with an empty body means no server is started and the stored server preference is
     * left as it is.
     */
    @Override
    public void useServer() {
    }

    @Test
    public void start() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(main);
        String entry = System.getProperty("entry");
        if (entry != null) {
            main.getWindow().getDecorView().findViewWithTag(entry).performClick();
            Activity screen = next(main);
            if (screen == null) {
                System.out.println(entry + " opens no screen");
                return;
            }
            long end = System.currentTimeMillis() + 3000;
            // The condition only becomes true with time, so the main looper is pumped for three
            // seconds to let replies fill the screen before it is printed.
            await(() -> System.currentTimeMillis() > end);
            print(screen);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        texts(activity).forEach(System.out::println);
    }
}
