/*
 * Robolectric tests of three list screens opened from the home drawer: upcoming events, meeting
 * attendance and office bearers. Rows are read through the support class's rows and row helpers as
 * field texts joined by " | ". Expected dates come from day, relative to today, so the expected
 * order holds on any run. Tapping an image opens Fullimageview with the image path in the
 * passedimage extra; clickForImage checks that path and waits for the picture to load.
 */
package net.welrono.soliyammankudipattukararkal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class ListScreensTest extends AppTestSupport {
    /** Clicks the view: it opens Fullimageview with the image, which shows it. */
    private static void clickForImage(Activity screen, View view, String image) {
        // getNextStartedActivity returns and removes the next started Intent, so the click must be
        // the thing that started it.
        view.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(image, started.getStringExtra("passedimage"));
        Fullimageview full = Robolectric.buildActivity(Fullimageview.class, started).setup().get();
        // The image loads asynchronously, so this polls until the full-size view has a drawable.
        waitFor(() -> ((ImageView) full.findViewById(R.id.fullimageview_imageid)).getDrawable());
    }

    /**
     * Returns the date that many days from today in yyyy-MM-dd form; negative values give past
     * days, as the attendance rows use.
     */
    private static String day(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    @Test
    public void upcomingEventsAreTodayAndLaterInDateOrderAndAnInvitationShowsFull() {
        Upcomingevents_activity screen = openFromHome(R.id.nav_upcomingevents, Upcomingevents_activity.class);
        RecyclerView list = screen.findViewById(R.id.upcomingevents_list);
        // Events from today onward are sorted by date, and an event 40 days away is still listed.
        assertEquals(Arrays.asList(
                "Pournami Pooja | " + day(0) + " | 06:30 PM | Full moon pooja.",
                "Amavasai Annadhanam | " + day(2) + " | 12:00 PM | Annadhanam for all.",
                "Panguni Uthiram | " + day(5) + " | 06:00 AM - 12:00 PM | Abishekam and annadhanam.",
                "Annual Thiruvizha | " + day(40) + " | All day | Ten days of festival."),
                rows(list, R.id.upcomingeventsrow_nameid, R.id.upcomingeventsrow_dateid,
                        R.id.upcomingeventsrow_timingid, R.id.upcomingeventsrow_descriptionid));
        // The first row's picture must finish loading before its click is tried.
        waitFor(() -> ((ImageView) row(list, 0).findViewById(R.id.upcomingeventsrow_imageid)).getDrawable());

        // Row 0 has no invitation, so tapping it starts nothing; row 2 has one and opens it full
        // size.
        row(list, 0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        clickForImage(screen, row(list, 2), Constants.upcomingeventsimagepath + "inv_1.png");
    }

    @Test
    public void meetingAttendanceListsTheMembersMeetingsAttendedOrAbsent() {
        meetingattendance_activity screen = openFromHome(R.id.nav_meetingattendance, meetingattendance_activity.class);
        // Meetings are listed newest first, each marked Attended or Absent for the member.
        assertEquals(Arrays.asList(
                "Annual accounts | " + day(-10) + " | 10:30 AM | Attended",
                "Festival planning | " + day(-45) + " | 06:00 PM | Absent",
                "General body meeting | " + day(-90) + " | 10:00 AM | Attended"),
                rows(screen.findViewById(R.id.meetingattendance_list), R.id.meetingattendancerow_descriptionid,
                        R.id.meetingattendancerow_dateid, R.id.meetingattendancerow_timingid, R.id.meetingattendancerow_statusid));
    }

    @Test
    public void meetingAttendanceThatCannotBeFetchedIsReportedAndNotShown() throws Exception {
        // Home is built before the table is dropped, so only the attendance fetch fails.
        navigation home = Robolectric.buildActivity(navigation.class).setup().get();
        onServer("drop table MeetingAttendance");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_meetingattendance, 0);
        // The failure is reported asynchronously, so the test polls for the toast and then checks
        // that no attendance screen was started.
        waitFor(() -> "The meeting attendance could not be fetched, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void officeBearersAreThoseShownInTheAppTheSearchNarrowsByDesignationAndAPhotoShowsFull() {
        officebearers_activity screen = openFromHome(R.id.nav_officebearers, officebearers_activity.class);
        RecyclerView list = screen.findViewById(R.id.officebearers_list);
        assertEquals(Arrays.asList("Subramaniam V | President", "Muthusamy P | Secretary", "Chinnasamy R | Treasurer",
                "Ramasamy K | Executive Member"), rows(list, R.id.ob_membername, R.id.ob_memberdesigantion));

        // The search view is the action view of the search item in the options menu.
        SearchView search = (SearchView) shadowOf(screen).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // The upper-case fragment "TREAS" still matches "Treasurer", so matching on designation
        // ignores case and does not need the full word.
        search.setQuery("TREAS", true);
        // Filtering lands later, so the test waits on the row count instead of checking at once.
        waitFor(() -> rows(list, R.id.ob_membername).size() == 1);
        assertEquals(Arrays.asList("Chinnasamy R | Treasurer"), rows(list, R.id.ob_membername, R.id.ob_memberdesigantion));
        clickForImage(screen, row(list, 0).findViewById(R.id.ob_image), Constants.familymembersimagepath + "ob_1005.png");

        // Clearing the query restores all four rows.
        search.setQuery("", true);
        waitFor(() -> rows(list, R.id.ob_membername).size() == 4);
    }
}
