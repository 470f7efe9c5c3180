/*
 * Reads every row of the local IndMemberMeetingAttendace table once in onCreate, sorted by MDate
 * descending as SQLite orders the stored values. It turns each row into an
 * IndMemberMeetingAttendace_Data and shows the list through RowsAdapter, whose count and bind
 * callbacks read `meetings`. Nothing reloads the list afterwards, so it reflects the table as it
 * was when the screen opened.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the member's meetings that the drawer's task copied into IndMemberMeetingAttendace, with
 * attended or absent.
 */
public class meetingattendance_activity extends AppCompatActivity {
    final List<IndMemberMeetingAttendace_Data> meetings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetingattendance);
        SQLiteDatabase db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
        // Each column read below must stay in this select list, because the values are looked up
        // by column name.
        Cursor c = db.rawQuery("Select MeetingId, MeetDescription, MDate, MTiming, AttStatus from IndMemberMeetingAttendace order by MDate desc", null);
        while (c.moveToNext()) {
            IndMemberMeetingAttendace_Data meeting = new IndMemberMeetingAttendace_Data();
            meeting.setMeetingId(c.getInt(c.getColumnIndex("MeetingId")));
            meeting.setMeetDescription(c.getString(c.getColumnIndex("MeetDescription")));
            meeting.setMDate(c.getString(c.getColumnIndex("MDate")));
            meeting.setMTiming(c.getString(c.getColumnIndex("MTiming")));
            // AttStatus is an integer flag: 1 means attended, and 0 or any other value means
            // absent.
            meeting.setAttStatus(c.getInt(c.getColumnIndex("AttStatus")) == 1);
            meetings.add(meeting);
        }
        c.close();
        // The adapter is not kept in a field, since the list never changes after this point.
        RowsAdapter.show(findViewById(R.id.meetingattendance_list), R.layout.meetingattendance_row, new RowsAdapter.Rows() {
            @Override
            public int count() {
                return meetings.size();
            }

            @Override
            public void bind(View row, int position) {
                IndMemberMeetingAttendace_Data meeting = meetings.get(position);
                ((TextView) row.findViewById(R.id.meetingattendancerow_descriptionid)).setText(meeting.getMeetDescription());
                ((TextView) row.findViewById(R.id.meetingattendancerow_dateid)).setText(meeting.getMDate());
                ((TextView) row.findViewById(R.id.meetingattendancerow_timingid)).setText(meeting.getMTiming());
                ((TextView) row.findViewById(R.id.meetingattendancerow_statusid)).setText(meeting.getAttStatus() ? R.string.attended : R.string.absent);
            }
        });
    }
}
