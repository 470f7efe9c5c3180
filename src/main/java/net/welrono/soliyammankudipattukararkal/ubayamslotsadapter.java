/*
 * Binds each ubayamslotsdata into an ubayamslots_row view showing the display date, the "from -
 * to" time, the estimate as a whole number and a "booked by" line. The constructor keeps the
 * caller's list by reference. A click reports the slot at the holder's current position to the
 * RowSelectedListener.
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
 * RecyclerView adapter over an event's booking slots: date, time, estimate and who booked it.
 */
public class ubayamslotsadapter extends RecyclerView.Adapter<ubayamslotsadapter.MyViewHolder> {
    private Context context;
    private List<ubayamslotsdata> ubayamslotsdataList;
    private RowSelectedListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView slotdate, slottime, estimate, bookedby;

        public MyViewHolder(View view) {
            super(view);
            slotdate = view.findViewById(R.id.ubayamslotrow_dateid);
            slottime = view.findViewById(R.id.ubayamslotrow_timeid);
            estimate = view.findViewById(R.id.ubayamslotrow_estimateid);
            bookedby = view.findViewById(R.id.ubayamslotrow_bookedbyid);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the reported slot follows any change
                    // in the row's place in the list.
                    listener.onRowSelected(ubayamslotsdataList.get(getAdapterPosition()));
                }
            });
        }
    }

    public ubayamslotsadapter(Context context, List<ubayamslotsdata> ubayamslotsdataList, RowSelectedListener listener) {
        this.context = context;
        this.ubayamslotsdataList = ubayamslotsdataList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ubayamslots_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ubayamslotsdata slot = ubayamslotsdataList.get(position);
        holder.slotdate.setText(slot.getSlotDateDisp());
        holder.slottime.setText(slot.getTimeFrom() + " - " + slot.getTimeTo());
        // intValue drops the fraction instead of rounding, so an estimate of 1500.75 shows as
        // "1500".
        holder.estimate.setText(String.valueOf(slot.getEstimate().intValue()));
        // a group or non-member booking carries its name; a member's booking only the ledger
        if (Boolean.TRUE.equals(slot.getGroup())) {
            holder.bookedby.setText("Group: " + slot.getNMorGroupName());
        } else if (Boolean.TRUE.equals(slot.getNonMember())) {
            holder.bookedby.setText("Non-member: " + slot.getNMorGroupName());
        } else if (slot.getLedgerId() > 0) {
            // The double ledger id is shown without its fraction, so 1024.0 becomes "Member 1024".
            holder.bookedby.setText("Member " + slot.getLedgerId().intValue());
        } else {
            // Cleared explicitly because holders are reused; without this, a recycled row would
            // keep the previous slot's booker.
            holder.bookedby.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return ubayamslotsdataList.size();
    }

    public interface RowSelectedListener {
        void onRowSelected(ubayamslotsdata row);
    }
}
