/*
 * Robolectric tests of paying a due online. The flow runs from the dues list to the amount screen,
 * then the request row written on the server, the gateway's PaymentOptions screen, and the status
 * screen. The status screen shows the gateway's answer and records it as a collection entry. That
 * answer is a string of 26 fields separated by "|" and passed in the status extra; tests either
 * take it from the gateway screen or build it by hand. The amount screen refuses amounts under 500
 * before any request is written.
 */
package net.welrono.soliyammankudipattukararkal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.billdesk.sdk.PaymentOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class PaymentsTest extends AppTestSupport {

    /** The payment screen of the member's second due (Thirupani, 2000 paid of 5000), reached from the drawer. */
    private static newvarianddonationpayments openThirupaniPayment() throws Exception {
        firstRun();
        TaxationandCollectionDet_activity dues = openFromHome(R.id.nav_subscollection, TaxationandCollectionDet_activity.class);
        ListView list = dues.findViewById(R.id.taxationandcollection_list);
        // There are three dues. Position 1 is Thirupani, with 2000 collected and 3000 left, so the
        // due is 5000 in all.
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView inflates a new row for position 1 without the list being
        // laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Thirupani (renovation) donation", ((TextView) row.findViewById(R.id.subsnameid)).getText().toString());
        assertEquals("2000", ((TextView) row.findViewById(R.id.collectedid)).getText().toString());
        assertEquals("3000", ((TextView) row.findViewById(R.id.balanceid)).getText().toString());
        // Clicking the row starts the payment screen, which is then built from the started Intent.
        list.performItemClick(row, 1, list.getAdapter().getItemId(1));
        return Robolectric.buildActivity(newvarianddonationpayments.class, shadowOf(dues).getNextStartedActivity()).setup().get();
    }

    private static void pay(newvarianddonationpayments screen, String amount) {
        ((EditText) screen.findViewById(R.id.varianddonationcollectionscreen__transamountid)).setText(amount);
        // Submitting reads the amount text at the moment of the click.
        screen.findViewById(R.id.varianddonationcollectionscreen__submitid).performClick();
    }

    @Test
    public void aMemberPaysADueAndTheNotPaidAnswerIsShownAndEntered() throws Exception {
        newvarianddonationpayments payment = openThirupaniPayment();
        assertEquals("Thirupani (renovation) donation", text(payment, R.id.varianddonationcollectionscreen_variordonationnameid));
        pay(payment, "500");
        // The gateway is started only after the request is saved, so the test waits for the
        // started Intent.
        Intent gateway = waitFor(() -> shadowOf(payment).getNextStartedActivity());
        assertEquals(PaymentOptions.class.getName(), gateway.getComponent().getClassName());
        // The request row holds ledger 1001.00, SubId 2 for Thirupani and amount 500.00. Its
        // purpose is the due's name, and the gateway gets the server's stored Msg as the msg
        // extra.
        assertEquals("1001.00|2|500.00",
                server("select MemberLedgerId || '|' || SubId || '|' || Amount from PaymentRequests"));
        assertEquals("Thirupani (renovation) donation", server("select Purpose from PaymentRequests"));
        assertEquals(server("select Msg from PaymentRequests"), gateway.getStringExtra("msg"));

        PaymentOptions billdesk = Robolectric.buildActivity(PaymentOptions.class, gateway).setup().get();
        // Here the gateway screen answers at once by starting the status screen with a status
        // extra.
        Intent answer = shadowOf(billdesk).getNextStartedActivity();
        onlinepaymentstatus status = Robolectric.buildActivity(onlinepaymentstatus.class, answer).setup().get();
        // Field 2, counting from 0, is the reference number that is shown and later recorded.
        String[] response = answer.getStringExtra("status").split("\\|");
        // This answer is shown as a failure.
        assertEquals(View.VISIBLE, status.findViewById(R.id.onlinepaymentstatus_failedimageid).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.onlinepaymentstatus_sucessimageid).getVisibility());
        // The amount is shown as a double, "500.0", not the "500.00" that was sent.
        assertEquals("500.0", text(status, R.id.onlinepaymentstatus_transactionamountid));
        assertEquals("Thirupani (renovation) donation", text(status, R.id.onlinepaymentstatus_purposeofpaymentid));
        assertEquals(response[2], text(status, R.id.onlinepaymentstatus_referencenumberid));

        // The entry is sent in the background; the progress bar turning GONE marks the end of that
        // send.
        waitFor(() -> status.findViewById(R.id.opstatus_pbarid).getVisibility() == View.GONE);
        // The entry is recorded as unpaid: Paid is FALSE, with SubId 2 and the answer's reference
        // number.
        assertEquals("1001.00|subscription|" + response[2] + "|500.00|2|FALSE",
                server("select MemberLedgerId || '|' || Kind || '|' || TxnRefNo || '|' || Amount || '|' || SubId || '|' || Paid from CollectionEntries"));
    }

    @Test
    public void anAmountUnder500IsRefusedAndAPaidAnswerShowsSuccess() throws Exception {
        newvarianddonationpayments payment = openThirupaniPayment();
        // 49 brings up an alert. 499 and an empty amount are refused as well, with the progress
        // bar left hidden.
        pay(payment, "49");
        assertEquals(true, ShadowAlertDialog.getLatestAlertDialog().isShowing());
        pay(payment, "499");
        pay(payment, "");
        assertEquals(View.GONE, payment.findViewById(R.id.newpayments_pbar).getVisibility());
        waitFor(() -> true);
        // No gateway was started and no request row was written, so refusals stop before any
        // request reaches the server.
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertEquals("0", server("select count(*) from PaymentRequests"));

        // This hand-built answer has 26 fields, all "NA" except those set below: reference at
        // index 2, amount at 4 and SubId 3 at index 17.
        String[] paid = new String[26];
        Arrays.fill(paid, "NA");
        paid[0] = "KVBMAHASUB"; paid[1] = "7"; paid[2] = "PAID0007"; paid[4] = "750.00"; paid[13] = "01-03-2025 10:00:00";
        paid[14] = "0300"; paid[16] = "1001"; paid[17] = "3"; paid[24] = "Payment made";
        onlinepaymentstatus status = Robolectric.buildActivity(onlinepaymentstatus.class,
                new Intent().putExtra("status", String.join("|", paid))).setup().get();
        // With these fields set, the answer is shown as paid.
        assertEquals(View.VISIBLE, status.findViewById(R.id.onlinepaymentstatus_sucessimageid).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.onlinepaymentstatus_failedimageid).getVisibility());
        // The purpose shown is the name of the due with SubId 3, which the answer carries.
        assertEquals("Thiruvizha vari", text(status, R.id.onlinepaymentstatus_purposeofpaymentid));
        waitFor(() -> status.findViewById(R.id.opstatus_pbarid).getVisibility() == View.GONE);
        // The entry is recorded as paid, with the hand-built reference number, amount and SubId 3.
        assertEquals("PAID0007|750.00|3|TRUE", server("select TxnRefNo || '|' || Amount || '|' || SubId || '|' || Paid from CollectionEntries"));
    }

    @Test
    public void anAnswerWhoseEntryCannotBeSentSaysSo() {
        String[] answer = new String[26];
        Arrays.fill(answer, "NA");
        // Only a few fields are set, so the status screen must cope with an answer that is mostly
        // "NA".
        answer[0] = "KVBMAHAADM"; answer[4] = "250.00"; answer[14] = "0300";
        web.stop(); // no network
        onlinepaymentstatus status = Robolectric.buildActivity(onlinepaymentstatus.class,
                new Intent().putExtra("status", String.join("|", answer))).setup().get();
        // Once the background send ends, a toast asks the member to contact the temple office.
        waitFor(() -> status.findViewById(R.id.opstatus_pbarid).getVisibility() == View.GONE);
        assertEquals("The payment could not be recorded, please contact the temple office", ShadowToast.getTextOfLatestToast());
    }
}
