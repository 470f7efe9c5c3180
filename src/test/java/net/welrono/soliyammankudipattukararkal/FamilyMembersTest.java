/*
 * Exercises the family members list and its add and edit screen after a first run of member 1001.
 * The helpers carry out each step that Robolectric only records. The list row opens the edit
 * screen from its intent, and choose runs the searchable choice list and hands its result back.
 * pickPhoto runs the image picker with a camera bitmap or a gallery PNG, send waits for a new
 * dialog, and back closes it so the list gets the result and reloads. Tests then compare the
 * server's member, request and image rows with what the screens show, including refused requests
 * and failed photo uploads.
 */
package net.welrono.soliyammankudipattukararkal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(AppTestRunner.class)
public class FamilyMembersTest extends AppTestSupport {

    /** The members list as the home screen's drawer opens it after the first run. */
    private static familymemeberslist_activity openList() throws Exception {
        // firstRun registers MEMBER_MOBILE and copies the tables, so the list has the member's
        // rows to show.
        firstRun();
        return openFromHome(R.id.nav_familymemberdetails, familymemeberslist_activity.class);
    }

    /** The list's row at the position, once laid out. */
    private static View row(Activity screen, int list, int position) {
        RecyclerView rows = screen.findViewById(list);
        // The supplier yields null until the list has more than position children; for example,
        // position 2 needs three laid-out rows.
        return waitFor(() -> rows.getChildCount() > position ? rows.getChildAt(position) : null);
    }

    /** Opens the choice list that the field starts, searches it for the text and taps the one row left; returns what it offered. */
    @SuppressWarnings("unchecked")
    private static List<String> choose(familmembersaddandedit edit, int field, String search) {
        edit.findViewById(field).performClick();
        // The field starts spinnersearch_list with the choices as a serializable searchlist extra.
        Intent started = shadowOf(edit).getNextStartedActivity();
        List<String> offered = new ArrayList<>();
        // Display members are collected before any search, so the return is the full list offered,
        // not the filtered one.
        for (spinnersearch_data item : (List<spinnersearch_data>) started.getSerializableExtra("searchlist")) {
            offered.add(item.getDisplaymember());
        }
        spinnersearch_list choices = Robolectric.buildActivity(spinnersearch_list.class, started).setup().get();
        // The SearchView is found by type in the view tree, and only once it has been inflated.
        SearchView searchView = waitFor(() -> find(choices.getWindow().getDecorView(), SearchView.class));
        // Passing false only changes the query text. The list filters on that change without a
        // submit.
        searchView.setQuery(search, false);
        RecyclerView rows = choices.findViewById(R.id.spinnersearch_list);
        // The search must leave exactly one item, both in the adapter and on screen, or waitFor
        // times out.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // The edit screen gets the choice list's result code and intent as the answer to the
        // intent it started, as a real return would deliver them.
        shadowOf(edit).receiveResult(started, shadowOf(choices).getResultCode(), shadowOf(choices).getResultIntent());
        return offered;
    }

    /** Karthik's screen, opened from the list for editing, with a new photo picked. */
    private static familmembersaddandedit editWithNewPhoto() throws Exception {
        familymemeberslist_activity list = openList();
        // Row 2 is the third member, the one the first edit test also opens.
        row(list, R.id.familymembers_list, 2).performClick();
        familmembersaddandedit edit = Robolectric.buildActivity(familmembersaddandedit.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(edit).clickMenuItem(R.id.action_editfamilydatdata);
        pickPhoto(edit, 1);
        return edit;
    }

    /** Sends the request with the button and returns the dialog that tells the member what became of it. */
    private static AlertDialog send(familmembersaddandedit edit, int button) {
        // The photo option dialog from pickPhoto stays the latest one, so only a dialog other than
        // this one counts as the answer.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        edit.findViewById(button).performClick();
        return waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before ? ShadowAlertDialog.getLatestAlertDialog() : null);
    }

