/*
 * Builds a summary line that shows or hides a longer body when tapped. TextItem builds the summary
 * with no subtitle, background or action. The body is a plain TextView that takes the summary's
 * text colours, and both are stacked in a vertical box.
 */
package items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ExpandableTextItem extends TextItem {
    private final ExpandableContent content;

    public ExpandableTextItem(String summary, ExpandableContent content, int icon, int textColor, int iconColor) {
        super(summary, null, icon, textColor, iconColor, null, null, false, false);
        this.content = content;
    }

    @Override
    protected View createItemView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout box = new LinearLayout(parent.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        // The cast holds because TextItem.createItemView always returns a TextView. The box is
        // passed only as the source of the context.
        TextView summary = (TextView) super.createItemView(inflater, box);
        TextView body = new TextView(parent.getContext());
        body.setText(content.getText());
        body.setTextColor(summary.getTextColors());
        // The body starts hidden, and GONE rather than INVISIBLE leaves no empty gap under the
        // summary.
        body.setVisibility(View.GONE);
        // Each tap flips the body between GONE and VISIBLE.
        summary.setOnClickListener(v -> body.setVisibility(body.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        box.addView(summary);
        box.addView(body);
        return box;
    }
}
