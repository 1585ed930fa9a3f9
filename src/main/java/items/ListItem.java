/*
 * The base of all list items: each subclass builds its own view in createItemView. createView, the
 * Row entry point, then wraps that view with an optional separator line. Callers should go through
 * createView, or the separator is lost. The dp helper is shared by the item classes to turn dp
 * values into pixels.
 */
package items;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import rows.Row;

public abstract class ListItem implements Row {
    /**
     * Null means no separator. Otherwise it holds four margins in dp, ordered left, top, right,
     * bottom.
     */
    private int[] separator;

    /** When shown (the list layout), a line with these margins in dp goes under the item. */
    public ListItem setSeparator(boolean show, int left, int top, int right, int bottom) {
        separator = show ? new int[]{left, top, right, bottom} : null;
        return this;
    }

    protected abstract View createItemView(LayoutInflater inflater, ViewGroup parent);

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = createItemView(inflater, parent);
        // Without a separator, the item's own view is returned unwrapped.
        if (separator == null) {
            return view;
        }
        Context context = parent.getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(view);
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // The line spans the full width and is 1 dp high, which is 3 px at density 2.75 after
        // rounding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 1));
        params.setMargins(dp(context, separator[0]), dp(context, separator[1]), dp(context, separator[2]), dp(context, separator[3]));
        box.addView(line, params);
        return box;
    }

    /**
     * Rounds to the nearest pixel. For example, 10 dp at density 1.5 gives 15 px and 6 dp at 1.75
     * gives 11 px (10.5 rounds up).
     */
    static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