    /** Closes the dialog, which ends the member screen, and hands its result back to the list. */
    private static void back(familymemeberslist_activity list, Intent started, familmembersaddandedit edit, AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ending the screen is asynchronous, so the result is read only once it is finishing.
        waitFor(edit::isFinishing);
        // Handing the edit screen's result to the list makes the list reload its rows.
        shadowOf(list).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    /**
     * Searches depth-first, in child order, and returns the first view of the type, or null if the
     * tree has none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Takes a photo (option 0) or picks one from the gallery (1) through the image picker, as the member does on the photo. */
    private static void pickPhoto(familmembersaddandedit edit, int option) throws Exception {
        edit.findViewById(R.id.fm_memberimageid).performClick();
        // Tapping the photo opens a dialog of options, and the option index picks the item.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        Intent pickerIntent = shadowOf(edit).getNextStartedActivity();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        // The picker starts the camera or gallery request at once, and its intent is answered by
        // hand below.
        Intent asked = shadowOf(picker).getNextStartedActivity();
        Intent answer = new Intent();
        if (option == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            // The camera answer carries a 64 by 48 bitmap in the data extra.
            answer.putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        } else {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            // The gallery answer must point at a real image file, so a 64 by 48 PNG is written
            // into the app's files directory.
            File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", image);
            answer.setData(Uri.fromFile(image));
        }
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, answer);
        // The picker must end with RESULT_OK, showing it took the answer.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ImageView photo = edit.findViewById(R.id.fm_memberimageid);
        // Kept so the wait ends only when a new bitmap replaces whatever the view held.
        Object before = photo.getDrawable();
        shadowOf(edit).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && photo.getDrawable() != before);
    }

    @Test
    public void aMemberEditedWithANewBloodGroupAndPhotoIsSentUploadedAndShownInTheList() throws Exception {
        familymemeberslist_activity list = openList();
        View karthik = row(list, R.id.familymembers_list, 2);
        assertEquals("Karthik R", text(karthik, R.id.familymembersrow_nameid));
        assertEquals("மகன்", text(karthik, R.id.familymembersrow_relationshipid));
        karthik.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        familmembersaddandedit edit = Robolectric.buildActivity(familmembersaddandedit.class, started).setup().get();
        shadowOf(edit).clickMenuItem(R.id.action_editfamilydatdata);
        ((EditText) edit.findViewById(R.id.fm_nameid)).setText("Karthik Ramasamy");
        // The lowercase query still leaves one row, AB-Positive, so the match ignores case here.
        choose(edit, R.id.familymemberaddandedit_bloodgroupid, "ab-p");
        assertEquals("AB-Positive", ((EditText) edit.findViewById(R.id.familymemberaddandedit_bloodgroupid)).getText().toString());
        pickPhoto(edit, 1);

        AlertDialog dialog = send(edit, R.id.fmd_submitrequest);
        // The photo is stored as emp_, then the newest upload id, then .jpg; for example, upload 5
        // gives emp_5.jpg.
        String photo = "emp_" + server("select max(IUId) from ImageUploads") + ".jpg";
        // The request row holds the new name, blood group id 7 and that file name, while the date
        // of birth stays as it was.
        assertEquals("Karthik Ramasamy|7|" + photo + "|1999-01-25", server("select concat_ws('|', Name, BloodGroupID, ImageFileName, DOB)"
                + " from FamilyMembersUpdateRequests where LedgerID=1001 and MemberID=13 and Status='W'"));
        // The first four hex digits of the stored content are ffd8, the JPEG start marker, so the
        // gallery PNG was stored as JPEG.
        assertEquals("ffd8", server("select substring(rawtohex(Content), 1, 4) from ImageFiles where FileName=?", photo));
        // The message starts with the fixed text the app shows for an accepted change.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("நீங்கள் செய்த திருத்தங்கள்"));
        back(list, started, edit, dialog);
        // The renamed member appears in row 2 only after the list reloads from the result.
        waitFor(() -> "Karthik Ramasamy".equals(text(row(list, R.id.familymembers_list, 2), R.id.familymembersrow_nameid)));
    }

    @Test
    public void anAddedMemberJoinsTheFamilyAndALaterRequestForItReplacesTheWaitingOne() throws Exception {
        familymemeberslist_activity list = openList();
        list.findViewById(R.id.familymembers_addid).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        familmembersaddandedit add = Robolectric.buildActivity(familmembersaddandedit.class, started).setup().get();
        ((EditText) add.findViewById(R.id.fm_snoid)).setText("4");
        ((EditText) add.findViewById(R.id.fm_nameid)).setText("Divya K");
        choose(add, R.id.familymemberaddandedit_relationshipid, "பேத்தி");
        choose(add, R.id.familymemberaddandedit_genderid, "பெண்");
        choose(add, R.id.horoscopenew_rasiid, "ரிஷபம்");
        // Checks that the offered stars include these three, the chosen one among them.
        assertTrue(choose(add, R.id.horoscopenew_starid, "ரோகிணி").containsAll(List.of("கிருத்திகை", "ரோகிணி", "மிருகசிரீஷம்")));
        pickPhoto(add, 0);
        AlertDialog dialog = send(add, R.id.fmd_submitrequest);
        // The added member is already in FamilyMembers under EMPId 1001, with its own MemberId.
        String member = server("select MemberId from FamilyMembers where EMPId=1001 and Name='Divya K'");
        String photo = "emp_" + server("select max(IUId) from ImageUploads") + ".jpg";
        // The chosen relationship, gender, rasi and star arrive as ids 12, 2, 2 and 4, with the
        // uploaded photo as ImagePath.
        assertEquals("4|12|2|2|4|" + photo, server("select concat_ws('|', SNo, RelationshipId, GenderId, RasiId, StarId, ImagePath)"
                + " from FamilyMembers where MemberId=?", member));
        assertEquals("1", server("select count(*) from ImageFiles where FileName=?", photo));
        // The waiting request for the new member is flagged as a new member request.
        assertEquals("TRUE", server("select isNewMemberRequest from FamilyMembersUpdateRequests where MemberID=? and Status='W'", member));
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("நீங்கள் செய்த திருத்தங்கள்"));
        back(list, started, add, dialog);

        // Rows 0 to 2 are the existing members, so the new one comes fourth.
        View divya = row(list, R.id.familymembers_list, 3);
        assertEquals("Divya K", text(divya, R.id.familymembersrow_nameid));
        divya.performClick();
        started = shadowOf(list).getNextStartedActivity();
        familmembersaddandedit edit = Robolectric.buildActivity(familmembersaddandedit.class, started).setup().get();
        shadowOf(edit).clickMenuItem(R.id.action_editfamilydatdata);
        // A delete request for the same member answers with another message. The waiting request
        // read below still has the member's name and is marked for deletion.
        dialog = send(edit, R.id.fmd_deletememberrequest);
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("இதே உறுப்பினருக்கு"));
        assertEquals("Divya K|TRUE", server("select concat_ws('|', Name, ismarkedfordelete)"
                + " from FamilyMembersUpdateRequests where MemberID=? and Status='W'", member));
    }

    @Test
    public void aMemberAddedWithTheSNoLeftEmptyTakesTheOneTheTrustGives() throws Exception {
        familymemeberslist_activity list = openList();
        list.findViewById(R.id.familymembers_addid).performClick();
        familmembersaddandedit add = Robolectric.buildActivity(familmembersaddandedit.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.fm_nameid)).setText("Divya K");
        // With no photo picked, the screen's default BitmapDrawable must be set before sending.
        waitFor(() -> ((ImageView) add.findViewById(R.id.fm_memberimageid)).getDrawable() instanceof BitmapDrawable);
        send(add, R.id.fmd_submitrequest);
        // With SNo left empty, the member gets 4 from the server, the same number the previous
        // test typed.
        assertEquals("4", server("select SNo from FamilyMembers where EMPId=1001 and Name='Divya K'"));
    }

    @Test
    public void aRequestTheTrustCannotTakeIsReportedAndItsPhotoNotUploaded() throws Exception {
        familmembersaddandedit edit = editWithNewPhoto();
        // The photo option dialog; assertSame below shows that no new dialog appeared.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Dropping the request table makes the server refuse the request.
        onServer("drop table FamilyMembersUpdateRequests");
        edit.findViewById(R.id.fmd_submitrequest).performClick();
        waitFor(() -> "The request could not be sent, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(picker, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(edit.isFinishing());
        // No emp_ image file exists, so the photo was not uploaded for the refused request.
        assertEquals("0", server("select count(*) from ImageFiles where FileName like 'emp_%.jpg'"));
    }

    @Test
    public void aPhotoThatDoesNotReachTheServerIsReportedAndTheScreenStays() throws Exception {
        familmembersaddandedit edit = editWithNewPhoto();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // With the web server stopped, the upload cannot reach it, and the app reports this in a
        // toast.
        web.stop();
        edit.findViewById(R.id.fmd_submitrequest).performClick();
        waitFor(() -> "The photo could not be uploaded, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(picker, ShadowAlertDialog.getLatestAlertDialog());
        // The screen stays open for another try.
        assertFalse(edit.isFinishing());
    }
}
