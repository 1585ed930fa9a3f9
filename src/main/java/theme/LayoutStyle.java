/*
 * Two layout styles, LIST and CARD, with no data of their own.
 */
package theme;

public enum LayoutStyle {
    LIST,
    CARD
}
