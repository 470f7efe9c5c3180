/*
 * Binds each geodata's name into a geodata_row view. The constructor keeps the caller's list by
 * reference, so the caller has to notify this adapter after changing that list. Each holder sets
 * up its click listener once, at creation, and that listener reports the item through the
 * RowSelectedListener given to the constructor.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter showing the name of each geodata; a tap reports the row's item.
 */
public class geodataadapter extends RecyclerView.Adapter<geodataadapter.MyViewHolder> {
    private Context context;
    private List<geodata> geodataList;
    private RowSelectedListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.geodatarow_nameid);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row was bound, so
                    // the reported item matches the row as it sits now after any inserts or
                    // removals.
                    listener.onRowSelected(geodataList.get(getAdapterPosition()));
                }
            });
        }
    }

    public geodataadapter(Context context, List<geodata> geodataList, RowSelectedListener listener) {
        this.context = context;
        this.geodataList = geodataList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.geodata_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.name.setText(geodataList.get(position).getGeodataname());
    }

    @Override
    public int getItemCount() {
        return geodataList.size();
    }

    /**
     * Implemented by the screen that owns the list, which receives the whole geodata object rather
     * than its position.
     */
    public interface RowSelectedListener {
        void onRowSelected(geodata row);
    }
}
