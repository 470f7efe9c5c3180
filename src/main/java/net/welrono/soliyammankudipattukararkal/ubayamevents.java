/*
 * Lists events from the local SQLite table Ubyamevents, sorted by name, and lets the user pick
 * one. A tap stores the event's id and name in fields, then runs an AsyncTask that empties the
 * local tempBooking table and refills it from a remote database over JDBC by calling a stored
 * procedure for that event. If the copy succeeds, ubayamslots opens with the id and name, and it
 * reads tempBooking to show the slots; on failure a toast appears instead. The db field is shared
 * by the event load and the background copy, and the progress dialog is shared across runs.
 */
package net.welrono.soliyammankudipattukararkal;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ubayamevents extends AppCompatActivity implements geodataadapter.RowSelectedListener  {

    private static final String TAG = ubayamevents.class.getSimpleName();
    private RecyclerView recyclerView;
    /**
     * Same list object the adapter holds; rows are appended here and the adapter is then notified.
     */
    private List<geodata> geodataList;
    private geodataadapter mAdapter;
    private SearchView searchView;
    SQLiteDatabase db;
    ProgressDialog progressBar;
    Connection conn = null;
    Statement stmt;
    ResultSet reset;
    /**
     * Set by onRowSelected before the task starts; the task reads the id for the remote call, and
     * onPostExecute passes both on.
     */
    Integer  PassedDataId;
    String PassedDataName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stateslist);

        // Created once and shown and hidden again for each copy.
        progressBar=new ProgressDialog(this);

        recyclerView = findViewById(R.id.ubayamevents_list);

        geodataList = new ArrayList<>();
        // The activity is both the context and the row listener.
        mAdapter = new geodataadapter(this, geodataList,this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new customersearchlistdivider(this, LinearLayoutManager.VERTICAL, 5));
        recyclerView.setAdapter(mAdapter);

        // load the event list from the local database
        loadEvents();

    }

    /**
     * Appends one row per event on each call; onCreate calls it once.
     */
    private void loadEvents() {

        db=openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE,null);
        // Rows come back ordered by EventName, so the list shows events alphabetically.
        Cursor c = db.rawQuery("  select  UEId ,EventName ,Estimate ,MACB ,isActive  from Ubyamevents order by EventName ", null);
        while (c.moveToNext()){

            // Columns are found by name, so their order in the select does not matter.
            Integer  UEId =c.getInt(c.getColumnIndex("UEId")) ;
            String   EventName =c.getString(c.getColumnIndex("EventName")) ;

            // Each event becomes a geodata row holding its id and name.
            geodata par =new geodata();
            par.setGeodataid(UEId);
            par.setGeodataname(EventName);
            geodataList.add(par);

        }
        c.close();

        // One redraw after all rows are added.
        mAdapter.notifyDataSetChanged();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menucustomersearchlist, menu);



        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search item is consumed here with no further action.
        if (id == R.id.action_search) {
            return true;
        }
        if (id == R.id.home) {
            onBackPressed();
        }

        // The platform's up button leaves the screen the same way as the back key.
        if(id==android.R.id.home){
            onBackPressed();

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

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
    public void onRowSelected(geodata row) {

        PassedDataId = row.getGeodataid();
        PassedDataName = row.getGeodataname();

        new ASYNCSlots().execute();
    }

    private class ASYNCSlots extends AsyncTask<String, String, String> {

        protected void onPreExecute(){
            // Runs on the main thread before doInBackground, so the dialog is up while the copy
            // runs.
            progressBar.show();
            progressBar.setTitle("");
            progressBar.setMessage("Working");
        }

        @Override
        protected String doInBackground(String... strings) {
            // Reopens the database on the worker thread and replaces the db field; the finally
            // block closes it.
            db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
            // The table is created if needed so the delete and inserts also work on first run;
            // ubayamslots uses the same definition.
            db.execSQL("Create table IF NOT EXISTS tempBooking(UEId int,SlotId int,SlotDate String,SlotDateDisp String,TimeFrom time,TimeTo time,Estimate Double,MACB Double,BId int,LedgerId Double,isNonMember bit,isGroup bit,NMorGroupName String,NMorGroupAddress String,NMorGroupContactNo String,AdvanceCollected Double,BookedByLedgerId Double,Bookedon String)");
            // Clearing comes before connecting, so a failed copy leaves no slots of an earlier
            // event.
            db.execSQL("delete from tempBooking ");
            publishProgress("Connecting");
                try {
                // Any exception from here on is handed to onPostExecute, which then tells the user
                // and opens no slot screen.
                Class.forName(Constants.driver).newInstance();
                // Host, user and password all come from Constants.
                conn = DriverManager.getConnection(Constants.connString, Constants.DBusername, Constants.DBpassword);
                stmt = conn.createStatement();
                publishProgress("Ubayam Slots");
                // PassedDataId is an Integer, so an id of 12 sends "EXEC app_GetBookingDetails
                // @UEID=12".
                reset = stmt.executeQuery("EXEC app_GetBookingDetails @UEID=" + PassedDataId);
                // Each result row becomes one tempBooking row.
                while (reset.next()) {
                     int UEId=reset.getInt("UEId");
                     int SlotId=reset.getInt("SlotId");
                     String SlotDate=reset.getString("SlotDate");
                     String SlotDateDisp=reset.getString("SlotDateDisp");
                     String TimeFrom=reset.getString("TimeFrom");
                     String TimeTo=reset.getString("TimeTo");
                     // JDBC getDouble returns 0 for an SQL NULL, and getBoolean returns false, so
                     // missing amounts and flags are stored as 0.
                     Double Estimate=reset.getDouble("Estimate");
                     Double MACB=reset.getDouble("MACB");
                     int BId=reset.getInt("BId");
                     Double LedgerId=reset.getDouble("LedgerId");
                     boolean isNonMember=reset.getBoolean("isNonMember");
                     boolean isGroup=reset.getBoolean("isGroup");
                     String NMorGroupName=reset.getString("NMorGroupName");
                     String NMorGroupAddress=reset.getString("NMorGroupAddress");
                     String NMorGroupContactNo=reset.getString("NMorGroupContactNo");
                     Double AdvanceCollected=reset.getDouble("AdvanceCollected");
                     Double BookedByLedgerId=reset.getDouble("BookedByLedgerId");
                     String Bookedon=reset.getString("Bookedon");


                    ContentValues values = new ContentValues();
                    values.put("UEId", UEId);
                    values.put("SlotId", SlotId);
                    values.put("SlotDate", SlotDate);
                    values.put("SlotDateDisp", SlotDateDisp);
                    // Keeps the first five characters, hh:mm, e.g. "09:30:00" becomes "09:30". A
                    // null or shorter value throws and fails the copy through the catch.
                    values.put("TimeFrom", TimeFrom.substring(0,5));
                    // Same five-character cut as TimeFrom.
                    values.put("TimeTo", TimeTo.substring(0,5));
                    values.put("Estimate", Estimate);
                    values.put("MACB", MACB);
                    values.put("BId", BId);
                    values.put("LedgerId", LedgerId);
                    // ContentValues stores a boolean as 1 or 0 in SQLite, which is what
                    // ubayamslots tests for.
                    values.put("isNonMember", isNonMember);
                    values.put("isGroup", isGroup);
                    values.put("NMorGroupName", NMorGroupName);
                    values.put("NMorGroupAddress", NMorGroupAddress);
                    values.put("NMorGroupContactNo", NMorGroupContactNo);
                    values.put("AdvanceCollected", AdvanceCollected);
                    values.put("BookedByLedgerId", BookedByLedgerId);
                    values.put("Bookedon", Bookedon);

                    db.insert("tempBooking", null, values);

                }

            } catch (Exception e) {
                e.printStackTrace();
                // A non-null result marks the copy as failed; the rows inserted before the error
                // stay in tempBooking.
                return e.toString();
            } finally {
                // Runs on both success and failure, so the remote connection and the local
                // database are closed either way; an error while closing is only printed.
                try {
                    if (conn != null) conn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                db.close();
            }
            // Null tells onPostExecute that the copy finished.
            return null;
        }

        protected void onProgressUpdate(String... progress){
            // Shows the current stage, "Connecting" and then "Ubayam Slots".
            progressBar.setMessage(progress[0]);
        }

        protected void onPostExecute(String result){
            progressBar.hide();
            if (result != null) { // the slots were not copied: no slot screen with a missing or partial list
                Toast.makeText(ubayamevents.this, "The slots could not be loaded, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            // The extra keys "geodataid" and "getGeodataname" are the names ubayamslots reads; it
            // takes its title from the second.
            Intent intent = new Intent(getBaseContext(), ubayamslots.class);
            intent.putExtra("geodataid",PassedDataId);
            intent.putExtra("getGeodataname",PassedDataName);
            startActivity(intent);
        }
    }


}
