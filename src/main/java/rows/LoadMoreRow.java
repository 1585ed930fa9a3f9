/*
 * A centred, coloured text row that shows the load-more label and runs the given action when
 * tapped.
 */
package rows;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.nbf.scontinass.R;

public final class LoadMoreRow implements Row {
    private final Runnable onClick;
    private final int colour;

    public LoadMoreRow(Runnable onClick, int colour) {
        this.onClick = onClick;
        this.colour = colour;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setText(R.string.lbl_loadmore);
        view.setTextColor(colour);
        view.setGravity(Gravity.CENTER);
        // The 32 is in raw pixels, unlike the item classes, which convert dp through ListItem.dp.
        view.setPadding(0, 32, 0, 32);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }
}
