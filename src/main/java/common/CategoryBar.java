/*
 * Builds a row of buttons from the labels and reports each click to the subclass with the button's
 * position, code and label. Codes and labels are parallel arrays matched by index. setCodes must
 * therefore supply at least as many codes as there are labels before any click, or getCode throws.
 */
package common;

import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

import theme.AppTheme;
import theme.ColorKey;

public abstract class CategoryBar {
    private final LinearLayout bar;
    private final AppTheme theme;
    private String[] codes = new String[0];

    public CategoryBar(LinearLayout bar, AppTheme theme) {
        this.bar = bar;
        this.theme = theme;
    }

    public CategoryBar setCodes(String[] codes) {
        this.codes = codes;
        return this;
    }

    public CategoryBar setLabels(String[] labels) {
        // Removes the old buttons first, so calling this again rebuilds the bar.
        bar.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            // A copy for each pass, because a lambda may only capture locals that are effectively
            // final.
            int position = i;
            Button button = new Button(bar.getContext());
            button.setText(labels[i]);
            button.setOnClickListener(v -> onCategorySelected(position, getCode(position), labels[position]));
            bar.addView(button);
        }
        return this;
    }

    public void select(int position) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            Button button = (Button) bar.getChildAt(i);
            // Only the button at position is highlighted. A position out of range leaves every
            // button unhighlighted.
            button.setBackgroundColor(theme.getColor(i == position ? ColorKey.PRIMARY : ColorKey.BACKGROUND));
            button.setTextColor(i == position ? Color.WHITE : theme.getColor(ColorKey.TEXT));
        }
    }

    public String getCode(int position) {
        return codes[position];
    }

    public abstract void onCategorySelected(int position, String itemCode, String itemDescription);
}
