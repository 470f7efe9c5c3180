package net.welrono.soliyammankudipattukararkal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.sql.Connection;
import java.sql.Statement;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.SqlServerDriver;

@RunWith(AppTestRunner.class)
public class UbayamTest extends AppTestSupport {

    /** The registered start (its refresh copies the tables), then the home screen's drawer item. */
    private static ubayamevents openEvents() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.preferncename, Context.MODE_PRIVATE).edit()
                .putBoolean("isreg", true).putString("LedgerId", "1001.0").putString("mobileno", MEMBER_MOBILE).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // the splash starts Dexter's permission screen, then the home screen once the refresh is done
        waitFor(() -> {
            Intent next = shadowOf(splash).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(navigation.class.getName());
        });
        navigationforoldphones home = Robolectric.buildActivity(navigationforoldphones.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_annadhanam, 0);
        return Robolectric.buildActivity(ubayamevents.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The rows the list shows, each as the texts of the given views joined by " | ". */
    private static List<String> rows(RecyclerView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (int id : ids) {
                texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /** Taps the event's row and opens the slot screen it starts. */
    private static ubayamslots tap(ubayamevents events, String name) {
        RecyclerView list = events.findViewById(R.id.ubayamevents_list);
        list.getChildAt(rows(list, R.id.geodatarow_nameid).indexOf(name)).performClick();
        Intent slots = waitFor(() -> shadowOf(events).getNextStartedActivity());
        return Robolectric.buildActivity(ubayamslots.class, slots).setup().get();
    }

    private static List<String> slots(ubayamslots screen) {
        return rows(screen.findViewById(R.id.ubayamevents_list), R.id.ubayamslotrow_dateid,
                R.id.ubayamslotrow_timeid, R.id.ubayamslotrow_estimateid, R.id.ubayamslotrow_bookedbyid);
    }

    private static String day(int days) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    @Test
    public void theDrawerListsTheEventsAndATapListsTheEventsSlotsInDateOrder() {
        ubayamevents events = openEvents();
        assertEquals(Arrays.asList("Abishekam", "Annadhanam - full day", "Deepa Aradhanai"),
                rows(events.findViewById(R.id.ubayamevents_list), R.id.geodatarow_nameid));

        ubayamslots slots = tap(events, "Annadhanam - full day");
        assertEquals("Annadhanam - full day", slots.getTitle().toString());
        assertEquals(Arrays.asList(
                day(1) + " | 11:30 - 15:00 | 20000 | ",
                day(3) + " | 06:00 - 14:00 | 25000 | Member 1001",
                day(10) + " | 06:00 - 14:00 | 25000 | ",
                day(20) + " | 06:00 - 14:00 | 25000 | Group: Erode Weavers Group"), slots(slots));
    }

    @Test
    public void aNonMembersBookingIsNamedAndAFailedCopyLeavesNoSlotsOfTheEventBefore() throws Exception {
        ubayamevents events = openEvents();
        assertEquals(Arrays.asList(
                day(2) + " | 17:30 - 19:00 | 5000 | Non-member: Arun Kumar",
                day(7) + " | 06:00 - 08:00 | 5000 | ",
                day(14) + " | 06:00 - 08:00 | 5000 | "), slots(tap(events, "Abishekam")));

        try (Connection c = SqlServerDriver.database(); Statement s = c.createStatement()) {
            s.execute("DROP TABLE UbayamBookings");
        }
        ubayamslots slots = tap(events, "Annadhanam - full day");
        assertEquals("Annadhanam - full day", slots.getTitle().toString());
        assertEquals(Collections.emptyList(), slots(slots));
    }
}
