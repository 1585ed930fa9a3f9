/*
 * Checks the registration result screens, which take their texts and colours from intent extras.
 * open fills the same extras for both screens and varies only the content colour, given as hex
 * without "#". The plain screen hands over to login and finishes; the personal one stores the
 * login and opens the main screen.
 */
package it.nbf.scontinass.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.SessionUtils;
import common.BaseActivity;
import it.nbf.scontinass.MainActivity;
import it.nbf.scontinass.R;
import it.nbf.scontinass.ScreenTest;
import it.nbf.scontinass.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class EsitoRegistrazioneTest {
    /**
     * T02 and T10 to T12 hold texts; C01 is the content colour, C02 the header, FC12 the button
     * text; login and pwd hold the credentials.
     */
    private static <T extends Activity> T open(Class<T> screen, String contentColour) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("T02", "Registrato").putExtra("T10", "Benvenuto")
                .putExtra("T11", "Controlla la posta").putExtra("T12", "Accedi").putExtra("C01", contentColour).putExtra("C02", "1E88E5")
                .putExtra("FC02", "FFFFFF").putExtra("FC12", "0D47A1").putExtra("login", "mario").putExtra("pwd", "segreta");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int background(Activity screen, int id) {
        // The background must be a ColorDrawable, or the cast fails the test.
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void textsAndColoursComeFromTheExtrasWhiteWhenBadAndTheButtonOpensLogin() {
        // "zz" is not valid hex, so both the layout and the button fall back to white.
        Activity bad = open(EsitoRegistrazioneActivity.class, "zz");
        assertEquals(Color.WHITE, background(bad, R.id.esitoreg_Layout));
        assertEquals(Color.WHITE, background(bad, R.id.esitoReg_btnAction));
        Activity screen = open(EsitoRegistrazioneActivity.class, "FFF3E0");
        // Texts in view order: title, the two descriptions, and the button label.
        assertEquals(List.of("Registrato", "Benvenuto", "Controlla la posta", "Accedi"), ScreenTest.texts(screen));
        assertEquals(Color.parseColor("#1E88E5"), background(screen, R.id.esitoreg_Header));
        assertEquals(Color.parseColor("#FFF3E0"), background(screen, R.id.esitoreg_Layout));
        // FC12 sets the button's text colour, while the description keeps black.
        assertEquals(Color.parseColor("#0D47A1"), ((TextView) screen.findViewById(R.id.esitoReg_btnAction)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) screen.findViewById(R.id.esitoreg_txtDescr1)).getCurrentTextColor());
        screen.findViewById(R.id.esitoReg_btnAction).performClick();
        assertEquals(LoginActivity.class.getName(), ScreenTest.nextScreen(screen));
        // Tapping the button opens login and finishes this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePersonalScreenSavesTheLoginAndOpensTheMainScreen() {
        BaseActivity screen = open(EsitoRegistrazioneActivityPers.class, "FFF3E0");
        // Before the tap no login is stored, so the session counts as a guest.
        assertTrue(SessionUtils.isGuest(screen));
        screen.findViewById(R.id.esitoReg_btnAction).performClick();
        // The tap stores the password from the pwd extra, ends guest status and opens the main
        // screen.
        assertEquals("segreta", screen.getAppPreferences().getString("pref_password", null));
        assertFalse(SessionUtils.isGuest(screen));
        assertEquals(MainActivity.class.getName(), ScreenTest.nextScreen(screen));
    }
}
