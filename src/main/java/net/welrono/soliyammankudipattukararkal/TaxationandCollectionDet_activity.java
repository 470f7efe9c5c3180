/*
 * Reads every TaxationandCollectionDet row into a list once, shows it through taxcolladapter, and
 * on a tap starts newvarianddonationpayments for the tapped subscription. The adapter and the
 * click handler share the same list, so a tapped position is read from the list the adapter was
 * given.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's subscriptions with what is paid and what is due; a tap opens the payment of that
 * subscription.
 */
public class TaxationandCollectionDet_activity extends AppCompatActivity implements taxcolladapter.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxationandcollectiondet);
        // Declared final so the click listener can read it; it is not reloaded while the screen is
        // open.
        final List<taxcolldata> subscriptions = new ArrayList<>();
        SQLiteDatabase db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
        // Ordered by SubId, so the rows appear in the same order each time the screen opens.
        Cursor c = db.rawQuery("Select SubId, SubName, SubAmount, Paid, Balance from TaxationandCollectionDet order by SubId", null);
        while (c.moveToNext()) {
            taxcolldata row = new taxcolldata();
            row.setSubid(c.getInt(c.getColumnIndex("SubId")));
            row.setSubname(c.getString(c.getColumnIndex("SubName")));
            row.setSubamount(c.getDouble(c.getColumnIndex("SubAmount")));
            row.setCollectedamount(c.getDouble(c.getColumnIndex("Paid")));
            row.setBalance(c.getDouble(c.getColumnIndex("Balance")));
            subscriptions.add(row);
        }
        c.close();
        ListView listView = findViewById(R.id.taxationandcollection_list);
        // This activity serves as both the context and the Listener, which is why onGrab is
        // implemented below.
        listView.setAdapter(new taxcolladapter(this, subscriptions, this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the id and name are copied across; the amounts shown in the row are not
                // passed to the payment screen.
                varianddonationcollectable_data collectabledata = new varianddonationcollectable_data();
                collectabledata.setSubId(subscriptions.get(position).getSubid());
                collectabledata.setSubName(subscriptions.get(position).getSubname());
                startActivity(new Intent(TaxationandCollectionDet_activity.this, newvarianddonationpayments.class)
                        .putExtra("collectabledata", collectabledata));
            }
        });
    }

    @Override
    public void onGrab(int position, RelativeLayout relativeLayout) {
        // the rows are not reordered, so a grab has nothing to start
    }
}
