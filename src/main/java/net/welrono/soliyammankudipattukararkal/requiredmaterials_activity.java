/*
 * Loads the active rows of the RequiredMaterials table from a remote database over JDBC in a
 * background task and lists their descriptions in a RecyclerView, with a notice dialog shown on
 * top. onCreate hands the adapter the same list instance it keeps in requiredmaterials_dataList,
 * then starts ASYNVRequiredmaterials. The task collects rows into its own list off the main
 * thread. onPostExecute appends them to the shared list and notifies the adapter, so the displayed
 * list is changed only on the UI thread. Row taps reach onRowSelected, which has an empty body.
 */
package net.welrono.soliyammankudipattukararkal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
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

public class requiredmaterials_activity extends AppCompatActivity implements requiredmaterials_adapter.RowSelectedListener {

    private static final String TAG = requiredmaterials_activity.class.getSimpleName();
    private static final int REQUEST_PHONE_CALL = 1;
    /**
     * The adapter holds this same instance for display and filtering, so it must be changed in
     * place rather than reassigned.
     */
    private List<requiredmaterials_data> requiredmaterials_dataList;
    private RecyclerView recyclerView;
    private requiredmaterials_adapter mAdapter;
    private SearchView searchView;
    ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requiredmaterials);


        recyclerView = findViewById(R.id.requiredmaterials_list);
        pbar = findViewById(R.id.requiredmaterialslist_progressbarid);


        requiredmaterials_dataList = new ArrayList<>();
        // The activity serves both as the Context and as the row-tap listener.
        mAdapter = new requiredmaterials_adapter(this, requiredmaterials_dataList, this);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new customersearchlistdivider(this, LinearLayoutManager.VERTICAL, 5));
        recyclerView.setAdapter(mAdapter);

        // The load and the dialog run together, and the list can fill in behind the dialog.
        new ASYNVRequiredmaterials().execute();


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The following setMessage replaces this message, and the title is set again on the
        // created dialog.
        builder.setMessage(R.string.dialog_message)
                .setTitle(R.string.dialog_title);
        builder.setMessage("நமது குலதெய்வ கோவிலுக்கு தேவையான பொருட்களை நன்கொடையாக தர விரும்புபவர்கள், கோவில் நிர்வாக அலுவலகத்தை தொடர்பு கொள்ளவும்.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("தங்கள் கவனத்திற்கு.... ");
        alert.show();

    }



    /**
     * Runs only on API 23 (M) and later, where the light-status-bar flag exists. It ORs the flag
     * into the current flags so others are kept and paints the bar white so the dark icons stay
     * visible.
     */
    private void whiteNotificationBar(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    public void onRowSelected(requiredmaterials_data requiredmaterials_data) {


    }


    /**
     * Reads the table over JDBC on a worker thread and returns null on success or the exception
     * text on failure.
     */
    private class ASYNVRequiredmaterials extends AsyncTask<String, String, String> {
        Connection conn = null;
        Statement stmt;
        ResultSet reset;
        List<requiredmaterials_data> found = new ArrayList<>(); // handed to the list in onPostExecute


        @Override
        protected String doInBackground(String... params) {


            {


                publishProgress("Connecting");
                try {
                    // Loads the driver class named in Constants so DriverManager can find it for
                    // the connection string.
                    Class.forName(Constants.driver).newInstance();
                    conn = DriverManager.getConnection(Constants.connString, Constants.DBusername, Constants.DBpassword);
                    stmt = conn.createStatement();

                    publishProgress("Updating");

                    // Only active rows are fetched, ordered by showid, so the list order follows
                    // the configured show order.
                    reset = stmt.executeQuery("Select RMId, RMDesc, ShowId, isActive from RequiredMaterials where isActive=1 " +
                            " order by showid");
                    int RMId, ShowId;
                    String RMDesc;
                    boolean isActive;

                    while (reset.next()) {

                        RMId = reset.getInt("RMId");
                        RMDesc = reset.getString("RMDesc");
                        ShowId = reset.getInt("ShowId");
                        isActive = reset.getBoolean("isActive");

                        requiredmaterials_data rmd = new requiredmaterials_data();
                        rmd.setRMId(RMId);
                        rmd.setRMDesc(RMDesc);
                        rmd.setShowId(ShowId);
                        rmd.setActive(isActive);

                        found.add(rmd);
                    }
                    conn.close();


                } catch (Exception e) {
                    e.printStackTrace();
                    // A non-null result is the failure signal that onPostExecute checks.
                    return e.toString();
                }


            }


            return null;
        }


        // This is called from background thread but runs in UI
        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(String result) {

            pbar.setVisibility(View.GONE);
            // After a failure the rows read before the exception are still appended below, so the
            // list may be partial.
            if (result != null) {
                Toast.makeText(requiredmaterials_activity.this, "The list could not be loaded, please try again", Toast.LENGTH_LONG).show();
            }
            // Appending to the list the adapter already holds makes the new rows visible after the
            // notify call.
            requiredmaterials_dataList.addAll(found);
            mAdapter.notifyDataSetChanged();

        }

        @Override
        protected void onPreExecute() {
            pbar.setVisibility(View.VISIBLE);
        }
    }



}
