/*
 * Shows a list of Row objects in a RecyclerView. Each holder is a bare FrameLayout, and binding
 * fills it with the view that the Row itself builds. setRows replaces the whole list and redraws
 * everything.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import rows.Row;

public class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount is zero until setRows is called.
     */
    private List<? extends Row> rows = Collections.emptyList();

    public RowAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setRows(List<? extends Row> rows) {
        this.rows = rows;
        // Redraws every row, since no finer change events are sent.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        // Holders are recycled, so the view from the holder's last position is cleared before the
        // new row's view is added.
        frame.removeAllViews();
        frame.addView(rows.get(position).createView(inflater, frame));
    }
}
