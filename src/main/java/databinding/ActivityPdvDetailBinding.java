/*
 * Inflates the detail layout and looks up its views once, keeping them as fields. The root must be
 * a LinearLayout, since it is cast to one. Each view found must match its field's type, or the
 * assignment throws a ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.ImageSlider;
import it.nbf.scontinass.R;

public final class ActivityPdvDetailBinding {
    public final LinearLayout contentLayout;
    public final TextView toolbar;
    public final Button headerButton;
    public final RecyclerView detailsList;
    public final RecyclerView notesList;
    public final ImageSlider imageSlider;
    public final FrameLayout mapContainer;

    private ActivityPdvDetailBinding(View root) {
        contentLayout = (LinearLayout) root;
        toolbar = root.findViewById(R.id.toolbar);
        headerButton = root.findViewById(R.id.headerButton);
        detailsList = root.findViewById(R.id.detailsList);
        notesList = root.findViewById(R.id.notesList);
        imageSlider = root.findViewById(R.id.imageSlider);
        mapContainer = root.findViewById(R.id.mapContainer);
    }

    public static ActivityPdvDetailBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the layout attributes on the root are ignored until it is
        // added to a container.
        return new ActivityPdvDetailBinding(inflater.inflate(R.layout.activity_pdv_detail, null));
    }

    public View getRoot() {
        return contentLayout;
    }
}
