/*
 * Maps each theme colour key to an Android colour resource id, held in the package-private color
 * field.
 */
package theme;

import it.nbf.scontinass.R;

public enum ColorKey {
    PRIMARY(R.color.primary),
    BACKGROUND(R.color.background),
    TEXT(R.color.text),
    ACCENT(R.color.accent),
    TABLE_CELL_COLOR(R.color.table_cell);

    final int color;

    ColorKey(int color) {
        this.color = color;
    }
}
