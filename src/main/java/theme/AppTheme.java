/*
 * Gives colours from resources by key, the layout style from saved preferences, and the store row
 * style from PdvListStyle.
 */
package theme;

import android.content.Context;

import app.sdk.Sdk;
import it.nbf.scontinass.ui.pdv.PdvListLayout;
import it.nbf.scontinass.ui.pdv.PdvListStyle;

public final class AppTheme {
    private final Context context;

    public AppTheme(Context context) {
        this.context = context;
    }

    public int getColor(ColorKey key) {
        // key.color is a colour resource id, resolved against the current theme of the context.
        return context.getColor(key.color);
    }

    /** The pref_layout_style setting, LIST by default. */
    public LayoutStyle getLayoutStyle() {
        // The default applies only when the key is absent. A stored string that names no
        // LayoutStyle constant makes valueOf throw an IllegalArgumentException.
        return LayoutStyle.valueOf(Sdk.getPreferences().getString("pref_layout_style", LayoutStyle.LIST.name()));
    }

    public PdvListLayout.Type getItemStyle() {
        return PdvListStyle.getDefaultStyle();
    }
}
