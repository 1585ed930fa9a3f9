/*
 * Inflates the layout chosen by its style, fills the name and address views from the store, and
 * runs the action when the row is tapped.
 */
package rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.nbf.scontinass.R;
import it.nbf.scontinass.ui.pdv.PdvListLayout;
import model.PdvItem;

public final class PdvRow implements Row {
    private final PdvItem item;
    private final Runnable onClick;
    private final PdvListLayout.Type style;

    public PdvRow(PdvItem item, Runnable onClick, PdvListLayout.Type style) {
        this.item = item;
        this.onClick = onClick;
        this.style = style;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so the view comes back unattached for the list to add. Every
        // style's layout must contain TextViews with ids pdvrow_name and pdvrow_address.
        View view = inflater.inflate(style.layout, parent, false);
        ((TextView) view.findViewById(R.id.pdvrow_name)).setText(item.getBusinessName());
        ((TextView) view.findViewById(R.id.pdvrow_address)).setText(item.getAddress());
        view.setOnClickListener(v -> onClick.run());
        return view;
    }
}
