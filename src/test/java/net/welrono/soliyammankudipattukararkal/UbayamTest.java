/*
 * Tests the ubayam screens: the home drawer opens ubayamevents, and a tap on an event starts
 * ubayamslots for that event. Screen rows are read as text through rows() from AppTestSupport; the
 * expected strings show the chosen views of a row joined by " | ". Slot dates are written relative
 * to today, so the server's test slots must lie that many days ahead.
 */
package net.welrono.soliyammankudipattukararkal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class UbayamTest extends AppTestSupport {

    /** Taps the event's row and opens the slot screen it starts. */
    private static ubayamslots tap(ubayamevents events, String name) {
        RecyclerView list = events.findViewById(R.id.ubayamevents_list);
        // A name that is not on screen gives index -1, getChildAt then returns null, and the click
        // fails with a NullPointerException.
        list.getChildAt(rows(list, R.id.geodatarow_nameid).indexOf(name)).performClick();
        // The tap starts the slot screen asynchronously, so this waits until an activity start has
        // been recorded and uses its intent.
        Intent slots = waitFor(() -> shadowOf(events).getNextStartedActivity());
        return Robolectric.buildActivity(ubayamslots.class, slots).setup().get();
    }

    private static List<String> slots(ubayamslots screen) {
        return rows(screen.findViewById(R.id.ubayamevents_list), R.id.ubayamslotrow_dateid,
                R.id.ubayamslotrow_timeid, R.id.ubayamslotrow_estimateid, R.id.ubayamslotrow_bookedbyid);
    }

    private static String day(int days) {
        // Gives today plus the given number of days in the day-month-year form the slot rows
        // display.
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    @Test
    public void theDrawerListsTheEventsAndATapListsTheEventsSlotsInDateOrder() throws Exception {
        ubayamevents events = openFromHome(R.id.nav_annadhanam, ubayamevents.class);
        assertEquals(Arrays.asList("Abishekam", "Annadhanam - full day", "Deepa Aradhanai"),
                rows(events.findViewById(R.id.ubayamevents_list), R.id.geodatarow_nameid));

        // The server's session count before the tap is the baseline for the comparison after it.
        String sessions = server("select count(*) from INFORMATION_SCHEMA.SESSIONS");
        ubayamslots slots = tap(events, "Annadhanam - full day");
        assertEquals(sessions, server("select count(*) from INFORMATION_SCHEMA.SESSIONS")); // the copy's connection is closed
        assertEquals("Annadhanam - full day", slots.getTitle().toString());
        // Slots come in date order, with the fee estimate and the booker: "Member" and a ledger
        // id, "Group:" and a group name, or empty for a free slot.
        assertEquals(Arrays.asList(
                day(1) + " | 11:30 - 15:00 | 20000 | ",
                day(3) + " | 06:00 - 14:00 | 25000 | Member 1001",
                day(10) + " | 06:00 - 14:00 | 25000 | ",
                day(20) + " | 06:00 - 14:00 | 25000 | Group: Erode Weavers Group"), slots(slots));
    }

    @Test
    public void aNonMembersBookingIsNamedAndAFailedCopyIsReportedWithNoSlotScreen() throws Exception {
        ubayamevents events = openFromHome(R.id.nav_annadhanam, ubayamevents.class);
        assertEquals(Arrays.asList(
                day(2) + " | 17:30 - 19:00 | 5000 | Non-member: Arun Kumar",
                day(7) + " | 06:00 - 08:00 | 5000 | ",
                day(14) + " | 06:00 - 08:00 | 5000 | "), slots(tap(events, "Abishekam")));

        // Without the bookings table the slot load fails, so the tap must give a toast and start
        // no slot screen.
        onServer("DROP TABLE UbayamBookings");
        RecyclerView list = events.findViewById(R.id.ubayamevents_list);
        // The row is clicked directly rather than through tap(), which would wait for an activity
        // start that must not happen here.
        list.getChildAt(rows(list, R.id.geodatarow_nameid).indexOf("Annadhanam - full day")).performClick();
        assertEquals("The slots could not be loaded, please try again", waitFor(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(events).getNextStartedActivity());
    }
}
