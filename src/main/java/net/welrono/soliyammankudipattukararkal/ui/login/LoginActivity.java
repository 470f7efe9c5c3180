/*
 * Sign-in by OTP. The send button runs AsyncSendOtp with the trimmed mobile number. The background
 * step calls a stored procedure over JDBC, and on a match saves the ledger id, the name and the
 * number into static Constants fields. It then sends a six-digit OTP through the SMS gateway with
 * an HTTP GET. The task returns the OTP, 0 or null, and onPostExecute turns that into a toast or
 * opens Otpverification with the "mobileotp" extra.
 */
package net.welrono.soliyammankudipattukararkal.ui.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import net.welrono.soliyammankudipattukararkal.Constants;
import net.welrono.soliyammankudipattukararkal.Otpverification;
import net.welrono.soliyammankudipattukararkal.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

/**
 * Sign-in: finds the member by mobile number on the trust's server, sends an OTP to that number
 * and opens the OTP check.
 */
public class LoginActivity extends AppCompatActivity {
    EditText mobilenoet;
    Button btnsendotp;
    ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobilenoet = findViewById(R.id.login_mobilenoid);
        btnsendotp = findViewById(R.id.login_sendotpid);
        loading = findViewById(R.id.loading);
        btnsendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new task; onPreExecute disables the button, so a second send
                // cannot begin until this one finishes.
                new AsyncSendOtp().execute(mobilenoet.getText().toString().trim());
            }
        });
    }

    private class AsyncSendOtp extends AsyncTask<String, String, Integer> {
        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
            btnsendotp.setEnabled(false);
        }

        // the OTP sent; 0 when no member has that number, null when the OTP could not be sent
        @Override
        protected Integer doInBackground(String... params) {
            String mobileno = params[0];
            try {
                // Loading the driver class by name registers it, so that DriverManager can open
                // the connection.
                Class.forName(Constants.driver).newInstance();
                Connection conn = DriverManager.getConnection(Constants.connString, Constants.DBusername, Constants.DBpassword);
                CallableStatement cstmt = conn.prepareCall("{call dbo.GetIndividualAPPUserInfo(?)}");
                // The parameter is set by its name, MobileNo1, not by position.
                cstmt.setString("MobileNo1", mobileno);
                ResultSet reset = cstmt.executeQuery();
                // An empty result set means no member has this number.
                if (!reset.next()) {
                    return 0;
                }
                // The values go into static fields so they outlive this activity; they are written
                // only once a member is found.
                Constants.LedgerId = reset.getDouble("LedgerId");
                Constants.appusernamevalue = reset.getString("LedgerName");
                Constants.mobileno = mobileno;
                conn.close();

                // nextInt(900000) gives 0 to 899999, so adding 100000 yields 100000 to 999999,
                // always six digits; for example, 23 becomes 100023.
                int otp = 100000 + new SecureRandom().nextInt(900000);
                // Both the number and the message text are URL-encoded, so spaces and other
                // symbols in the SMS survive the query string.
                URL url = new URL(Constants.smsgatewayAPI + "?mobileno=" + URLEncoder.encode(mobileno, "UTF-8")
                        + "&message=" + URLEncoder.encode(getString(R.string.otp_sms, otp), "UTF-8"));
                HttpURLConnection http = (HttpURLConnection) url.openConnection();
                // getResponseCode sends the request; only HTTP 200 counts as sent, and any other
                // code returns null.
                int responseCode = http.getResponseCode();
                http.disconnect();
                return responseCode == HttpURLConnection.HTTP_OK ? otp : null;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer otp) {
            // The progress bar and button are restored before any branch, so they come back
            // whatever the outcome.
            loading.setVisibility(View.GONE);
            btnsendotp.setEnabled(true);
            // The null check comes first, so the unboxing in otp == 0 only runs on a non-null
            // value.
            if (otp == null || otp == 0) {
                Toast.makeText(LoginActivity.this, otp == null ? R.string.otp_not_sent : R.string.member_not_found, Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(LoginActivity.this, Otpverification.class);
            intent.putExtra("mobileotp", otp);
            startActivity(intent);
        }
    }
}
