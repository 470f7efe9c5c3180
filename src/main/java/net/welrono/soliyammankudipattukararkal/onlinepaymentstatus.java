/*
 * Shows the outcome of an online payment whose gateway reply arrives as one pipe-separated string
 * in the "status" intent extra, then posts that same string to the server so the collection is
 * recorded. onCreate splits the reply, looks up the subscription name in local SQLite for the
 * purpose field, fills the views and picks the success or failure icon. It then starts
 * ASYNCUpdateCollectiondetails, which shares receivdmsg and entryresponse with the activity: the
 * background step writes the server's reply into entryresponse and onPostExecute reads it on the
 * UI thread.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class onlinepaymentstatus extends AppCompatActivity {


    /**
     * receivdmsg must be set before the task starts because the task reads it. entryresponse keeps
     * the server reply's first line and stays null if the request throws.
     */
    String receivdmsg, entryresponse;
    TextView statustv;
    TextView paymentmodetv, referencenotv, transactionamounttv, transactionstatustv, purposeofpaymenttv, statusdescriptiontv, dateandtimetv;
    ImageView sucessimageid, failedimageid;
    TextView touchheretogobacktv;
    ProgressBar progressBar;
    TextView txtpercentage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinepaymentstatus);

        statustv = findViewById(R.id.opstatus_statusid);
        Bundle extras = getIntent().getExtras();

        // The whole gateway reply: parsing, endpoint choice and upload all read this one field.
        receivdmsg = extras.getString("status").toString();

        progressBar = findViewById(R.id.opstatus_pbarid);
        txtpercentage = findViewById(R.id.opstatus_txtprogressid);

        paymentmodetv = findViewById(R.id.onlinepaymentstatus_paymentmodeid);
        touchheretogobacktv = findViewById(R.id.opstatus_touchheretobackid);
        sucessimageid = findViewById(R.id.onlinepaymentstatus_sucessimageid);
        failedimageid = findViewById(R.id.onlinepaymentstatus_failedimageid);
        referencenotv = findViewById(R.id.onlinepaymentstatus_referencenumberid);
        transactionamounttv = findViewById(R.id.onlinepaymentstatus_transactionamountid);
        transactionstatustv = findViewById(R.id.onlinepaymentstatus_statusid);
        purposeofpaymenttv = findViewById(R.id.onlinepaymentstatus_purposeofpaymentid);
        statusdescriptiontv = findViewById(R.id.onlinepaymentstatus_statusdescriptionid);
        dateandtimetv = findViewById(R.id.onlinepaymentstatus_dateandtimeid);


        touchheretogobacktv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The payment gateway response is a pipe-separated list of fields
        String[] items = receivdmsg.split("\\|");
        // Fields are read by fixed position, so the reply must split into at least 25 pieces
        // (indexes 0 to 24). String.split drops trailing empty pieces, so "a|b||" gives only two.
        String uniqueid = items[0];
        String auth_staus = items[1];
        String txn_refno = items[2];
        String is_bd_ref_no = items[3];
        String txnamount = items[4];
        String amt = items[5];
        String comp_id = items[6];
        String compuse1 = items[7];
        String curr = items[8];
        String pgtransid = items[9];
        String autho_status = items[10];
        String refundid = items[11];
        String token_id = items[12];
        String is_date = items[13];
        String txnstatus = items[14];
        String ref02 = items[15];
        String ref03 = items[16];
        String subid = items[17];
        String ref05 = items[18];
        String aginstpuruppose = items[19];

        String channel = items[20];
        String bankid = items[21];
        String billing_cusadd = items[22];
        String checksum = items[23];
        String statusdescription = items[24];


        // Create Database
        SQLiteDatabase db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
        // Purpose falls back to field 19 when the lookup finds no row.
        String puruppose = aginstpuruppose;
        // "NA" means no subscription and takes the fixed Tamil label. Any other value must parse
        // as an integer: "12" queries SubId=12, and if several rows match, the loop keeps the last
        // SubName.
        if (subid.equals("NA")) {
            puruppose = "அன்னதான நன்கொடை";
        } else {
            Cursor resultSet = db.rawQuery("Select SubId, SubName, SubAmount, Paid, Balance from TaxationandCollectionDet where SubId=" + Integer.parseInt(subid), null);
            while (resultSet.moveToNext()) {
                puruppose = resultSet.getString(resultSet.getColumnIndex("SubName"));
            }
            resultSet.close();
        }
        // The database is opened only for this lookup and closed before the views are filled.
        db.close();

        paymentmodetv.setText("Online Payment");
        referencenotv.setText(txn_refno);
        transactionstatustv.setText(txnstatus);
        dateandtimetv.setText(is_date);
        statusdescriptiontv.setText(statusdescription);
        // Parsing and reprinting normalises the amount, e.g. "100" shows as "100.0" and "100.50"
        // as "100.5".
        transactionamounttv.setText(String.valueOf(Double.parseDouble(txnamount)));
        // "0300" marks a successful transaction
        if (txnstatus.equals("0300")) {
            sucessimageid.setVisibility(View.VISIBLE);
            failedimageid.setVisibility(View.GONE);
        } else {
            sucessimageid.setVisibility(View.GONE);
            failedimageid.setVisibility(View.VISIBLE);
        }
        purposeofpaymenttv.setText(puruppose);

        // The upload runs whatever the transaction status, so failed payments are also sent to the
        // server.
        new ASYNCUpdateCollectiondetails().execute();

    }

    /**
     * Posts the ledger id and the raw gateway reply as form fields, then reports the server's
     * answer through entryresponse.
     */
    private class ASYNCUpdateCollectiondetails extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... params) {

            publishProgress("Collecting Details", "10");


            HttpClient httpclient = new DefaultHttpClient();
            String collectionentryuri = "";
            // The endpoint depends only on whether the raw reply contains this marker, choosing
            // between two endpoints held in Constants.
            if (receivdmsg.contains("KVBMAHAADM")) {

                collectionentryuri = Constants.annadhanamcollection_createaccountsentry_sendnotification_sendsmsAPI;


            } else {
                collectionentryuri = Constants.varianddonationcollection_createaccountsentry_sendnotification_sendsmsAPI;
            }


            try {


                HttpPost httppost = new HttpPost(collectionentryuri.trim());


                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("memberledgerid", String.valueOf(Constants.LedgerId.intValue())));
                nameValuePairs.add(new BasicNameValuePair("msg", receivdmsg));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                String responseBody;
                // On any status other than 200 the body is treated as empty, which later produces
                // the toast.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    responseBody = EntityUtils.toString(response.getEntity());
                    Log.i("Server response", responseBody);

                } else {
                    Log.i("Server response", "Failed to get server response");
                    responseBody = "";
                }

                // Keeps the text before the first carriage return, e.g. "Saved\r\n..." gives
                // "Saved". An empty body splits to one empty piece, so entryresponse becomes "".
                entryresponse = responseBody.split("\r")[0];

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        // This is called from background thread but runs in UI
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            // Null (request threw) and empty (non-200 or empty body) are both treated as not
            // recorded.
            if (entryresponse == null || entryresponse.length() == 0) {
                Toast.makeText(onlinepaymentstatus.this, "The payment could not be recorded, please contact the temple office", Toast.LENGTH_LONG).show();
                return;
            }
            statustv.setText(entryresponse);
            statustv.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {

            // The bar stays visible until onPostExecute hides it on both the success and the
            // failure path.
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
