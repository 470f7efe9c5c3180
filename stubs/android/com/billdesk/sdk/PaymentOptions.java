/*
 * Stand-in for the BillDesk payment SDK's PaymentOptions screen. BillDesk is a billing service and
 * is not rebuilt here: this screen takes no payment. It answers every request as NOT PAID, with a
 * gateway response built from the request message, hands it to the caller's callback and closes.
 *
 * Request "msg" (pipe-separated): 0 merchant id, 1 transaction id, 3 amount, 10 security id,
 * 14 member ledger id, 15 subscription id or NA, 16 member name, 17 purpose.
 * Response (26 fields): 0 merchant id, 1 transaction id, 2 reference no, 4 amount, 8 currency,
 * 11 security id, 13 date, 14 auth status (0300 only when paid; here 0399), 16 member ledger id,
 * 17 subscription id or NA, 18 member name, 19 purpose, 23 error status, 24 description.
 */
package com.billdesk.sdk;

import android.app.Activity;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class PaymentOptions extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] request = Arrays.copyOf(getIntent().getStringExtra("msg").split("\\|", -1), 18);
        String[] response = new String[26];
        Arrays.fill(response, "NA");
        response[0] = field(request, 0);
        response[1] = field(request, 1);
        response[2] = "NP" + field(request, 1) + System.currentTimeMillis() % 100000;
        response[4] = field(request, 3);
        response[8] = "INR";
        response[11] = field(request, 10);
        response[13] = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
        response[14] = "0399";
        response[16] = field(request, 14);
        response[17] = field(request, 15);
        response[18] = field(request, 16);
        response[19] = field(request, 17);
        response[23] = "ERR_NOT_PAID";
        response[24] = "Payment not made";
        LibraryPaymentStatusProtocol callback = getIntent().getParcelableExtra("callback");
        callback.paymentStatus(String.join("|", response), this);
        finish();
    }

    private static String field(String[] request, int index) {
        return request[index] == null || request[index].isEmpty() ? "NA" : request[index];
    }
}
