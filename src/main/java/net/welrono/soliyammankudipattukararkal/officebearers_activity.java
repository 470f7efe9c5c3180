/*
 * Loads the OfficeBearersList rows with ShowInAPP=1, ordered by OBId, into a list handed to
 * Officebearers_adapter inside a vertical RecyclerView. The options menu wires its search box to
 * the same adapter through spinnersearch_list.filterOnSearch. The activity is the adapter's
 * listener: a thumbnail tap opens Fullimageview with the photo's full path.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the trust's office bearers shown in the app; the search narrows them by designation and
 * a tap on a photo shows it whole.
 */
public class officebearers_activity extends AppCompatActivity implements Officebearers_adapter.RowSelectedListener {
    /**
     * Set in onCreate and read in onCreateOptionsMenu, which runs after onCreate, so the adapter
     * exists by the time the filter is attached.
     */
    private Officebearers_adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officebearers);
        List<OfficeBearers_Data> officeBearersList = new ArrayList<>();
        SQLiteDatabase db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
        // The where clause already keeps only rows with ShowInAPP=1, which is why the flag is set
        // to true below instead of being read.
        Cursor c = db.rawQuery("Select OBId, LedgerId, ShowInAPP, DId, Designation, PhotoPath, LedgerName from OfficeBearersList where ShowInAPP=1 order by OBId", null);
        while (c.moveToNext()) {
            OfficeBearers_Data obd = new OfficeBearers_Data();
            obd.setOBId(c.getInt(c.getColumnIndex("OBId")));
            // LedgerId is read as a double, matching the type of the setter.
            obd.setLedgerId(c.getDouble(c.getColumnIndex("LedgerId")));
            obd.setShowInAPP(true);
            obd.setDId(c.getInt(c.getColumnIndex("DId")));
            obd.setDesignation(c.getString(c.getColumnIndex("Designation")));
            obd.setPhotoPath(c.getString(c.getColumnIndex("PhotoPath")));
            obd.setLedgerName(c.getString(c.getColumnIndex("LedgerName")));
            officeBearersList.add(obd);
        }
        c.close();
        RecyclerView recyclerView = findViewById(R.id.officebearers_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new customersearchlistdivider(this, LinearLayoutManager.VERTICAL, 5));
        mAdapter = new Officebearers_adapter(this, officeBearersList, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menucustomersearchlist, menu);
        // Passing mAdapter as a Filterable means Officebearers_adapter has to implement
        // Filterable; what the filter matches on is decided inside that adapter.
        spinnersearch_list.filterOnSearch(menu, mAdapter);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRowSelected(OfficeBearers_Data OfficeBearers_Data) {
    }

    @Override
    public void onthumnailclicked(OfficeBearers_Data OfficeBearers_Data) {
        // The photo path gets the same familymembersimagepath prefix used for family member
        // photos, so "ob3.jpg" is opened as that prefix + "ob3.jpg".
        startActivity(new Intent(this, Fullimageview.class)
                .putExtra("passedimage", Constants.familymembersimagepath + OfficeBearers_Data.getPhotoPath()));
    }
}
