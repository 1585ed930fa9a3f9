/*
 * Base for every screen. onCreate sets up Sdk, starts ANR reporting, builds the theme, stores its
 * colours and checks the connection, so subclasses must call super.onCreate before using any of
 * these. The setup helpers paint views with the stored colours. openSection looks up a name in
 * ActivityRegistry and starts the matching activity, passing the menu item along as an extra.
 * onTaskCompleted is an empty hook for service replies.
 */
package common;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.w3c.dom.Document;

import app.anr.AnrReporter;
import app.sdk.Sdk;
import app.ui.menu.ActivityRegistry;
import databinding.PdvListBinding;
import model.AppMenuItem;
import theme.AppTheme;
import theme.ColorKey;

public class BaseActivity extends FragmentActivity {
    protected AppTheme appTheme;
    protected int primaryColor;
    protected int backgroundColor;
    protected int textColor;
    protected boolean isConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that Sdk's context is set before the rest of onCreate, and before anything
        // that reads preferences.
        Sdk.init(this);
        AnrReporter.start();
        appTheme = new AppTheme(this);
        primaryColor = appTheme.getColor(ColorKey.PRIMARY);
        backgroundColor = appTheme.getColor(ColorKey.BACKGROUND);
        textColor = appTheme.getColor(ColorKey.TEXT);
        // A subclass that overrides checkConnection has its version called here too, before its
        // own onCreate code runs.
        checkConnection();
    }

    public boolean checkConnection() {
        NetworkInfo network = getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // No active network counts as not connected.
        isConnected = network != null && network.isConnected();
        return isConnected;
    }

    public SharedPreferences getAppPreferences() {
        return Sdk.getPreferences();
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void openSection(String name) {
        openSection(name, null);
    }

    /** Opens the screen that ActivityRegistry gives the name; unknown and URL names open nothing. */
    protected void openSection(String name, AppMenuItem item) {
        if (!ActivityRegistry.isKnownName(name) || ActivityRegistry.isUrlName(name)) {
            return;
        }
        Intent intent = new Intent(this, ActivityRegistry.findByName(name).getActivityClass());
        // The extra is added only when an item is given; the one-argument overload passes null.
        launchActivity(item == null ? intent : intent.putExtra("PARCELLED_EXTRAPARAM_MENUITEM", item));
    }

    protected void setupLayout(View content) {
        content.setBackgroundColor(backgroundColor);
    }

    protected void setupTitleBar(TextView titleBar) {
        titleBar.setBackgroundColor(primaryColor);
        titleBar.setTextColor(Color.WHITE);
    }

    protected void setupTitleBarAction(TextView titleBar, View.OnClickListener action) {
        setupTitleBar(titleBar);
        titleBar.setOnClickListener(action);
    }

    protected void showTitle(TextView titleBar, String title, String fallback) {
        // A null or blank title, such as one made only of spaces, shows the fallback instead.
        titleBar.setText(title == null || title.isBlank() ? fallback : title);
    }

    protected void setupBottomBar(View bottomBar) {
        bottomBar.setBackgroundColor(primaryColor);
    }

    protected void setupSearchBar(PdvListBinding.SearchBar searchBar, Runnable search) {
        searchBar.searchInput.setOnEditorActionListener((view, actionId, event) -> {
            // Other editor actions return false, so the field's default handling still runs for
            // them.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search.run();
            return true;
        });
    }

    public void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard is hidden for this activity's window
        // as a whole.
        getSystemService(InputMethodManager.class).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void onTaskCompleted(Boolean result, Document response, String responseTag, String description, Dialog dialog) {
    }
}
