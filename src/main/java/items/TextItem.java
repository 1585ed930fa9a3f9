/*
 * Builds a single TextView for one line of text with an optional subtitle, start icon, text and
 * icon colours, background, click action and bold or italic style. Every nullable argument that is
 * null leaves the TextView's default in place. The view gets 6 dp of vertical padding. Subclasses
 * such as ExpandableTextItem reuse this view.
 */
package items;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextItem extends ListItem {
    private final CharSequence text;
    private final CharSequence subtitle;
    private final Integer icon;
    private final Integer textColor;
    private final Integer iconColor;
    private final Integer backgroundColor;
    private final Runnable action;
    private final boolean bold;
    private final boolean italic;

    public TextItem(CharSequence text, CharSequence subtitle, Integer icon, Integer textColor, Integer iconColor,
                    Integer backgroundColor, Runnable action, boolean bold, boolean italic) {
        this.text = text;
        this.subtitle = subtitle;
        this.icon = icon;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.backgroundColor = backgroundColor;
        this.action = action;
        this.bold = bold;
        this.italic = italic;
    }

    @Override
    protected View createItemView(LayoutInflater inflater, ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // The subtitle goes on a second line. TextUtils.concat keeps any spans in either
        // CharSequence, such as HTML styling.
        view.setText(subtitle == null ? text : TextUtils.concat(text, "\n", subtitle));
        // The flags combine: bold and italic gives BOLD|ITALIC, which is BOLD_ITALIC, while
        // neither gives 0, the normal style.
        view.setTypeface(null, (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0));
        view.setPadding(0, dp(view.getContext(), 6), 0, dp(view.getContext(), 6));
        if (textColor != null) {
            view.setTextColor(textColor);
        }
        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor);
        }
        if (icon != null) {
            // mutate keeps the tint below from changing other drawables that share this resource.
            // An icon colour of null keeps the drawable's own colours.
            Drawable drawable = view.getContext().getDrawable(icon).mutate();
            if (iconColor != null) {
                drawable.setTint(iconColor);
            }
            // The relative form puts the icon at the start side, which is left in left-to-right
            // layouts and right in right-to-left ones.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            view.setCompoundDrawablePadding(dp(view.getContext(), 8));
        }
        // With no action, no listener is set, so the text is not made clickable.
        if (action != null) {
            view.setOnClickListener(v -> action.run());
        }
        return view;
    }
}
