/*
 * RecyclerView adapter that lists required-material descriptions and narrows them by a
 * case-insensitive substring. It keeps two references: the full list passed in, shared with the
 * activity, and the list currently shown. Both start as the same instance, and only the filter
 * replaces the shown one. Binding, item count and row clicks all read the shown list, so positions
 * always refer to the rows on screen.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class requiredmaterials_adapter extends RecyclerView.Adapter<requiredmaterials_adapter.MyViewHolder> implements Filterable {

    private Context context;
    private List<requiredmaterials_data> requiredmaterials_dataList;
    /**
     * Starts as the very same list as the full one, so rows the activity appends appear without
     * any filtering.
     */
    private List<requiredmaterials_data> requiredmaterials_dataListFiltered;
    private RowSelectedListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView rmdesctv;


        public MyViewHolder(View view) {
            super(view);
            rmdesctv = view.findViewById(R.id.requiredmaterialsrow_rmdescid);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send selected row in callback
                    listener.onRowSelected(requiredmaterials_dataListFiltered.get(getAdapterPosition()));

                }
            });
        }
    }

    public requiredmaterials_adapter(Context context, List<requiredmaterials_data> requiredmaterials_dataList, RowSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.requiredmaterials_dataList = requiredmaterials_dataList;
        this.requiredmaterials_dataListFiltered = requiredmaterials_dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.requiredmaterials_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final requiredmaterials_data rmdata = requiredmaterials_dataListFiltered.get(position);

        try {
            // A null description prints as "null" through String.valueOf rather than leaving the
            // row blank.
            holder.rmdesctv.setText(String.valueOf(rmdata.getRMDesc()));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return requiredmaterials_dataListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a worker thread. Upper-casing both the query and each description makes
                // matching case-insensitive, e.g. "oil" matches "Coconut Oil".
                String charString = charSequence.toString();
                charString = charString.toUpperCase();
                List<requiredmaterials_data> shownList; // shown by publishResults, on the main thread
                // An empty query restores the full list instance itself, not a copy.
                if (charString.isEmpty()) {
                    shownList = requiredmaterials_dataList;
                } else {
                    List<requiredmaterials_data> filteredList = new ArrayList<>();
                    for (requiredmaterials_data row : requiredmaterials_dataList) {

                        if (row.getRMDesc().toUpperCase().contains(charString)) {
                            filteredList.add(row);
                        }

                    }

                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread, swaps the shown list and redraws every row.
                requiredmaterials_dataListFiltered = (ArrayList<requiredmaterials_data>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface RowSelectedListener {
        void onRowSelected(requiredmaterials_data row);
    }
}
