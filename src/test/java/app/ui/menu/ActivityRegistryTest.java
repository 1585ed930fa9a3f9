/*
 * Checks the launcher menu built by MainActivity and how its entries and section names map to
 * screens. It uses the Robolectric runner directly, without ScreenTest's per-test server setup,
 * and borrows only ScreenTest's static text helpers.
 */
package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.nbf.scontinass.MainActivity;
import it.nbf.scontinass.ScreenTest;
import it.nbf.scontinass.ui.pdv.PdvCategoryActivity;
import it.nbf.scontinass.ui.pdv.PdvListActivity;
import model.AppMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegistryTest {
    @Test
    public void theLauncherListsTheMenuAndOpensAnEntryWithItsItem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Texts come in depth-first view order, so "Negozi" appearing twice is part of the
        // expected layout.
        assertEquals(List.of("Negozi", "Punti vendita", "Negozi", "Mappa"), ScreenTest.texts(main));
        // Menu entries are found by a view tag equal to the entry's name.
        main.getWindow().getDecorView().findViewWithTag("PDVLIST").performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(PdvListActivity.class.getName(), list.getComponent().getClassName());
        // The started intent carries the tapped menu item under this extra key, and its name
        // matches the tag.
        assertEquals("PDVLIST", list.getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM", AppMenuItem.class).getName());
    }

    @Test
    public void openSectionOpensTheTablesScreenAndNothingForUnknownOrUrlNames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openSection("STORECATEGORYLIST");
        assertEquals(PdvCategoryActivity.class.getName(), ScreenTest.nextScreen(main));
        // nextScreen at the line above already took the one queued intent, so the null check below
        // shows that neither "URL03" nor "NOPE" started anything.
        main.openSection("URL03");
        main.openSection("NOPE");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
