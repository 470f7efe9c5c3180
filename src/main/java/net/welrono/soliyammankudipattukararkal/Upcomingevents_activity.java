package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Lists the upcoming events copied from the server in date order; tapping an event with an
 * invitation shows the invitation.
 */
public class Upcomingevents_activity extends AppCompatActivity {
    Cursor events;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcomingevents);
        SQLiteDatabase db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
        events = db.rawQuery("Select UEEventID, UEName, UEDate, UETiming, UEDescription, ListImageName, isInvitationAvailable, InvitaionImageName from UpcomingEvents order by UEDate", null);
        RecyclerView recyclerView = findViewById(R.id.upcomingevents_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new customersearchlistdivider(this, LinearLayoutManager.VERTICAL, 5));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.upcomingevents_row, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                events.moveToPosition(position);
                View row = holder.itemView;
                ((TextView) row.findViewById(R.id.upcomingeventsrow_nameid)).setText(events.getString(events.getColumnIndex("UEName")));
                ((TextView) row.findViewById(R.id.upcomingeventsrow_dateid)).setText(events.getString(events.getColumnIndex("UEDate")));
                ((TextView) row.findViewById(R.id.upcomingeventsrow_timingid)).setText(events.getString(events.getColumnIndex("UETiming")));
                ((TextView) row.findViewById(R.id.upcomingeventsrow_descriptionid)).setText(events.getString(events.getColumnIndex("UEDescription")));
                Glide.with(row).load(Constants.upcomingeventsimagepath + events.getString(events.getColumnIndex("ListImageName")))
                        .into((ImageView) row.findViewById(R.id.upcomingeventsrow_imageid));
                final boolean isInvitationAvailable = events.getInt(events.getColumnIndex("isInvitationAvailable")) == 1;
                final String invitation = events.getString(events.getColumnIndex("InvitaionImageName"));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isInvitationAvailable) {
                            startActivity(new Intent(Upcomingevents_activity.this, Fullimageview.class)
                                    .putExtra("passedimage", Constants.upcomingeventsimagepath + invitation));
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return events.getCount();
            }
        });
    }
}
