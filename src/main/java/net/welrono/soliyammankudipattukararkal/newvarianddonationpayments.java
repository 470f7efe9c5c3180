/*
 * Takes an amount for a selected tax or donation item and hands it to a payment screen. onCreate
 * reads the item passed in the intent extras and shows its name. On submit it rejects amounts
 * under 500, and a valid amount starts an AsyncTask that posts the member, item and amount to a
 * checksum API. The task stores the server reply in Calculatedchecksumvalue. onPostExecute then
 * either shows a connection-failure dialog when the reply is empty, or starts the payment SDK's
 * PaymentOptions activity with the first line of the reply and finishes this activity.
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

import androidx.appcompat.app.AppCompatActivity;

import com.billdesk.sdk.PaymentOptions;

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

public class newvarianddonationpayments extends AppCompatActivity {
    /**
     * The item being paid, taken from the "collectabledata" extra; its id, ledger id and name are
     * sent to the checksum API.
     */
    varianddonationcollectable_data collectabledata;
    Button callpayment;
    /**
     * Written by the background task and read in onPostExecute; null or empty means there is no
     * usable reply.
     */
    String Calculatedchecksumvalue;
    EditText checksumtv;
    EditText transamountet;
    TextView  variordonationname;
    Bundle extras;
    ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newpayments);
        pbar=findViewById(R.id.newpayments_pbar);
        transamountet=findViewById(R.id.varianddonationcollectionscreen__transamountid);
        variordonationname=findViewById(R.id.varianddonationcollectionscreen_variordonationnameid);
        callpayment=findViewById(R.id.varianddonationcollectionscreen__submitid);
        checksumtv=findViewById(R.id.varianddonationcollectionscreen__calculatedchecksum);
        setTitle("வரி செலுத்துதல்");
        extras =getIntent().getExtras();
        // The starting intent is expected to carry this extra, because both getExtras() and its
        // result are used directly.
        collectabledata =(varianddonationcollectable_data)extras.get("collectabledata");

        variordonationname.setText(collectabledata.getSubName());

        callpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            String tamount=transamountet.getText().toString();
            double tam;
            try {tam=Double.parseDouble(tamount);} catch (NumberFormatException e) {tam=0;} // no amount: below the minimum

            // Anything below 500, including text that does not parse, shows the dialog; for
            // example, "499.5" or "" are rejected. "500" passes, and the raw text, not the parsed
            // number, is sent to the task.
            if (tam<500) {
                AlertDialog.Builder builder = new AlertDialog.Builder(newvarianddonationpayments.this);
                builder.setMessage("ரூ 500க்கு குறைவாக செலுத்த இயலாது.....")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // OK only dismisses the dialog, and the amount stays in the field to
                            // be corrected.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("தங்கள் கவனத்திற்கு..........");
                alert.show();}
            else {new ASYNCgetchecksum().execute(tamount);}
            }
        });
    }

    private class ASYNCgetchecksum extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... arg) {
            String tamount =arg[0];
            HttpClient httpClient = new DefaultHttpClient();
            String URL=Constants.varianddonationcollection_checksumgenerationAPI;
            try {
                HttpPost httpPost = new HttpPost(URL.trim());
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
                nameValuePairs.add(new BasicNameValuePair("memberledgerid", String.valueOf(Constants.LedgerId.intValue())));
                nameValuePairs.add(new BasicNameValuePair("ttid", "5"));
                nameValuePairs.add(new BasicNameValuePair("transactionvalue",tamount));
                nameValuePairs.add(new BasicNameValuePair("subid",String.valueOf(collectabledata.getSubId())));
                nameValuePairs.add(new BasicNameValuePair("subsaccountledgerid",String.valueOf(collectabledata.getSubsAccLedgerId())));
                nameValuePairs.add(new BasicNameValuePair("subname",collectabledata.getSubName()));
                nameValuePairs.add(new BasicNameValuePair("membername",Constants.appusernamevalue));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                String serverResponse="";
                // A status other than 200 leaves serverResponse empty, which onPostExecute treats
                // like a connection failure. An IOException skips the assignment and leaves the
                // previous value, which is null on a first run.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    serverResponse = EntityUtils.toString(response.getEntity());
                    Log.i("Server response", serverResponse);
                } else {
                    Log.i("Server response", "Failed to get server response");
                }
                Calculatedchecksumvalue=serverResponse;
            } catch (IOException ex) {ex.printStackTrace();}
            // The connection manager is shut down after either the success path or a caught
            // IOException.
            httpClient.getConnectionManager().shutdown();
            // Always returns null; the outcome reaches onPostExecute through the
            // Calculatedchecksumvalue field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            pbar.setVisibility(View.GONE);
            if (Calculatedchecksumvalue == null || Calculatedchecksumvalue.length()==0){
                            AlertDialog.Builder builder = new AlertDialog.Builder(newvarianddonationpayments.this);
                            builder.setMessage(R.string.dialog_message).setTitle(R.string.dialog_title);
                            // This setMessage replaces the message set from resources just above,
                            // and the title is later overridden by setTitle on the built dialog.
                            builder.setMessage("இணைப்பு கிடைக்கவில்லை, மீண்டும் முயற்சிக்கவும்.....")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.setTitle("தங்கள் கவனத்திற்கு..........");
                            alert.show();
            }
            else {
                // Only the text before the first carriage return is used; for example, a reply
                // "A|B\r\n" yields "A|B". That text is shown in the field and passed as the "msg"
                // extra.
                String calculatedchecksumformmsg = Calculatedchecksumvalue.split("\r")[0];
                checksumtv.setText(calculatedchecksumformmsg);
                SampleCallBack myCallback = new SampleCallBack();
                Intent i = new Intent(newvarianddonationpayments.this, PaymentOptions.class);
                i.putExtra("msg", calculatedchecksumformmsg);
                i.putExtra("user-email", "payments@temple.example");
                i.putExtra("user-mobile", "9000000000");
                // The callback travels inside the intent, so SampleCallBack has to be a type the
                // putExtra overloads accept.
                i.putExtra("callback", myCallback);
                startActivity(i);
                // finish removes this screen, so Back from the payment screen does not return to
                // it.
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            // The bar shows while the request runs and is hidden first thing in onPostExecute.
            pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

    }

}
