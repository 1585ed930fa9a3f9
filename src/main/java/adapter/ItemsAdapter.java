/*
 * A RowAdapter that starts out showing the given items as its rows.
 */
package adapter;

import android.view.LayoutInflater;

import java.util.List;

import items.ListItem;

public final class ItemsAdapter extends RowAdapter {
    public ItemsAdapter(LayoutInflater inflater, List<ListItem> items) {
        super(inflater);
        setRows(items);
    }
}
