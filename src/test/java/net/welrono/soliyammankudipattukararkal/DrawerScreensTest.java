/*
 * Drives the screens the home drawer opens for the registered member 1001. It covers the
 * annadhanam donation, from the amount check through the checksum request and the payment gateway
 * to the recorded entry, and its refusals when no transaction id comes back or the web server is
 * down. It also covers the cover story slider and the required materials list. Each test opens its
 * screen through openFromHome, builds every activity the screen starts from the recorded intent,
 * and checks the server's rows against what is shown.
 */
package net.welrono.soliyammankudipattukararkal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.billdesk.sdk.PaymentOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class DrawerScreensTest extends AppTestSupport {
    /**
     * Only enters the amount and taps submit. It waits for nothing, so callers wait on the
     * progress bar or on the next started activity.
     */
    private static void pay(annathanampayments donation, String amount) {
        ((EditText) donation.findViewById(R.id.onlinepayment_transamountid)).setText(amount);
        donation.findViewById(R.id.onlinepayment_submitid).performClick();
    }

    @Test
    public void aDonationOf250GoesThroughTheChecksumPageAndTheGatewayAndIsEnteredAsNotPaid() throws Exception {
        annathanampayments donation = openFromHome(R.id.nav_annadhanamdonation, annathanampayments.class);
        pay(donation, "250");
        // The gateway intent appears only after the background checksum request has answered, so
        // it is waited for rather than read at once.
        Intent gateway = waitFor(() -> shadowOf(donation).getNextStartedActivity());
        // The newest gateway row marked GWD='dummy' holds the transaction id given out for this
        // payment.
        String transaction = server("select max(GWPId) from GatewayPayments where GWD='dummy'");
        // The msg extra handed to the gateway must be exactly the message the server stored for
        // that transaction, member, amount and name.
        assertEquals(server("select Msg from PaymentRequests where TransactionId=? and MemberLedgerId=1001 and Amount=250"
                + " and MemberName='Ramasamy K'", transaction), gateway.getStringExtra("msg"));

        // PaymentOptions answers at once with the next activity, whose intent carries the
        // gateway's result to the status screen.
        PaymentOptions billdesk = Robolectric.buildActivity(PaymentOptions.class, gateway).setup().get();
        Intent answer = shadowOf(billdesk).getNextStartedActivity();
        View status = Robolectric.buildActivity(onlinepaymentstatus.class, answer).setup().get().getWindow().getDecorView();
        assertEquals("அன்னதான நன்கொடை", text(status, R.id.onlinepaymentstatus_purposeofpaymentid));
        // The failed image shows, so the gateway's answer here is a failure, and the entry below
        // is expected with Paid FALSE.
        assertEquals(View.VISIBLE, status.findViewById(R.id.onlinepaymentstatus_failedimageid).getVisibility());
        // The status screen posts the entry in the background. The hidden progress bar marks that
        // call as done before the server is read.
        waitFor(() -> status.findViewById(R.id.opstatus_pbarid).getVisibility() == View.GONE);
        // The entry is matched by the reference number the status screen shows, which ties the
        // screen to the stored row.
        assertEquals("FALSE", server("select Paid from CollectionEntries where Kind='annadhanam' and MemberLedgerId=1001"
                + " and Amount=250 and TxnRefNo=?", text(status, R.id.onlinepaymentstatus_referencenumberid)));
    }

    @Test
    public void aDonationUnder100StartsNoPayment() throws Exception {
        annathanampayments donation = openFromHome(R.id.nav_annadhanamdonation, annathanampayments.class);
        // An empty amount goes first, then 50. Neither may start a request, and the latest dialog
        // must carry the under-100 notice.
        pay(donation, "");
        pay(donation, "50");
        assertEquals("ரூ 100க்கு குறைவாக செலுத்த இயலாது.....",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, donation.findViewById(R.id.opayment_pbarid).getVisibility());
        // No GatewayPayments row at all shows that no transaction id was asked for.
        assertEquals("0", server("select count(*) from GatewayPayments"));
    }

    @Test
    public void aDonationWithoutATransactionIdOrAChecksumSaysSoAndStays() throws Exception {
        annathanampayments donation = openFromHome(R.id.nav_annadhanamdonation, annathanampayments.class);
        // Renaming keeps the data but makes the server's use of the table fail. The name is
        // restored before the second half.
        onServer("alter table GatewayPayments rename to GatewayPayments0"); // no transaction id
        pay(donation, "250");
        waitFor(() -> donation.findViewById(R.id.opayment_pbarid).getVisibility() == View.GONE);
        assertEquals("The request could not be sent, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(donation).getNextStartedActivity());

        onServer("alter table GatewayPayments0 rename to GatewayPayments");
        // Cleared so the second assertion cannot pass on the toast the first failure left.
        ShadowToast.reset();
        web.stop(); // no network
        pay(donation, "250");
        waitFor(() -> donation.findViewById(R.id.opayment_pbarid).getVisibility() == View.GONE);
        assertEquals("The request could not be sent, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(donation).getNextStartedActivity());
    }

    @Test
    public void theCoverStoriesSlideAndATappedStoryOpensInFull() {
        Homecoverstories_activity stories = openFromHome(R.id.nav_coverstories, Homecoverstories_activity.class);
        View slider = stories.findViewById(R.id.imageSlider);
        assertEquals("Kumbabishekam 2023", text(slider, R.id.coverstoryitem_nameid));
        // The image loads asynchronously, and waitFor treats a null drawable as not there yet.
        waitFor(() -> ((ImageView) slider.findViewById(R.id.coverstoryitem_imageid)).getDrawable());

        ((View) slider.findViewById(R.id.coverstoryitem_nameid).getParent()).performClick();
        // Tapping the card's parent view starts ScrollingActivity with the story's texts, and the
        // activity is built here from that intent.
        Intent tapped = shadowOf(stories).getNextStartedActivity();
        View story = Robolectric.buildActivity(ScrollingActivity.class, tapped).setup().get().getWindow().getDecorView();
        assertEquals("The consecration after the renovation", text(story, R.id.shortdescid));
        assertEquals("Thousands took part in the Kumbabishekam.", text(story, R.id.firsttextid));
        assertEquals("The yagasalai ran for four days.", text(story, R.id.secondtextid));
        assertEquals("Thanks to every donor.", text(story, R.id.thirdtextid));

        // Three seconds stays clear of the second move at four, so exactly one step on, the next
        // story shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // one move (every 2 s, frames add a little)
        assertEquals("Temple History", text(slider, R.id.coverstoryitem_nameid));
    }

    @Test
    public void requiredMaterialsListTheActiveOnesInShowIdOrderUnderTheNotice() {
        requiredmaterials_activity materials = openFromHome(R.id.nav_requiredmaterials, requiredmaterials_activity.class);
        assertEquals("நமது குலதெய்வ கோவிலுக்கு தேவையான பொருட்களை நன்கொடையாக "
                + "தர விரும்புபவர்கள், கோவில் நிர்வாக அலுவலகத்தை தொடர்பு கொள்ளவும்.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        RecyclerView list = materials.findViewById(R.id.requiredmaterials_list);
        // The list is filled once the background load ends and the progress bar goes. One more
        // idle lets the rows be bound and laid out.
        waitFor(() -> materials.findViewById(R.id.requiredmaterialslist_progressbarid).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(text(list.getChildAt(i), R.id.requiredmaterialsrow_rmdescid)).append("; ");
        }
        // Each row adds its text and '; ', so the string ends with a separator. It fixes both
        // which materials appear and their order.
        assertEquals("Ghee - 1 litre; Coconuts; Rice - 25 kg bags; Flower garlands; ", shown.toString());
    }
}
