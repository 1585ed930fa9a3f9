/*
 * Holds the fixed default list layout type, LIST_SMALL.
 */
package it.nbf.scontinass.ui.pdv;

public final class PdvListStyle {
    private static final PdvListLayout.Type defaultStyle = PdvListLayout.Type.LIST_SMALL;

    public static PdvListLayout.Type getDefaultStyle() {
        return defaultStyle;
    }
}
