/*
 * Lets a screen show its data as a vertical list without writing an adapter class. show attaches
 * the layout manager, divider and adapter to the RecyclerView, and the adapter inflates the given
 * layout and leaves counting and filling to Rows.
 */
package net.welrono.soliyammankudipattukararkal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows rows of one layout in a list with the list divider; Rows says how many there are and
 * fills each.
 */
public class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Rows {
        int count();

        void bind(View row, int position);
    }

    private final int layout;
    private final Rows rows;

    private RowsAdapter(int layout, Rows rows) {
        this.layout = layout;
        this.rows = rows;
    }

    static RowsAdapter show(RecyclerView list, int layout, Rows rows) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // Each call adds one more divider decoration, so calling show twice on the same list draws
        // two dividers.
        list.addItemDecoration(new customersearchlistdivider(list.getContext(), LinearLayoutManager.VERTICAL, 5));
        RowsAdapter adapter = new RowsAdapter(layout, rows);
        list.setAdapter(adapter);
        return adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; Rows.bind
        // finds the row's views itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        rows.bind(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return rows.count();
    }
}
