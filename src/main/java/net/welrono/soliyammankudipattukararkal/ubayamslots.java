/*
 * Shows the booking slots of the event picked in ubayamevents, which fills the local tempBooking
 * table before starting this screen. The title comes from the "getGeodataname" extra. Each
 * tempBooking row is read into an ubayamslotsdata object and added to a list shared with
 * ubayamslotsadapter, which is notified once after the loop. The database handle is kept in the
 * static Constants.db, where other code can reach it. Tapping a row sets the static flag
 * Constants.iscalledfromspecialgroups and does nothing else here.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ubayamslots extends AppCompatActivity implements ubayamslotsadapter.RowSelectedListener {
    private static final String TAG = ubayamslots.class.getSimpleName();
    private RecyclerView recyclerView;
    private List<ubayamslotsdata> ubayamslotsdataList;
    private ubayamslotsadapter mAdapter;
    private SearchView searchView;
    private static final int REQUEST_PHONE_CALL = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the events screen, which is why the list id is
        // ubayamevents_list.
        setContentView(R.layout.activity_stateslist);

        // With no such extra the title is null.
        setTitle(getIntent().getStringExtra("getGeodataname"));


        recyclerView = findViewById(R.id.ubayamevents_list);

        // Same list object the adapter holds, so loadSlots fills it and then notifies the adapter.
        ubayamslotsdataList = new ArrayList<>();
        mAdapter = new ubayamslotsadapter(this, ubayamslotsdataList,this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new customersearchlistdivider(this, LinearLayoutManager.VERTICAL, 5));
        recyclerView.setAdapter(mAdapter);

        // load the booking slots from the local database
        loadSlots();

    }

    private void loadSlots() {
        // The handle is stored in the shared static Constants.db and is not closed here.
        Constants.db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
        // Creating the table if it is missing keeps the select from failing when no copy has run
        // yet; the list then stays empty.
        Constants.db.execSQL("Create table IF NOT EXISTS tempBooking(UEId int,SlotId int,SlotDate String,SlotDateDisp String,TimeFrom time,TimeTo time,Estimate Double,MACB Double,BId int,LedgerId Double,isNonMember bit,isGroup bit,NMorGroupName String,NMorGroupAddress String,NMorGroupContactNo String,AdvanceCollected Double,BookedByLedgerId Double,Bookedon String)");

        try {
            // Ordered by SlotDate as stored text, not as parsed dates.
            Cursor c = Constants.db.rawQuery("Select   UEId, SlotId, SlotDate, TimeFrom, TimeTo, Estimate, MACB, BId, LedgerId, isNonMember, isGroup, NMorGroupName, NMorGroupAddress, NMorGroupContactNo, AdvanceCollected, BookedByLedgerId, Bookedon,SlotDateDisp from tempBooking order by SlotDate", null);
            while (c.moveToNext()) {
                 // Columns are looked up by name, so their order in the select does not matter.
                 Integer UEId = c.getInt(c.getColumnIndex("UEId"));
                 // the copy stores the flags as 1 or 0
                 Boolean isNonMember = c.getInt(c.getColumnIndex("isNonMember")) == 1;
                 Boolean isGroup = c.getInt(c.getColumnIndex("isGroup")) == 1;
                 Integer BId = c.getInt(c.getColumnIndex("BId"));
                 Double Estimate = c.getDouble(c.getColumnIndex("Estimate"));
                 Double LedgerId = c.getDouble(c.getColumnIndex("LedgerId"));
                 // Amounts and ledger ids come back as doubles, matching the Double columns the
                 // copy writes.
                 Double MACB = c.getDouble(c.getColumnIndex("MACB"));
                 Integer SlotId =c.getInt( c.getColumnIndex("SlotId"));
                 Double AdvanceCollected = c.getDouble(c.getColumnIndex("AdvanceCollected"));
                 String SlotDate =c.getString( c.getColumnIndex("SlotDate"));
                 String SlotDateDisp =c.getString( c.getColumnIndex("SlotDateDisp"));
                 String NMorGroupName =c.getString( c.getColumnIndex("NMorGroupName"));
                 String NMorGroupAddress =c.getString(c.getColumnIndex("NMorGroupAddress"));
                 String NMorGroupContactNo =c.getString( c.getColumnIndex("NMorGroupContactNo"));
                 // Already in hh:mm form, because ubayamevents stores only the first five
                 // characters of each time.
                 String TimeFrom =c.getString(c.getColumnIndex("TimeFrom"));
                 String TimeTo =c.getString(c.getColumnIndex("TimeTo"));

                // Each slot becomes an ubayamslotsdata object filled through its setters.
                ubayamslotsdata par = new ubayamslotsdata();
                par.setBId(BId);
                par.setUEId(UEId);
                par.setLedgerId(LedgerId);
                par.setMACB(MACB);
                par.setGroup(isGroup);
                par.setNonMember(isNonMember);
                par.setSlotId(SlotId);
                par.setSlotDate(SlotDate);
                par.setSlotDateDisp(SlotDateDisp);
                par.setNMorGroupAddress(NMorGroupAddress);
                par.setNMorGroupName(NMorGroupName);
                par.setNMorGroupContactNo(NMorGroupContactNo);
                par.setTimeFrom(TimeFrom);
                par.setTimeTo(TimeTo);
                par.setEstimate(Estimate);
                par.setAdvanceCollected(AdvanceCollected);
                ubayamslotsdataList.add(par);

            }
            c.close();
            // One redraw after every row is added.
            mAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            // Any failure in the read is only printed.
            ex.printStackTrace();
        }

    }

    private void whiteNotificationBar(View view) {
        // On API 23 and above, the light-status-bar flag makes status icons draw dark against the
        // white status bar set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    public void onRowSelected(ubayamslotsdata row) {
        // Sets a static flag in Constants that other screens can read; nothing else happens on a
        // tap here.
        Constants.iscalledfromspecialgroups=true;

    }
}
