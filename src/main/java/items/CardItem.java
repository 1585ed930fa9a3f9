/*
 * A vertical, uncentred GroupItem with 10 dp padding, raised, on a white background.
 */
package items;

import android.graphics.Color;

import java.util.List;

public final class CardItem extends GroupItem {
    public CardItem(List<ListItem> items) {
        super(items, false, false);
        setPadding(10, 10, 10, 10).applyStyle().setBackgroundColor(Color.WHITE);
    }
}
