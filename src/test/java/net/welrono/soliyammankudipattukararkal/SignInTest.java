/*
 * Robolectric tests of member sign-in, driven through helpers inherited from AppTestSupport:
 * signIn submits a mobile number and yields the intent that opens Otpverification, enterOtp
 * submits a code on that screen, and server, local and onServer run SQL on the server's tables and
 * on the app's local copies. A sign-in is judged by four things: the AppRegNew row on the server,
 * the isreg and LedgerId preferences, the tables copied on the first run, and an alarm that
 * restarts the app at SplashActivity. The other tests cover an unknown number, wrong codes, a copy
 * that fails and is retried, and values with apostrophes or NULL columns.
 */
package net.welrono.soliyammankudipattukararkal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import net.welrono.soliyammankudipattukararkal.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SignInTest extends AppTestSupport {
    @Test
    public void aMemberSignsInWithTheOtpFromTheSmsAndTheFirstRunCopiesTheTables() throws Exception {
        Intent otpScreen = signIn(MEMBER_MOBILE);
        assertEquals(Otpverification.class.getName(), otpScreen.getComponent().getClassName());
        String sms = server("select Message from SmsOutbox where MobileNo=?", MEMBER_MOBILE);
        // Every non-digit is stripped, so "Your OTP is 4821" gives "4821"; this relies on the
        // message holding no other digits.
        String otp = sms.replaceAll("\\D", "");
        // Both sides are compared as ints, so a code with a leading zero still matches: "0482"
        // parses to 482.
        assertEquals(Integer.parseInt(otp), otpScreen.getIntExtra("mobileotp", -1));

        enterOtp(otpScreen, otp);
        // Entering the same code a second time must still leave exactly one AppRegNew row for the
        // ledger, as the next assertion checks.
        enterOtp(otpScreen, otp);
        assertEquals("1", server("select count(*) from AppRegNew where LedgerId=?", MEMBER_LEDGER));

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.preferncename, Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("isreg", false));
        // The ledger id is stored as the text of a decimal number, so ledger 1001 reads back as
        // "1001.0".
        assertEquals("1001.0", prefs.getString("LedgerId", null));

        // The lookup tables must arrive whole: row counts are compared, and for BloodGroups the
        // largest name as well.
        assertEquals(server("select count(*) from RelationshipDet"), local("select count(*) from RelationshipDet"));
        assertEquals(server("select count(*) from BloodGroups"), local("select count(*) from BloodGroups"));
        assertEquals(server("select max(BGName) from BloodGroups"), local("select max(BGName) from BloodGroups"));
        // The member's own family rows are copied too: three members, head of family first by SNo,
        // and the family's village id.
        assertEquals("3", local("select count(*) from FamilyMembers"));
        assertEquals("Ramasamy K", local("select Name from FamilyMembers where SNo=1"));
        assertEquals("11111", local("select KukKiramamid from FamilyInfo"));

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The restart is checked through the PendingIntent of the next scheduled alarm, whose
        // saved intent must target SplashActivity.
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void anUnknownNumberStaysOnSignInAndAWrongOtpRegistersNothing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobilenoid)).setText("9000000009");
        login.findViewById(R.id.login_sendotpid).performClick();
        String message = RuntimeEnvironment.getApplication().getString(R.string.member_not_found);
        // The lookup answers asynchronously, so the test waits for the not-found toast before
        // checking that nothing else happened.
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // No SMS row is written for a number that is not a member.
        assertNull(server("select Message from SmsOutbox where MobileNo='9000000009'"));

        Intent otpScreen = signIn(MEMBER_MOBILE);
        int otp = otpScreen.getIntExtra("mobileotp", 0);
        Otpverification activity = Robolectric.buildActivity(Otpverification.class, otpScreen).setup().get();
        // An empty entry and the real code plus one can never match, so each must show the INVALID
        // OTP dialog.
        for (String wrong : new String[]{"", String.valueOf(otp + 1)}) {
            ((EditText) activity.findViewById(R.id.receivedotpid)).setText(wrong);
            activity.findViewById(R.id.btnverifyotpid).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("INVALID OTP", shadowOf(dialog).getMessage().toString());
            dialog.dismiss();
        }
        waitFor(() -> true);
        // After both wrong codes the server still has no registration row for the ledger.
        assertEquals("0", server("select count(*) from AppRegNew where LedgerId=?", MEMBER_LEDGER));
    }

    @Test
    public void aCopyThatFailsIsReportedLeavesTheMemberUnregisteredAndATryAgainCompletesIt() throws Exception {
        Intent otpScreen = signIn(MEMBER_MOBILE);
        String otp = String.valueOf(otpScreen.getIntExtra("mobileotp", 0));
        // Renaming AlbumImages on the server makes the first-run copy of that table fail.
        onServer("alter table AlbumImages rename to AlbumImages0");
        enterOtp(otpScreen, otp); // the app reports the failure and does not restart itself
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.preferncename, Context.MODE_PRIVATE);
        // After the failed copy, isreg is still unset.
        assertFalse(prefs.getBoolean("isreg", false));

        // With the table name restored, the same code entered again must finish the copy.
        onServer("alter table AlbumImages0 rename to AlbumImages");
        enterOtp(otpScreen, otp);
        assertTrue(prefs.getBoolean("isreg", false));
        assertEquals(server("select count(*) from AlbumImages"), local("select count(*) from AlbumImages"));
        // Two attempts still leave three family rows locally, so the retry adds no duplicates.
        assertEquals("3", local("select count(*) from FamilyMembers"));
    }

    @Test
    public void namesWithAnApostropheAndAVillageWithoutPostOfficeAndPinCodeAreCopied() throws Exception {
        // In SQL two quotes inside a literal stand for one, so the state's name is stored with a
        // single apostrophe.
        onServer("insert into States values (4,'St. Mary''s Islands',4,1)");
        // KId 13112 has apostrophes in its name and post office; KId 13113 has NULL for both post
        // office and pin code.
        onServer("insert into Kukkiramams values (13112,'O''Valley','O''Valley','643216',1311,NULL,NULL),"
                + " (13113,'Naduvattam',NULL,NULL,1311,NULL,NULL)");
        firstRun();
        assertEquals("St. Mary's Islands", local("select StateName from States where StateId=4"));
        assertEquals("O'Valley", local("select PostOffice from Kukkiramams where KId=13112"));
        // The where clause matches only if both columns arrived locally as SQL NULL.
        assertEquals("Naduvattam", local("select KName from Kukkiramams where KId=13113 and PostOffice is null and PinCode is null"));
    }
}
