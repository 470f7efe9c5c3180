/*
 * Binds a list of NotificationItem_Data to detailednotification_row views, one row per item,
 * filling the title, body and date-time and loading the thumbnail with Glide. Tapping the
 * thumbnail opens Fullimageview with the raw thumbnail string. The adapter works on the caller's
 * list itself. removeItem and restoreItem change that list and send position-based notifications,
 * so RecyclerView can animate the single row.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {


    /**
     * Holds the list passed to the constructor, not a copy, so any change the caller makes needs a
     * matching notify call.
     */
    private List<NotificationItem_Data> noteList;

    private Context context;

    public NotificationListAdapter(Context context, List<NotificationItem_Data> noteList)
    {
        this.context = context;
        this.noteList = noteList;
    }
    public interface RowSelectedListener {
        void onRowSelected(NotificationItem_Data row);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView msgtitleholder,msgbodyholder,msgdatetimeholder;
        private RowSelectedListener listener;
        public ImageView thumbnail;

        public RelativeLayout viewBackground, viewForeground;

        public MyViewHolder(View view) {
            super(view);

            msgtitleholder = view.findViewById(R.id.msgtitle);
            msgbodyholder = view.findViewById(R.id.msgbody);
            msgdatetimeholder = view.findViewById(R.id.msgdatetime);
            thumbnail = view.findViewById(R.id.imgfacebook);
            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detailednotification_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The position comes from RecyclerView and must lie within noteList's size.
        final NotificationItem_Data item = noteList.get(position);
        holder.msgtitleholder.setText(item.getMsgtitle());
        holder.msgbodyholder.setText(item.getMsgbody());
        holder.msgdatetimeholder.setText(item.getMsgdatetime());
        // The visibility is set in both branches because rows are recycled. A row that once hid
        // its image must show it again.
        if(item.getThumbnail()!=null) {
            // a recycled row may come from a note without a thumbnail
            holder.thumbnail.setVisibility(View.VISIBLE);
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.start();
            // full URLs load directly, bare file names are relative to the notifications image path
            if (item.getThumbnail().contains("http")){
                Glide.with(context).load(item.getThumbnail()).apply(RequestOptions.centerInsideTransform()).placeholder(circularProgressDrawable).into(holder.thumbnail);
            }
            else {
                Glide.with(context).load(Constants.notificationsimagepath + item.getThumbnail()).apply(RequestOptions.centerInsideTransform()).placeholder(circularProgressDrawable).into(holder.thumbnail);
            }
        }
        else
            {
                holder.thumbnail.setVisibility(View.GONE);
            }

        // The listener is set even when the image is hidden. It passes the thumbnail unprefixed,
        // so a bare file name reaches Fullimageview without notificationsimagepath.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, Fullimageview.class)
                        .putExtra("passedimage",item.getThumbnail()));

            }
        });
    }

    @Override
    public int getItemCount() {
        return noteList.size();
    }

    /**
     * The position must be within 0 to size - 1, or List.remove throws IndexOutOfBoundsException
     * before any notify.
     */
    public void removeItem(int position) {
        noteList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    /**
     * The position may range from 0 to size. Inserting at size appends, for example at position 3
     * in a three-item list.
     */
    public void restoreItem(NotificationItem_Data item, int position) {
        noteList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }
}
