/*
 * Binds a list of office bearers to rows that show a name, a designation and a circular photo, and
 * filters that list by designation. The list given to the constructor is kept whole, while a
 * second reference holds the rows on show. Binding, the item count and both click handlers read
 * that second reference, so positions refer to the rows on show. A filter query replaces the shown
 * reference on the main thread and redraws, and taps on a row or its photo are passed to the
 * RowSelectedListener with the bearer at that position.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class Officebearers_adapter extends RecyclerView.Adapter<Officebearers_adapter.MyViewHolder> implements Filterable {
    private Context context;
    private List<OfficeBearers_Data> OfficeBearers_DataList;
    /**
     * Starts as the same list object as OfficeBearers_DataList and is swapped for a new list when
     * a non-empty filter result is published.
     */
    private List<OfficeBearers_Data> OfficeBearers_DataListFiltered;
    private RowSelectedListener listener;


    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public TextView membername,memberdesignation;
        public ImageView memberimage;

        public MyViewHolder(View view) {
            super(view);
            membername = view.findViewById(R.id.ob_membername);
            memberdesignation = view.findViewById(R.id.ob_memberdesigantion);
            memberimage=view.findViewById(R.id.ob_image);


            // A tap on the photo reports onthumnailclicked. A tap elsewhere on the row reports
            // onRowSelected.
            memberimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send selected row in callback
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) // none while the list is refreshed
                        listener.onthumnailclicked(OfficeBearers_DataListFiltered.get(getAdapterPosition()));
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send selected row in callback
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onRowSelected(OfficeBearers_DataListFiltered.get(getAdapterPosition()));
                }
            });
        }

    }


    public Officebearers_adapter(Context context, List<OfficeBearers_Data> OfficeBearers_DataList, RowSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.OfficeBearers_DataList = OfficeBearers_DataList;
        // Both fields refer to the caller's list until a filter result is published, so changes
        // the caller makes to it appear after a notify while no filter is active.
        this.OfficeBearers_DataListFiltered = OfficeBearers_DataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.officebearers_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OfficeBearers_Data obd = OfficeBearers_DataListFiltered.get(position);
        holder.membername.setText(obd.getLedgerName());
        holder.memberdesignation.setText(obd.getDesignation());

        // TextUtils.isEmpty is true for both a null path and an empty one, so either case gets the
        // fixed fallback image.
        if (!TextUtils.isEmpty(obd.getPhotoPath())) {


            // A new spinning drawable is made for each bind and used as the placeholder until
            // Glide finishes; start() is what sets it turning.
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.start();
// The stored path is appended to a base prefix, so it must be given relative to that prefix.
String imageurl=Constants.familymembersimagepath+obd.getPhotoPath();
            Glide.with(context)
                    .load(imageurl)
                    .placeholder(circularProgressDrawable)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.memberimage);


        } else {
            Glide.with(context)
                    .load("http://members.example/memberphotos/nophoto.png")
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.memberimage);
        }


    }

    @Override
    public int getItemCount() {
        return OfficeBearers_DataListFiltered.size();
    }

    @Override
    public Filter getFilter() {
       return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // The query is uppercased here and both sides are lowercased below, so matching
                // ignores case: a query of sec becomes SEC, then sec again, and matches a
                // designation of Secretary.
                charString = charString.toUpperCase();
                // An empty query restores the full list itself, not a copy. The shown list is left to
                // publishResults, which runs on the main thread.
                List<OfficeBearers_Data> shownList;
                if (charString.isEmpty()) {
                    shownList = OfficeBearers_DataList;
                } else {
                    List<OfficeBearers_Data> filteredList = new ArrayList<>();
                    for (OfficeBearers_Data row : OfficeBearers_DataList) {

                        // match on designation
                        if (row.getDesignation().toLowerCase().contains(charString.toLowerCase())) {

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
                // The cast needs an ArrayList, and an empty query hands back the constructor's
                // list, so that list must be an ArrayList as well.
                OfficeBearers_DataListFiltered = (ArrayList<OfficeBearers_Data>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Supplied to the constructor: one method receives row taps and the other receives photo taps,
     * each with the bearer at the tapped position.
     */
    public interface RowSelectedListener {
        void onRowSelected(OfficeBearers_Data OfficeBearers_Data);
        void onthumnailclicked(OfficeBearers_Data OfficeBearers_Data);
    }
}
