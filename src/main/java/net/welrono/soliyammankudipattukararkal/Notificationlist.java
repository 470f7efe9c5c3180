/*
 * Shows a scrolling list of notifications kept in a local SQLite table, and keeps that table in
 * step with a web service and with pushes. onCreate loads the stored rows into noteList, which is
 * the same list the adapter holds. It then asks the service for notes whose ids lie above a
 * maximum saved in shared preferences. While the screen is resumed, a local broadcast receiver
 * adds each push to the table and the list. Fetched and pushed notes are inserted into the table
 * and appended to the list, and repeated ids are then dropped from the list; a left swipe removes
 * one note from both, and a menu item empties both.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Passes itself to the RecyclerItemTouchHelper built in onCreate as that helper's listener; the
 * three-argument onSwiped below is the listener method.
 */
public class Notificationlist extends AppCompatActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private static final String TAG = "Notificationlist";
    /**
     * Shared with the adapter, which is built over this same object, so code here changes it in
     * place and then notifies the adapter rather than replacing it.
     */
    private List<NotificationItem_Data> noteList;
    private NotificationListAdapter mAdapter;
    private BroadcastReceiver pushReceiver;
    /**
     * Initial value only; fetchNewNotes rebuilds it with the saved maximum id before each request.
     */
    String URL = Constants.webapipath+"notelist.aspx?CustomerLedgerId="+Constants.LedgerId ;
    SharedPreferences AppSettings;
    private RecyclerView recyclerView;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Reassigned from openOrCreateDatabase in every method that uses the tables, so no method
     * depends on another having opened it first.
     */
    SQLiteDatabase db;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationlist);
        AppSettings = getApplicationContext().getSharedPreferences(Constants.preferncename,MODE_PRIVATE);
        db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
        // UnClearedNote is created if absent, and each time this screen is created its rows of
        // type 'regular' are deleted while other note types stay.
        db.execSQL("Create table IF NOT EXISTS UnClearedNote (ShowId   INTEGER PRIMARY KEY AUTOINCREMENT ,MsgTxt varchar,notetype varchar)");
        db.execSQL("delete from UnClearedNote where notetype='regular'");
        recyclerView = findViewById(R.id.recycler_view);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        noteList = new ArrayList<>();
        mAdapter = new NotificationListAdapter(this, noteList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("pushNotification")) {
                    handlePushNotification(intent);
                }
            }
        };
        // Drag directions are 0 and the only swipe direction is LEFT; this activity is the
        // helper's listener.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);

        // Load the stored notifications
        db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
        // This table has no key, so the same notification id can be stored more than once. That is
        // why every load and insert is followed by a pass that removes repeated ids from noteList.
        String query = "Create table IF NOT EXISTS LocalNotificationStore (notificationid   INTEGER ,msgtitle varchar,msgbody varchar,msgdatetime varchar,thumbnail varchar)";
        db.execSQL(query);
        // Ascending id order puts the newest stored note last, which is why the list is scrolled
        // to its last position.
        String strsql = "select notificationid,msgtitle,msgbody,msgdatetime,thumbnail from LocalNotificationStore " +
                "order by notificationid asc  ";


        Cursor storedNotes = db.rawQuery(strsql, null);
        List<NotificationItem_Data> components = new ArrayList<>();
        while (storedNotes.moveToNext()) {
            NotificationItem_Data noteobj = new NotificationItem_Data();
            noteobj.setNotificationid(storedNotes.getInt(storedNotes.getColumnIndex("notificationid")));
            noteobj.setMsgtitle(storedNotes.getString(storedNotes.getColumnIndex("msgtitle")));
            noteobj.setMsgbody(storedNotes.getString(storedNotes.getColumnIndex("msgbody")));
            noteobj.setMsgdatetime(storedNotes.getString(storedNotes.getColumnIndex("msgdatetime")));
            noteobj.setThumbnail(storedNotes.getString(storedNotes.getColumnIndex("thumbnail")));
            components.add(noteobj);
        }
        storedNotes.close();
        // Cleared and refilled rather than replaced, since the adapter holds this list object.
        noteList.clear();
        noteList.addAll(components);

        // drop later entries that repeat an earlier notification id
        for(int k=0;k<noteList.size();k++){
            for(int l=0;l<noteList.size();l++){
                if(l>k) {
                    if (noteList.get(k).getNotificationid() == noteList.get(l).getNotificationid()){
                        noteList.remove(l--);
                    }
                }
            }
        }

        if (mAdapter.getItemCount() > 0) {
            recyclerView.getLayoutManager().scrollToPosition(mAdapter.getItemCount() - 1);
        }
        mAdapter.notifyDataSetChanged();

        recyclerView.getLayoutManager().scrollToPosition(mAdapter.getItemCount() - 1);


        // onResume runs right after onCreate and calls this again, so a launch sends two requests
        // carrying the same saved maximum. The same notes can come back twice; the table gets both
        // copies and the dedupe passes keep one in the list.
        fetchNewNotes();


        // A second helper on the same RecyclerView. onMove returns false, so rows are never
        // reordered, and onChildDraw only draws the default swipe movement.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // only a left swipe deletes (RecyclerItemTouchHelper); any other swipe puts the row back
                mAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        new ItemTouchHelper(simpleCallback).attachToRecyclerView(recyclerView);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is live only between onResume and onPause, so pushes sent while the screen
        // is paused never reach handlePushNotification. The fetch below instead asks the service
        // for ids above the saved maximum.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("pushNotification"));

        fetchNewNotes();
        // clearing all the notifications
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Balances the registration in onResume so the receiver is not kept once the screen leaves
        // the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }


    /**
     * Needs extras with these exact keys. Note the capitalised "Msgdatetime" and "Thumbnail". A
     * missing int extra gives id 0, and a missing string extra is null (a push may lack a field).
     */
    private void handlePushNotification(Intent intent) {
        NotificationItem_Data noteobj = new NotificationItem_Data();
        noteobj.setNotificationid(intent.getExtras().getInt("notificationid"));
        noteobj.setMsgdatetime(intent.getExtras().getString("Msgdatetime"));
        noteobj.setThumbnail(intent.getExtras().getString("Thumbnail"));
        noteobj.setMsgtitle(intent.getExtras().getString("msgtitle"));
        noteobj.setMsgbody(intent.getExtras().getString("msgbody"));
        db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
        String query = "Create table IF NOT EXISTS LocalNotificationStore (notificationid   INTEGER ,msgtitle varchar,msgbody varchar,msgdatetime varchar,thumbnail varchar)";
        db.execSQL(query);
        int notificationid=noteobj.getNotificationid();
        String msgtitle=noteobj.getMsgtitle();
        String msgbdy=noteobj.getMsgbody();
        String mdatetime=noteobj.getMsgdatetime();
        String thumbnailurl=noteobj.getThumbnail();
        query ="Insert into LocalNotificationStore(notificationid,msgtitle,msgbody,msgdatetime,thumbnail) values (?,?,?,?,?)";
        // String.valueOf turns a null field into the text "null". A push with no thumbnail is
        // therefore stored as "null" while the item in memory keeps a real null, and after a
        // reload the two differ.
        db.execSQL(query, new Object[]{notificationid, String.valueOf(msgtitle), String.valueOf(msgbdy),
                String.valueOf(mdatetime), String.valueOf(thumbnailurl)});
        SharedPreferences.Editor editor = AppSettings.edit();
        // The stored max is replaced by this push's id without comparing it to the current max.
        // fetchNewNotes recomputes the real maximum from the table after each fetch.
        editor.putInt("maxnotificationid",notificationid);
        editor.commit();
        // Appended at the end, which matches the ascending order loaded in onCreate only when the
        // pushed id is the largest so far.
        noteList.add(noteobj);

        // The new item is last, so if its id is already in the list this pass removes it and keeps
        // the earlier entry on screen, while its row has still gone into the table.
        for(int k=0;k<noteList.size();k++){
            for(int l=0;l<noteList.size();l++){
                if(l>k) {
                    if (noteList.get(k).getNotificationid() == noteList.get(l).getNotificationid()){
                        noteList.remove(l--);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();

        if (mAdapter.getItemCount() > 1) {
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount() - 1);
        }

    }


    private void fetchNewNotes() {
        // Gives 0 when nothing has been saved yet, so the first request on a fresh install carries
        // maxnotificationid=0.
        int max=AppSettings.getInt("maxnotificationid",0);
        URL = Constants.webapipath+"notelist.aspx?CustomerLedgerId="+Constants.LedgerId +"&maxnotificationid="+max;
        // Volley delivers both listeners on the main thread, so they can change the list, the
        // adapter and the views directly.
        JsonArrayRequest request = new JsonArrayRequest(URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response == null) {
                            Toast.makeText(getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The TypeToken keeps the generic element type, which Gson needs in order
                        // to build NotificationItem_Data objects for the array elements.
                        Type listType = new TypeToken<List<NotificationItem_Data>>(){}.getType();
                        List<NotificationItem_Data> fetchedNotes =  new Gson().fromJson(response.toString(),listType);
                        db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
                        String query = "Create table IF NOT EXISTS LocalNotificationStore (notificationid   INTEGER ,msgtitle varchar,msgbody varchar,msgdatetime varchar,thumbnail varchar)";
                        db.execSQL(query);
                        // Each note is inserted, appended, deduplicated, redrawn and scrolled to
                        // on its own turn. Example: 3 notes on a list of 10 run the dedupe over
                        // 11, then 12, then 13 items.
                        for (int i=0;i<fetchedNotes.size();i++){
                            NotificationItem_Data noteobj = fetchedNotes.get(i);
                            int notificationid=noteobj.getNotificationid();
                            String msgtitle=noteobj.getMsgtitle();

                            String msgbdy=noteobj.getMsgbody();

                            String mdatetime=noteobj.getMsgdatetime();

                            String thumbnailurl=noteobj.getThumbnail();

                            query ="Insert into LocalNotificationStore(notificationid,msgtitle,msgbody,msgdatetime,thumbnail) values (?,?,?,?,?)";
                            db.execSQL(query, new Object[]{notificationid, String.valueOf(msgtitle), String.valueOf(msgbdy),
                                    String.valueOf(mdatetime), String.valueOf(thumbnailurl)});

                            noteList.add(noteobj);
                            for(int k=0;k<noteList.size();k++){
                                for(int l=0;l<noteList.size();l++){
                                    if(l>k) {
                                        if (noteList.get(k).getNotificationid() == noteList.get(l).getNotificationid()){
                                            noteList.remove(l--);
                                        }
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount() - 1);

                        }
                        // The maximum is taken from the table rather than from the response, so it
                        // also covers ids inserted by pushes. It never goes down, so notes swiped away
                        // or cleared are not fetched again. The next request asks for ids above this value.
                        Cursor maxIdCursor = db.rawQuery("select max(notificationid) as maxnotificationid from LocalNotificationStore",
                                null);
                        // The aggregate query returns a single row, so this loop writes once.
                        // Example: a saved 12 with a table maximum of 9 after swipes keeps 12, and
                        // a table maximum of 15 after a fetch saves 15.
                        while (maxIdCursor.moveToNext()) {
                            SharedPreferences.Editor editor = AppSettings.edit();
                            editor.putInt("maxnotificationid",Math.max(maxIdCursor.getInt(0), AppSettings.getInt("maxnotificationid",0)));
                            editor.commit();
                        }
                        maxIdCursor.close();
                        mAdapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows the user nothing; the list keeps the rows loaded from the
                // table and is scrolled to its end.
                recyclerView.getLayoutManager().scrollToPosition(mAdapter.getItemCount()-1);
            }
        });

        // If queuing throws, the exception is printed and the screen carries on with the notes it
        // already has.
        try {
            Notificationimagevolley.getInstance().addToRequestQueue(request);
        } catch( Exception e ) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only rows built by NotificationListAdapter are handled. The item is read from noteList
        // before removeItem, so its id is still known for the table delete.
        if (viewHolder instanceof NotificationListAdapter.MyViewHolder) {
            String msgtitle = noteList.get(viewHolder.getAdapterPosition()).getMsgtitle();
            final NotificationItem_Data deletedItem = noteList.get(viewHolder.getAdapterPosition());
            mAdapter.removeItem(viewHolder.getAdapterPosition());
            db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
            // Deletes every stored row with this id, duplicates included; the id is an int, so the
            // concatenated SQL holds only a number.
            String strsql="delete from  LocalNotificationStore where notificationid="+deletedItem.getNotificationid();
            db.execSQL(strsql);
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, msgtitle + " removed from notifications list!", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();





        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // Empties the table, then removes adapter items one at a time from position 0. The
            // loop ends only because each removeItem call lowers getItemCount, and the
            // UnClearedNote table and the saved maximum are left as they are.
            case R.id.syncbasicdata:
                db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
                String strsql="delete from  LocalNotificationStore";
                db.execSQL(strsql);
                while (mAdapter.getItemCount() > 0) {
                    mAdapter.removeItem(0);
                }
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, " notifications list is cleared!", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(Color.YELLOW);
                snackbar.show();
                break;
        }
        // The superclass result is returned even after the clear item has been handled.
        return super.onOptionsItemSelected(item);
    }
}
