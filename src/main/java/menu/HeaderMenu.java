/*
 * Shows a popup menu anchored to the end edge of a view, with one entry per label. Each entry's id
 * and order are its index, and a tap runs the action at that same index.
 */
package menu;

import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

public final class HeaderMenu {
    public static void show(View anchor, CharSequence[] labels, Runnable[] actions, int style) {
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor, Gravity.END, style, 0);
        for (int i = 0; i < labels.length; i++) {
            // Because the id selects the action, actions needs at least as many entries as labels.
            popup.getMenu().add(Menu.NONE, i, i, labels[i]);
        }
        popup.setOnMenuItemClickListener(item -> {
            actions[item.getItemId()].run();
            return true;
        });
        popup.show();
    }
}
