/*
 * Checks the family details screen for a member who has just done a first run. The saved home and
 * communication addresses are shown in cascading spinners, locked until the edit menu item unlocks
 * them. An edit reaches the server as a waiting update request and is copied into the local
 * FamilyInfo table, a state change rebuilds the spinners below it, and a refused request leaves
 * local data as it was. Spinners are read through their SpinnerData display members. Each wait
 * lets the main looper run the selection listeners that fill the next spinner and the post office
 * text.
 */
package net.welrono.soliyammankudipattukararkal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class FamilyDetailsTest extends AppTestSupport {

    /** The family details screen as the home screen's drawer opens it after the member's first run. */
    private static Familydetails open(String mobile, String postOffice) throws Exception {
        // Sign-in and OTP use the given number, not always MEMBER_MOBILE. Every non-digit is
        // stripped from the SMS text, so all the digits it holds form the OTP.
        enterOtp(signIn(mobile), server("select Message from SmsOutbox where MobileNo=?", mobile).replaceAll("\\D", ""));
        // The first run has set isreg, so registeredStart keeps this member's preferences instead
        // of writing member 1001's.
        Familydetails screen = openFromHome(R.id.nav_familydetails, Familydetails.class);
        // The post office text follows the selected village. Waiting for the expected value lets
        // the asynchronous cascade settle before tests read the spinners.
        waitFor(() -> postOffice.equals(text(screen, R.id.fd_postofficeandpincodeid)));
        return screen;
    }

    /**
     * Lists every adapter item in adapter order, not only the selected one.
     */
    private static List<String> items(Familydetails screen, int spinner) {
        Spinner s = screen.findViewById(spinner);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < s.getCount(); i++) {
            shown.add(((SpinnerData) s.getItemAtPosition(i)).getDisplaymember());
        }
        return shown;
    }

    /** The items the spinners show, in the order of the ids. */
    private static List<String> selected(Familydetails screen, int... spinners) {
        List<String> shown = new ArrayList<>();
        for (int spinner : spinners) {
            shown.add(((SpinnerData) ((Spinner) screen.findViewById(spinner)).getSelectedItem()).getDisplaymember());
        }
        return shown;
    }

    private static void select(Familydetails screen, int spinner, String item) {
        ((Spinner) screen.findViewById(spinner)).setSelection(items(screen, spinner).indexOf(item));
        // waitFor idles the main looper once before testing the supplier. This runs the selection
        // listener and whatever it posts, then returns at once.
        waitFor(() -> true);
    }

    @Test
    public void theSavedAddressIsShownAndAnEditReachesTheTrustAsAnUpdateRequest() throws Exception {
        Familydetails screen = open(MEMBER_MOBILE, "Kugalur-638313");
        assertEquals(List.of("காடை குலம்", "Tamil Nadu", "Erode", "Gobichettipalayam", "Kugalur", "Kugalur"),
                selected(screen, R.id.fd_kulamspinnerid, R.id.fd_statespinnerid, R.id.fd_districtspinnerid,
                        R.id.fd_taulkspinnerid, R.id.fd_vtpanchyatspinnerid, R.id.fd_kkspinnerid));
        assertEquals("12, Temple Street", text(screen, R.id.fd_addline1id));
        // the communication address is the same one: not ticked, not shown
        assertFalse(((CheckBox) screen.findViewById(R.id.isindividualaddressid)).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.fd_tempaddline1id).getVisibility());
        // Fields and the submit button stay disabled until the edit menu item is clicked.
        assertFalse(screen.findViewById(R.id.fd_addline1id).isEnabled());
        assertFalse(screen.findViewById(R.id.fd_btnsubmitid).isEnabled());

        shadowOf(screen).clickMenuItem(R.id.action_editfamilydatdata);
        assertTrue(screen.findViewById(R.id.fd_addline1id).isEnabled());
        assertTrue(screen.findViewById(R.id.fd_kkspinnerid).isEnabled());
        ((TextView) screen.findViewById(R.id.fd_addline1id)).setText("14, Temple Street");
        select(screen, R.id.fd_kkspinnerid, "Ponnachiputhur");
        screen.findViewById(R.id.fd_btnsubmitid).performClick();

        AlertDialog dialog = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        // The newest waiting request for ledger 1001 is the one just sent, and the dialog title
        // names its RId in parentheses.
        String rid = server("select max(RId) from FamilyDetailsUpdateRequests where LedgerID=1001 and Status='W'");
        assertTrue(shadowOf(dialog).getTitle().toString().endsWith("(" + rid + ")"));
        // concat_ws joins the columns with '|'. 11112 is the id of the village picked above, and
        // FALSE follows from the unticked box.
        assertEquals("14, Temple Street|Kugalur|7|1|11|111|1111|11112|FALSE", server("select concat_ws('|', AddLine1, AddLine2,"
                + " KulamID, StateID, DistrictID, TalukID, PanchayatID, KKID, IsCommunicationAddressAvaiable)"
                + " from FamilyDetailsUpdateRequests where RId=?", rid));
        // The local copy already holds the edit: the new first line, village 11112, and 1 in both
        // isCPAddressSame and IsAP. The refused request in the last test leaves IsAP at 0.
        assertEquals("14, Temple Street|11112|1|1", local("select AddLine1 || '|' || KukKiramamid || '|' || isCPAddressSame || '|' || IsAP from FamilyInfo"));
    }

    @Test
    public void aSeparateCommunicationAddressIsShownTickedAndSentBackAsItWas() throws Exception {
        Familydetails screen = open("9876500002", "Karuvalur-641655");
        // The communication address fills its own spinners and post office text separately, so it
        // needs a wait of its own.
        waitFor(() -> "Yelahanka-560064".equals(text(screen, R.id.fd_temppostofficeandpincodeid)));
        assertTrue(((CheckBox) screen.findViewById(R.id.isindividualaddressid)).isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fd_tempkkspinnerid).getVisibility());
        assertEquals(List.of("Karnataka", "Bengaluru Urban", "Bengaluru North", "Yelahanka", "Yelahanka New Town"),
                selected(screen, R.id.fd_tempstatespinnerid, R.id.fd_tempdistrictspinnerid, R.id.fd_temptaulkspinnerid,
                        R.id.fd_tempvtpanchyatspinnerid, R.id.fd_tempkkspinnerid));

        shadowOf(screen).clickMenuItem(R.id.action_editfamilydatdata);
        // Submitting without changes must send the communication address back unchanged, with the
        // flag TRUE and its saved ids.
        screen.findViewById(R.id.fd_btnsubmitid).performClick();
        waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("TRUE|221, 3rd Cross, Yelahanka New Town|2|21|211|2111|21111", server("select concat_ws('|',"
                + " IsCommunicationAddressAvaiable, TempAddLine1, TempStateID, TempDistrictID, TempTalukID, TempPanchayatID, TempKKID)"
                + " from FamilyDetailsUpdateRequests where LedgerID=1002"));
        // 0 in isCPAddressSame marks the separate address in the local copy.
        assertEquals("0", local("select isCPAddressSame from FamilyInfo"));
    }

    @Test
    public void aChangedStateOffersOnlyItsOwnDistricts() throws Exception {
        Familydetails screen = open(MEMBER_MOBILE, "Kugalur-638313");
        shadowOf(screen).clickMenuItem(R.id.action_editfamilydatdata);
        // Picking a state rebuilds the spinners beneath it within the one idle pass of select,
        // down to the village and its post office.
        select(screen, R.id.fd_statespinnerid, "Karnataka");
        assertEquals(List.of("Bengaluru Urban", "Mysuru"), items(screen, R.id.fd_districtspinnerid));
        assertEquals(List.of("Yelahanka New Town"), selected(screen, R.id.fd_kkspinnerid));
        assertEquals("Yelahanka-560064", text(screen, R.id.fd_postofficeandpincodeid));
    }

    @Test
    public void theSavedCommunicationVillageIsShownAmongOthersOfItsPanchayat() throws Exception {
        // A second village under panchayat 2111 gives the communication village spinner two items.
        // The shown one must then come from the saved id and not from being the only item.
        onServer("insert into Kukkiramams values (21112,'Jakkur','Jakkur','560065',2111,NULL,NULL)");
        Familydetails screen = open("9876500002", "Karuvalur-641655");
        // Both conditions are waited on, since the item list and the post office text are filled
        // at different moments.
        waitFor(() -> items(screen, R.id.fd_tempkkspinnerid).size() == 2 && !text(screen, R.id.fd_temppostofficeandpincodeid).isEmpty());
        assertEquals(List.of("Yelahanka New Town"), selected(screen, R.id.fd_tempkkspinnerid));
        assertEquals("Yelahanka-560064", text(screen, R.id.fd_temppostofficeandpincodeid));
    }

    @Test
    public void aRequestTheTrustCannotTakeIsReportedAndChangesNothingHere() throws Exception {
        Familydetails screen = open(MEMBER_MOBILE, "Kugalur-638313");
        shadowOf(screen).clickMenuItem(R.id.action_editfamilydatdata);
        ((TextView) screen.findViewById(R.id.fd_addline1id)).setText("14, Temple Street");
        // Without the table, the server refuses the request after the address was edited on
        // screen.
        onServer("drop table FamilyDetailsUpdateRequests");
        screen.findViewById(R.id.fd_btnsubmitid).performClick();
        waitFor(() -> "The request could not be sent, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog at all, since the confirmation comes only on success.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The local row keeps the old first line and IsAP 0, so nothing is written locally unless
        // the server accepts.
        assertEquals("12, Temple Street|0", local("select AddLine1 || '|' || IsAP from FamilyInfo"));
    }
}
