/*
 * Takes a donation amount, refuses anything under 100 with a dialog and otherwise runs a
 * background task that gets a transaction id and a checksum before opening the BillDesk payment
 * screen. The task first calls a stored procedure to insert a gateway payment row and read back
 * its id. It then posts the ledger id, amount and transaction id to a checksum service. On the UI
 * thread it shows the first line of the reply and starts PaymentOptions with it. The background
 * thread writes Calculatedchecksumvalue and conn, and onPostExecute reads the checksum.
 */
package net.welrono.soliyammankudipattukararkal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.billdesk.sdk.PaymentOptions;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Types;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class annathanampayments extends AppCompatActivity {

    TextView txtpercentage;
    ProgressBar progressBar;
    Statement stmt;
    Button callpayment;
    EditText transamountet;
    /**
     * Set by doInBackground and read by onPostExecute; a non-200 reply stores an empty string
     * here, which onPostExecute treats as failure.
     */
    String Calculatedchecksumvalue;
    /**
     * Opened in each task run and closed right after the stored procedure returns.
     */
    Connection conn = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annathanampayments);
        setTitle("ஸ்ரீ மஹா சோளியம்மன்");

        this.transamountet = findViewById(R.id.onlinepayment_transamountid);
        this.callpayment = findViewById(R.id.onlinepayment_submitid);
        this.progressBar = findViewById(R.id.opayment_pbarid);
        this.txtpercentage = findViewById(R.id.opayment_txtprogressid);

        this.callpayment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String pamt = transamountet.getText().toString();
                double pam;
                try {
                    // Empty or non-numeric text falls to the catch and becomes 0, so "abc" gets
                    // the same dialog as "50"; "99.5" is also refused, while "100" passes.
                    pam = Double.parseDouble(pamt);
                } catch (NumberFormatException e) {
                    pam = 0; // no amount: below the minimum
                }

                if (pam < 100) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(annathanampayments.this);
                    builder.setMessage(R.string.dialog_message)
                            .setTitle(R.string.dialog_title);
                    // This message replaces the resource message set just above, and the title is
                    // replaced again on the built dialog below.
                    builder.setMessage("ரூ 100க்கு குறைவாக செலுத்த இயலாது.....")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.setTitle("தங்கள் கவனத்திற்கு..........");
                    alert.show();
                } else {

                    // Passes the amount text exactly as typed, not the parsed double;
                    // doInBackground reads only the first argument.
                    new ASYNCgetchecksum().execute(pamt, "25000");

                }

            }
        });

    }

    private class ASYNCgetchecksum extends AsyncTask<String, String, String> {


        protected String doInBackground(String... params) {
            String pamt = params[0];
            String transactionid = "0";

            try {
                // Loads the JDBC driver class by name before DriverManager is asked for a
                // connection.
                Class.forName(Constants.driver).newInstance();
                conn = DriverManager.getConnection(Constants.connString, Constants.DBusername, Constants.DBpassword);
                stmt = conn.createStatement();

                // Sends a label and a percentage to onProgressUpdate, which only calls the
                // superclass.
                this.publishProgress("Collecting Details", "10");
                // Insert a gateway payment row to obtain a transaction id
                CallableStatement cstmt = conn.prepareCall("{call dbo.InsertGatewaypayments(?,?)}");
                cstmt.registerOutParameter("GWPId", Types.DOUBLE);
                cstmt.setString("GWD", "dummy");
                cstmt.execute();
                // Reads the procedure's GWPId output parameter as an int and turns it into text,
                // so an id of 4521 is sent as "4521".
                transactionid = String.valueOf(cstmt.getInt("GWPId"));
                conn.close();


            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips the checksum request, so the field keeps its earlier value;
                // on a first run that is null, and onPostExecute shows the retry toast.
                return null; // no transaction id: no checksum either
            }

            HttpClient httpClient = new DefaultHttpClient();
            try {
                // Builds the query from Constants.LedgerId, the raw amount text and the
                // transaction id.
                HttpPost httppost = new HttpPost("https://checksum.server.example/paymentchecksum/calculateandreturnchecksum.aspx?memberledgeid=" + Constants.LedgerId + "&transactionvalue=" + pamt + "&transactionid=" + transactionid);
                HttpResponse response = httpClient.execute(httppost);
                String serverResponse = "";

                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    serverResponse = EntityUtils.toString(response.getEntity());
                    Log.i("Server response", serverResponse);
                } else {
                    Log.i("Server response", "Failed to get server response");
                }
                // An IOException skips this assignment, which also leaves the field at its
                // previous value.
                Calculatedchecksumvalue = serverResponse;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after both success and IOException, releasing the client's connections.
            httpClient.getConnectionManager().shutdown();

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            progressBar.setVisibility(View.GONE);
            // Catches both outcomes of a failed run: null when the field was never set, or empty
            // when the server did not answer with 200.
            if (Calculatedchecksumvalue == null || Calculatedchecksumvalue.length() == 0) {
                Toast.makeText(annathanampayments.this, "The request could not be sent, please try again", Toast.LENGTH_LONG).show();
                return;
            }

            final EditText edittext = findViewById(R.id.onlinepayment_calculatedchecksum);
            // Keeps only the text before the first carriage return, so "ABC|123\r\n" becomes
            // "ABC|123".
            String Cs = Calculatedchecksumvalue.split("\r")[0];
            edittext.setText(Cs);

            SampleCallBack callback = new SampleCallBack();
            final Intent intent = new Intent(annathanampayments.this, PaymentOptions.class);
            intent.putExtra("msg", Cs);
            intent.putExtra("user-email", "donor@mail.example");
            intent.putExtra("user-mobile", "9000000000");
            intent.putExtra("callback", callback);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so leaving the payment screen
            // does not return to the amount form.
            finish();


        }

        @Override
        protected void onPreExecute() {
            // Shown before the background work starts and hidden at the start of onPostExecute on
            // both the success and failure paths.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(String... pg) {
            super.onProgressUpdate(pg);
        }

    }

}
