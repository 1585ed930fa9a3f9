/*
 * The one view-building method shared by list items and rows.
 */
package rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface Row {
    View createView(LayoutInflater inflater, ViewGroup parent);
}
