/*
 * Inflates the list layout and looks up its views once, keeping them as fields. The search field
 * and its label are grouped in the nested SearchBar. The root must be a LinearLayout, and each
 * view found must match its field's type, or a ClassCastException is thrown.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.nbf.scontinass.R;

public final class PdvListBinding {
    public final LinearLayout contentLayout;
    public final TextView titleBar;
    public final SearchBar searchBar;
    public final LinearLayout categoryBar;
    public final FrameLayout listContainer;
    public final RecyclerView pdvList;
    public final TextView emptyText;
    public final View bottomBar;

    private PdvListBinding(View root) {
        contentLayout = (LinearLayout) root;
        titleBar = root.findViewById(R.id.titleBar);
        // The search views are looked up from the same root, so they must be part of this layout.
        searchBar = new SearchBar(root);
        categoryBar = root.findViewById(R.id.categoryBar);
        listContainer = root.findViewById(R.id.listContainer);
        pdvList = root.findViewById(R.id.pdvList);
        emptyText = root.findViewById(R.id.emptyText);
        bottomBar = root.findViewById(R.id.bottomBar);
    }

    public static PdvListBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the layout attributes on the root are ignored until it is
        // added to a container.
        return new PdvListBinding(inflater.inflate(R.layout.pdv_list, null));
    }

    public View getRoot() {
        return contentLayout;
    }

    /** The search field and the label that shows its hint. */
    public static final class SearchBar {
        public final TextView searchLayout;
        public final EditText searchInput;

        SearchBar(View root) {
            searchLayout = root.findViewById(R.id.searchLayout);
            searchInput = root.findViewById(R.id.searchInput);
        }
    }
}
