/*
 * Keeps one cursor over UpcomingEvents open for the screen's life and shows it through
 * RowsAdapter. The count comes from the cursor's row count, and each bind moves the cursor to the
 * row's position before reading its columns. Images load with Glide from the upcoming events path
 * plus the row's file name. Tapping a row opens Fullimageview only when the row's invitation flag
 * is 1.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Lists the upcoming events copied from the server in date order; tapping an event with an
 * invitation shows the invitation.
 */
public class Upcomingevents_activity extends AppCompatActivity {
    /**
     * Shared by count and bind; each read takes whatever row the cursor was last moved to.
     */
    Cursor events;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcomingevents);
        SQLiteDatabase db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
        events = db.rawQuery("Select UEEventID, UEName, UEDate, UETiming, UEDescription, ListImageName, isInvitationAvailable, InvitaionImageName from UpcomingEvents order by UEDate", null);
        RowsAdapter.show(findViewById(R.id.upcomingevents_list), R.layout.upcomingevents_row, new RowsAdapter.Rows() {
            @Override
            public int count() {
                return events.getCount();
            }

            @Override
            public void bind(View row, int position) {
                // The move must come first, because every read below uses the cursor's current
                // row.
                events.moveToPosition(position);
                ((TextView) row.findViewById(R.id.upcomingeventsrow_nameid)).setText(events.getString(events.getColumnIndex("UEName")));
                ((TextView) row.findViewById(R.id.upcomingeventsrow_dateid)).setText(events.getString(events.getColumnIndex("UEDate")));
                ((TextView) row.findViewById(R.id.upcomingeventsrow_timingid)).setText(events.getString(events.getColumnIndex("UETiming")));
                ((TextView) row.findViewById(R.id.upcomingeventsrow_descriptionid)).setText(events.getString(events.getColumnIndex("UEDescription")));
                Glide.with(row).load(Constants.upcomingeventsimagepath + events.getString(events.getColumnIndex("ListImageName")))
                        .into((ImageView) row.findViewById(R.id.upcomingeventsrow_imageid));
                // Any value other than 1, including 0, means there is no invitation.
                final boolean isInvitationAvailable = events.getInt(events.getColumnIndex("isInvitationAvailable")) == 1;
                // Both values are copied into finals now because the listener runs later, when the
                // shared cursor may be on another row.
                final String invitation = events.getString(events.getColumnIndex("InvitaionImageName"));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isInvitationAvailable) {
                            // The full URL is passed; because it contains "http", Fullimageview
                            // uses it as it is instead of adding the notifications path.
                            startActivity(new Intent(Upcomingevents_activity.this, Fullimageview.class)
                                    .putExtra("passedimage", Constants.upcomingeventsimagepath + invitation));
                        }
                    }
                });
            }
        });
    }
}
