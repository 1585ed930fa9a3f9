/*
 * Drives the store list and detail screens the way a user reaches them, starting from the
 * launcher, and checks visible texts, started intents, dialogs and the detail's header popup menu.
 * openList builds the list from the launcher's own intent and waits for rows or an error dialog.
 * openFromList then follows a row into the detail through next. Some tests switch the server URL
 * mid-test to force network failures, and ScreenTest puts it back before the following test.
 */
package it.nbf.scontinass.ui.pdv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import common.ListParams;
import it.nbf.scontinass.MainActivity;
import it.nbf.scontinass.R;
import it.nbf.scontinass.ScreenTest;
import model.PdvItem;
import state.PdvParams;

/** The store list (jobs J3, J4, J6) and the store detail (J5) against the server stand-in. */
public class PdvTest extends ScreenTest {
    /**
     * Both location permissions are requested together, and the grant arrays passed below follow
     * this order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** The list as the launcher's entry opens it, with a store code when one is given. */
    static ActivityController<PdvListActivity> openList(String entry, String storeCode) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getWindow().getDecorView().findViewWithTag(entry).performClick();
        // The store code is added to the launcher's intent before the list is built; tests pass ""
        // when they want no code.
        Intent intent = shadowOf(main).getNextStartedActivity().putExtra(PdvParams.EXTRA_STORE_CODE, storeCode);
        ActivityController<PdvListActivity> list = Robolectric.buildActivity(PdvListActivity.class, intent).setup();
        // The loading dialog's message is excluded so that the progress dialog does not end the
        // wait early.
        String loading = list.get().getString(R.string.lbl_loading);
        // A row's address such as "Via Roma 12, Milano" contains ", ", so the wait ends once rows
        // are shown or some other dialog appears.
        await(() -> texts(list.get()).stream().anyMatch(text -> text.contains(", ")) || dialogMessage() != null && !dialogMessage().equals(loading));
        return list;
    }

    private static void search(PdvListActivity list, String text) {
        EditText input = list.findViewById(R.id.searchInput);
        input.setText(text);
        // IME_ACTION_SEARCH runs the search just as the keyboard's search key does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void firstBlockInSmallRowsThenLoadMoreAppendsTheNext() throws Exception {
        PdvListActivity list = openList("PDVLIST", "").get();
        assertTrue(texts(list).containsAll(List.of("Punti vendita", "[Cerca per nome o indirizzo]", "Tutti", "Preferiti",
                "Vicino a me", "Con parcheggio", "Bottega Roma", "Libreria Navigli", "Carica altri")));
        // "Ottica Brera" is missing from the first block, which proves the first block does not
        // hold every store.
        assertFalse(texts(list).contains("Ottica Brera"));
        // The row id shows that the small row layout is in use.
        assertNotNull(list.findViewById(R.id.pdvrow_name));
        click(list, "Carica altri");
        await(() -> texts(list).contains("Sport Bicocca"));
        click(list, "Carica altri");
        await(() -> texts(list).contains("Vivaio Lodi"));
        // After two loads the first row is still there, so each block is appended rather than
        // replacing the last, and the button goes once the last block is in.
        assertTrue(texts(list).contains("Bottega Roma"));
        assertFalse(texts(list).contains("Carica altri"));
    }

    @Test
    public void searchAndCategoriesReloadWithTheirFilters() throws Exception {
        PdvListActivity list = openList("PDVLIST", "").get();
        search(list, "duomo");
        await(() -> !texts(list).contains("Bottega Roma") && texts(list).contains("Caffè Duomo"));
        ((EditText) list.findViewById(R.id.searchInput)).setText("");
        click(list, "Con parcheggio");
        await(() -> !texts(list).contains("Libreria Navigli") && texts(list).contains("Ottica Brera"));
    }

    @Test
    public void nearbyAsksForTheLocationAndSendsIt() throws Exception {
        PdvListActivity list = openList("PDVLIST", "").get();
        click(list, "Vicino a me");
        // The nearby filter asks for location with request code 2000.
        assertEquals(2000, shadowOf(list).getLastRequestedPermission().requestCode);
        // -1 is PERMISSION_DENIED; a refusal shows the location settings message.
        list.onRequestPermissionsResult(2000, LOCATION, new int[]{-1, -1});
        assertEquals(list.getString(R.string.msg_location_settings), dialogMessage());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.452);
        here.setLongitude(9.171);
        // Permission is now granted and a last known GPS fix is set, so the grant below has a
        // position to send.
        shadowOf(list.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // 0 is PERMISSION_GRANTED.
        list.onRequestPermissionsResult(2000, LOCATION, new int[]{0, 0});
        await(() -> {
            List<String> shown = texts(list);
            // With this position "Libreria Navigli" must sort ahead of "Bottega Roma", which shows
            // that the list is ordered by distance.
            return shown.contains("Libreria Navigli") && shown.indexOf("Libreria Navigli") < shown.indexOf("Bottega Roma");
        });
        // The server's log shows the latitude sent in the s_lat parameter.
        assertTrue(serverOutput.stream().anyMatch(line -> line.contains("s_lat=45.452")));
    }

    @Test
    public void aStoreCodeFiltersTheListItsTitleOpensTheCategoriesAndARowTheDetail() throws Exception {
        // Store code "200" limits the list to Navigli and Brera.
        PdvListActivity list = openList("PDVLIST", "200").get();
        assertTrue(texts(list).containsAll(List.of("Libreria Navigli", "Ottica Brera")));
        assertFalse(texts(list).contains("Bottega Roma"));
        click(list, "Punti vendita");
        assertEquals(PdvCategoryActivity.class.getName(), nextScreen(list));
        click(list, "Ottica Brera");
        // The detail intent carries the row's item, the list params with their title, and the
        // store code.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("Ottica Brera", detail.getParcelableExtra(PdvParams.EXTRA_ITEM, PdvItem.class).getBusinessName());
        assertEquals("Punti vendita", detail.getParcelableExtra(PdvParams.EXTRA_PARAMS, PdvParams.class).getTitle());
        assertEquals("200", detail.getStringExtra(PdvParams.EXTRA_STORE_CODE));
    }

    @Test
    public void listStateSurvivesLeavingTheScreenAndAStaleOrPendingListReloads() throws Exception {
        ActivityController<PdvListActivity> controller = openList("PDVLIST", "");
        // A row is selected before the activity is destroyed, so the state checked below includes
        // it.
        click(controller.get(), "Caffè Duomo");
        controller.pause().stop().destroy();

        // A fresh view model still sees the title, selection and four results, so that state
        // outlives the activity.
        PdvListViewModel viewModel = new PdvListViewModel();
        assertEquals("Punti vendita", viewModel.getParams().getValue().getTitle());
        assertEquals("Caffè Duomo", viewModel.getSelectedItem().getValue().getBusinessName());
        assertEquals(4, viewModel.getResult().getValue().getItems().size());
        // While the data is not marked loaded, selecting a row posts a reload event.
        viewModel.selectPosition(0);
        PdvListViewModel.PdvListEvent reload = viewModel.getEvents().getValue();
        assertNotNull(reload);
        viewModel.setDataLoaded(true);
        viewModel.selectPosition(0);
        // Once the data is loaded, selecting again posts no new event, and the same one stays.
        assertSame(reload, viewModel.getEvents().getValue());
        viewModel.setPendingReload(true);
        viewModel.selectPosition(0);
        // A pending reload makes the next selection post a new event, even though the data is
        // loaded.
        assertNotEquals(reload, viewModel.getEvents().getValue());
    }

    @Test
    public void offlineServerReplyAndLocationErrorsShowTheirMessages() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the list shows the no-connection dialog; pausing the controller
        // leaves the check to the dialog alone.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openList("PDVLIST", "").pause();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_noconnection), dialogMessage());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        PdvListActivity list = openList("PDVLIST", "").get();
        // Nothing listens on port 1, so the request fails and the server error message is shown.
        setServer("http://localhost:1/");
        search(list, "");
        await(() -> list.getString(R.string.msg_server_error).equals(dialogMessage()));
        // The service path now points at a PNG image, so the reply is not in the expected form and
        // the bad reply message is shown.
        setServer(serverUrl + "images/roma1.png?service=");
        search(list, "");
        await(() -> list.getString(R.string.msg_bad_reply).equals(dialogMessage()));
        setServer(serverUrl);
        search(list, "navigli");
        await(() -> !texts(list).contains("Bottega Roma"));

        // This test sets no last known position, so even with permission the nearby filter ends at
        // the location settings message.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        click(list, "Vicino a me");
        await(() -> list.getString(R.string.msg_location_settings).equals(dialogMessage()));
    }

    private static PdvDetailActivity openFromList(PdvListActivity list, String store) throws Exception {
        click(list, store);
        PdvDetailActivity detail = next(list);
        // The detail loads the store on its own, so the test waits until the store's name shows.
        await(() -> texts(detail).contains(store));
        return detail;
    }

    private static List<String> headerMenu(PdvDetailActivity detail) {
        // "Azioni" opens the header popup, and the shadow then returns the latest popup menu.
        click(detail, "Azioni");
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            labels.add(menu.getItem(i).getTitle().toString());
        }
        return labels;
    }

    private static void choose(PdvDetailActivity detail, String label) {
        // The index follows the menu's shown order and is passed straight to getItem.
        int index = headerMenu(detail).indexOf(label);
        // The click listener is called directly with the menu item, as a tap on that entry would
        // do.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(index));
    }

    @Test
    public void aRowOpensTheStoreWithItsSectionsSliderMapAndButtons() throws Exception {
        PdvDetailActivity detail = openFromList(openList("PDVLIST", "").get(), "Bottega Roma");
        // Slider images load in the background, so the test waits for a drawable.
        await(() -> ((ImageView) detail.findViewById(R.id.imageSlider)).getDrawable() != null);
        assertTrue(texts(detail).containsAll(List.of("Alimentari e prodotti tipici", "Via Roma 12, Milano", "02 1234567",
                "roma@example.com", "https://example.com/roma", "Sconto 10% con la tessera", "45.4642,9.19")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mapContainer).getVisibility());
        // The opening hours stay hidden until the "Aperto oggi" line is tapped.
        assertFalse(texts(detail).contains("Lun-Ven 9:00-19:00\nSab 9:00-13:00"));
        click(detail, "Aperto oggi 9-19");
        assertTrue(texts(detail).contains("Lun-Ven 9:00-19:00\nSab 9:00-13:00"));

        click(detail, "02 1234567");
        // Tapping the phone number opens a tel: URI with the number as shown.
        assertEquals("tel:02 1234567", shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail, "roma@example.com");
        // The email intent comes wrapped in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent email = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("roma@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        View links = ((ViewGroup) detail.findViewById(R.id.detailsList)).getChildAt(0);
        // Going down to the last child at each level of the first details row reaches the links
        // view, and tapping it opens the Facebook URL.
        while (links instanceof ViewGroup) {
            links = ((ViewGroup) links).getChildAt(((ViewGroup) links).getChildCount() - 1);
        }
        links.performClick();
        assertEquals("https://example.com/roma/facebook", shadowOf(detail).getNextStartedActivity().getDataString());
        // From here, starting an activity that nothing can handle throws, so tapping the address
        // shows the generic error.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(detail, "Via Roma 12, Milano");
        assertEquals(detail.getString(R.string.msg_genericerror), dialogMessage());
    }

    @Test
    public void favouritesGoThroughTheServerSwapTheHeaderMenuAndShowInTheList() throws Exception {
        PdvDetailActivity detail = openFromList(openList("PDVLIST", "").get(), "Bottega Roma");
        // A set is used because the order of the menu entries is not checked.
        assertEquals(Set.of("Aggiungi ai preferiti", "Mostra galleria", "Mostra percorso", "Sito web", "Chiama", "Scrivi"),
                Set.copyOf(headerMenu(detail)));
        choose(detail, "Aggiungi ai preferiti");
        await(() -> headerMenu(detail).contains("Togli dai preferiti") && !headerMenu(detail).contains("Aggiungi ai preferiti"));

        // Going back reopens the list with reloadFavourites set, so the Preferiti tab loads the
        // updated favourites.
        detail.onBackPressed();
        PdvListActivity list = next(detail);
        assertTrue(list.getIntent().getBooleanExtra("reloadFavourites", false));
        click(list, "Preferiti");
        await(() -> texts(list).contains("Bottega Roma") && !texts(list).contains("Caffè Duomo"));

        PdvDetailActivity again = openFromList(list, "Bottega Roma");
        assertTrue(headerMenu(again).contains("Scrivi"));
        choose(again, "Togli dai preferiti");
        await(() -> headerMenu(again).contains("Aggiungi ai preferiti"));
        again.onBackPressed();
        PdvListActivity reloaded = next(again);
        // After the only favourite is removed, the reloaded list shows its empty text.
        await(() -> reloaded.findViewById(R.id.emptyText).isShown());
    }

    @Test
    public void withoutActionCodesTheHeaderMenuHasTheDefaultsAndFavouritesOnlyForAUser() throws Exception {
        // The PDVLIST01 entry has no action codes: the menu shows only gallery and route, and
        // favourites appear once a login is stored.
        PdvListActivity list = openList("PDVLIST01", "").get();
        assertEquals(Set.of("Mostra galleria", "Mostra percorso"), Set.copyOf(headerMenu(openFromList(list, "Bottega Roma"))));
        list.getAppPreferences().edit().putString("pref_login", "mario").commit();
        assertTrue(headerMenu(openFromList(list, "Bottega Roma")).contains("Aggiungi ai preferiti"));
    }

    @Test
    public void fromTheCategoriesItLoadsTheStoreByItsCodeAndBackOpensTheCategories() throws Exception {
        // Opened from the categories with filter "400", the detail loads its store by that code
        // instead of reading it from an item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdvDetailActivity.class)
                .putExtra(ListParams.KEY_FROM_CATEGORIES, true).putExtra(ListParams.KEY_FILTER, "400");
        PdvDetailActivity detail = Robolectric.buildActivity(PdvDetailActivity.class, intent).setup().get();
        await(() -> texts(detail).contains("Corso Lodi 77, Lodi"));
        // For this store the map container stays GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.mapContainer).getVisibility());
        detail.onBackPressed();
        assertEquals(PdvCategoryActivity.class.getName(), nextScreen(detail));
    }

    @Test
    public void fromTheMapBackReturnsToTheMap() throws Exception {
        // The list is loaded first, and the map is then built in the same test.
        openList("PDVLIST", "");
        MappaActivity map = Robolectric.buildActivity(MappaActivity.class).setup().get();
        await(() -> texts(map).contains("Caffè Duomo"));
        // The map library here shows each marker as a text view, so a marker is tapped by its
        // title.
        click(map, "Caffè Duomo");
        PdvDetailActivity detail = next(map);
        await(() -> texts(detail).contains("Piazza del Duomo 1, Milano"));
        detail.onBackPressed();
        assertEquals(MappaActivity.class.getName(), nextScreen(detail));
    }

    @Test
    public void offlineAndFailingServerShowTheirDialogs() throws Exception {
        PdvDetailActivity detail = openFromList(openList("PDVLIST", "").get(), "Caffè Duomo");
        setServer("http://localhost:1/");
        // Adding a favourite while the server cannot be reached shows the server error dialog.
        choose(detail, "Aggiungi ai preferiti");
        await(() -> detail.getString(R.string.msg_server_error).equals(dialogMessage()));

        shadowOf(detail.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent intent = new Intent(detail, PdvDetailActivity.class).putExtra(ListParams.KEY_FROM_CATEGORIES, true);
        Robolectric.buildActivity(PdvDetailActivity.class, intent).setup();
        // No await: the no-connection dialog must already be showing when setup returns.
        assertEquals(detail.getString(R.string.msg_noconnection), dialogMessage());
    }
}
