/*
 * Records an annadhanam collection by posting the gateway reply from the "status" extra, with the
 * ledger id, to one fixed endpoint. It shows the first line of the server's reply without parsing
 * any payment details. onCreate stores the reply and starts the inner task, which shares
 * receivdmsg and entryresponse with the activity. On an empty or failed reply it shows a toast and
 * stays open. On success it closes itself ten seconds later.
 */
package net.welrono.soliyammankudipattukararkal;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class onlinepaymentstatusforannathanacollection extends Activity {


    String receivdmsg, entryresponse;
    TextView statustv;
    ProgressBar progressBar;
    TextView txtpercentage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinepaymentstatus);

        statustv = findViewById(R.id.opstatus_statusid);
        Bundle extras = getIntent().getExtras();

        // Must be set before execute below, since doInBackground reads it.
        receivdmsg = extras.getString("status").toString();

        progressBar = findViewById(R.id.opstatus_pbarid);
        txtpercentage = findViewById(R.id.opstatus_txtprogressid);
        new ASYNCUpdateCollectiondetails().execute();

    }

    private class ASYNCUpdateCollectiondetails extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            publishProgress("Collecting Details", "10");


            HttpClient httpclient = new DefaultHttpClient();
            try {


                // Unlike onlinepaymentstatus, this task never chooses an endpoint; every reply
                // goes to the same address.
                HttpPost httppost = new HttpPost("https://erp.example/annadhanamchecksum/makeannadhanacollectionentry.aspx?");


                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("memberledgerid", String.valueOf(Constants.LedgerId.intValue())));
                nameValuePairs.add(new BasicNameValuePair("msg", receivdmsg));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                String responseBody;
                // Non-200 answers become an empty body, which onPostExecute treats as a failed
                // recording.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    responseBody = EntityUtils.toString(response.getEntity());
                    Log.i("Server response", responseBody);

                } else {
                    Log.i("Server response", "Failed to get server response");
                    responseBody = "";
                }

                // Only the text before the first carriage return is kept, and an empty body yields
                // "".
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
            // This path returns before the delayed finish is scheduled, so the activity remains on
            // screen.
            if (entryresponse == null || entryresponse.length() == 0) {
                Toast.makeText(onlinepaymentstatusforannathanacollection.this, "The payment could not be recorded, please contact the temple office", Toast.LENGTH_LONG).show();
                return;
            }
            statustv.setText(entryresponse);

            // Handler() binds to the current thread's looper, here the main thread because
            // onPostExecute runs there. The delay is 10 × 1000 ms = 10 s.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 10 * 1000);
        }

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
