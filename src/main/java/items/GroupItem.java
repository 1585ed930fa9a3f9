/*
 * Builds one LinearLayout that holds the views of its child items in list order, so nested groups
 * render recursively. The setters return this so they can be chained. They only take effect at the
 * next createItemView call, because all styling is read when the view is built.
 */
package items;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/** Items side by side or one under the other, with padding (dp) and a background; styled, it is raised. */
public class GroupItem extends ListItem {
    private final List<ListItem> items;
    private final boolean horizontal;
    private final boolean centered;
    /**
     * Order is left, top, right, bottom, in dp. The values are converted to pixels only at build
     * time.
     */
    private int[] padding = {0, 0, 0, 0};
    private boolean raised;
    /**
     * An Integer so that null means no background is set and the layout keeps its default.
     */
    private Integer backgroundColor;

    public GroupItem(List<ListItem> items, boolean horizontal, boolean centered) {
        this.items = items;
        this.horizontal = horizontal;
        this.centered = centered;
    }

    public GroupItem setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
        return this;
    }

    public GroupItem applyStyle() {
        raised = true;
        return this;
    }

    public GroupItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    @Override
    protected View createItemView(LayoutInflater inflater, ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        box.setGravity(centered ? Gravity.CENTER : Gravity.START);
        // At density 2.0, for example, CardItem's 10 dp becomes 20 px on each side.
        box.setPadding(dp(context, padding[0]), dp(context, padding[1]), dp(context, padding[2]), dp(context, padding[3]));
        // A raised group gets 4 dp of elevation, for example 8 px at density 2.0. A group that is
        // not raised gets none.
        box.setElevation(raised ? dp(context, 4) : 0);
        if (backgroundColor != null) {
            box.setBackgroundColor(backgroundColor);
        }
        for (ListItem item : items) {
            // Calls createView rather than createItemView, so each child's own separator line is
            // added too.
            box.addView(item.createView(inflater, box));
        }
        return box;
    }
}
