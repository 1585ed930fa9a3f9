/*
 * Extends the common base activity with state for detail screens. After the parent's onCreate it
 * copies the theme and reads the accent colour. It keeps the connection result in its own flag and
 * lets a screen replace the back key with its own action. Service replies that arrive through
 * onTaskCompleted are passed to onServiceResponse without the dialog, and subclasses override
 * onServiceResponse.
 */
package base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.w3c.dom.Document;

import it.nbf.scontinass.R;
import theme.AppTheme;
import theme.ColorKey;

/** The app's base activity (common.BaseActivity) with the members of the detail screens. */
public class BaseActivity extends common.BaseActivity {
    protected AppTheme themeManager;
    protected int accentColor;
    protected final int popupStyle = android.R.attr.popupMenuStyle;
    protected boolean isOnline;
    private TextView toolbar;
    private View headerButton;
    private Runnable backAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which creates appTheme; read any earlier, appTheme would
        // still be null.
        themeManager = appTheme;
        accentColor = appTheme.getColor(ColorKey.ACCENT);
    }

    @Override
    public boolean checkConnection() {
        // The parent's onCreate already calls this override, so isOnline is set during
        // super.onCreate as well as on later checks.
        isOnline = super.checkConnection();
        return isOnline;
    }

    protected void setupToolbar(TextView toolbar) {
        this.toolbar = toolbar;
        setupTitleBar(toolbar);
    }

    protected void setToolbarTitle(String title) {
        // setupToolbar must run first, or toolbar is still null.
        toolbar.setText(title);
    }

    /** A progress dialog while the screen is built; a service call shows its own until its reply. */
    protected void showProgress() {
        Dialog progress = ProgressDialog.show(this, null, getString(R.string.lbl_loading));
        // The dismiss is posted to the decor view's queue, so it runs after the main-thread work
        // queued before it, such as the rest of onCreate.
        getWindow().getDecorView().post(progress::dismiss);
    }

    protected void setBackAction(Runnable action) {
        backAction = action;
    }

    protected void setDefaultBackAction() {
        // With no action, onBackPressed falls back to the default back handling.
        backAction = null;
    }

    @Override
    public void onBackPressed() {
        if (backAction == null) {
            super.onBackPressed();
        } else {
            backAction.run();
        }
    }

    protected void navigateTo(String name) {
        openSection(name);
    }

    protected void navigateBack(Intent intent) {
        // CLEAR_TOP brings an existing instance of the target to the front and closes the
        // activities above it. This activity is then finished too, so it does not stay on the
        // stack.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    protected boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected void showHeaderButton(View button) {
        headerButton = button;
        button.setVisibility(View.VISIBLE);
        // Clicks go to onActionHeaderButtonClick, which subclasses can override; the base version
        // only hides the keyboard.
        button.setOnClickListener(this::onActionHeaderButtonClick);
    }

    protected void hideHeaderButton() {
        // Does nothing when no header button has been shown yet.
        if (headerButton != null) {
            headerButton.setVisibility(View.GONE);
        }
    }

    public void onActionHeaderButtonClick(View v) {
        hideKeyboard();
    }

    @Override
    public void onTaskCompleted(Boolean result, Document response, String responseTag, String description, Dialog dialog) {
        // The dialog is dropped. responseTag is passed as requestTag and description as
        // errorMessage.
        onServiceResponse(result, response, responseTag, description);
    }

    public void onServiceResponse(Boolean result, Document response, String requestTag, String errorMessage) {
    }
}
