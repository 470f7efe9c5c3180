/*
 * Shows a searchable list of spinnersearch_data rows in a RecyclerView, each row showing the
 * display text and the value. The adapter keeps two lists: the full list as given, and the shown
 * list, which starts as that same list object. getFilter builds a new shown list from the full
 * list, then publishResults swaps it in and redraws. Binding, counting and tap handling all read
 * the shown list, so every position the adapter reports refers to the filtered rows. A tap hands
 * the row and its position to the listener given at construction.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class spinnersearch_adapter extends  RecyclerView.Adapter<spinnersearch_adapter.MyViewHolder>
        implements Filterable{
    private Context context;
    /**
     * Source for every filter pass; filtering reads it and never changes it.
     */
    private List<spinnersearch_data> spinnersearch_dataList;
    /**
     * Rows currently on screen; replaced wholesale by publishResults.
     */
    private List<spinnersearch_data> spinnersearch_dataListFiltered;
    private RowSelectedListener listener;

    public spinnersearch_adapter(Context context, List<spinnersearch_data> spinnersearch_dataList,RowSelectedListener listener) {
        this.context = context;
        this.listener=listener;
        this.spinnersearch_dataList = spinnersearch_dataList;
        // Both fields point at the same list object until the first filter result arrives, so rows
        // the caller adds to its list before then are counted and shown once the adapter is
        // notified.
        this.spinnersearch_dataListFiltered = spinnersearch_dataList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView displaymember,valuemember;

        public MyViewHolder(View view) {
            super(view);
            displaymember = view.findViewById(R.id.spinnersearchrow_displaymemberid);
            valuemember = view.findViewById(R.id.spinnersearchrow_valuememberid);


            // Set once per holder; at tap time getAdapterPosition gives the holder's current
            // position, which is used both to pick the row from the shown list and as the reported
            // position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spinnersearch_adapter.this.listener.onRowSelected(spinnersearch_dataListFiltered.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.spinnersearch_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final spinnersearch_data spinnersearch_data = spinnersearch_dataListFiltered.get(position);

        holder.displaymember.setText(spinnersearch_data.getDisplaymember());
        // valuemember is an int, and TextView.setText(int) would treat it as a string resource id,
        // so it is turned into text first.
        holder.valuemember.setText(String.valueOf(spinnersearch_data.getValuemember()));
    }

    @Override
    public int getItemCount() {
        // After a filter keeps 3 of 10 rows, this returns 3, and positions 0 to 2 index the
        // filtered rows.
        return spinnersearch_dataListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // The query is upper-cased here and lower-cased again in the test, so "ram" and
                // "RAM" both match a display text such as "Sriram".
                charString = charString.toUpperCase();
                List<spinnersearch_data> shownList;
                // An empty query makes the full list itself the shown list, not a copy.
                if (charString.isEmpty()) {
                    shownList = spinnersearch_dataList;
                } else {
                    List<spinnersearch_data> filteredList = new ArrayList<>();
                    for (spinnersearch_data row : spinnersearch_dataList) {

                        // case-insensitive match on the display text, or an exact-case match
                        if (row.getDisplaymember().toLowerCase().contains(charString.toLowerCase()) || row.getDisplaymember().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }
                    shownList = filteredList;
                }
                // performFiltering runs off the main thread, so it only builds the result; the
                // adapter's fields are changed in publishResults.
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // the shown list changes here, on the main thread, just before the whole list is redrawn
                spinnersearch_dataListFiltered = (ArrayList<spinnersearch_data>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Called when a row is tapped; position is that row's position in the filtered list.
     */
    public interface RowSelectedListener {
        void onRowSelected(spinnersearch_data spinnersearch_data, int position);
    }
}
