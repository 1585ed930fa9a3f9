/*
 * Maps each store row style to the layout resource that PdvRow inflates.
 */
package it.nbf.scontinass.ui.pdv;

import it.nbf.scontinass.R;

public final class PdvListLayout {
    public enum Type {
        LIST_SMALL(R.layout.pdvlist_row_small);

        public final int layout;

        Type(int layout) {
            this.layout = layout;
        }
    }
}
