/*
 * Builds an ImageButton whose icon drawable is tinted with the given colour and whose tap runs the
 * given action.
 */
package items;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public final class IconButtonItem extends ListItem {
    private final int icon;
    private final int tint;
    private final Runnable action;

    public IconButtonItem(int icon, int tint, Runnable action) {
        this.icon = icon;
        this.tint = tint;
        this.action = action;
    }

    @Override
    protected View createItemView(LayoutInflater inflater, ViewGroup parent) {
        ImageButton button = new ImageButton(parent.getContext());
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable drawable = parent.getContext().getDrawable(icon).mutate();
        drawable.setTint(tint);
        button.setImageDrawable(drawable);
        button.setOnClickListener(v -> action.run());
        return button;
    }
}
