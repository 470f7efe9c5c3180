/*
 * Robolectric tests of the notification list and the push message service. They cover how notes
 * stored in LocalNotificationStore are merged with fetched ones and shown once each, removed by a
 * left swipe or by the clear menu item, and added when a push arrives while the list is open. They
 * also check that each kind of push is posted as a system notification. Shared preferences hold
 * the registration flag, the ledger id and maxnotificationid, the highest note id seen. Tests set
 * these and create the local table before building the activity. Swipes are simulated with touch
 * events, with frames drawn so the removal animation can run.
 */
package net.welrono.soliyammankudipattukararkal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class NotificationsTest extends AppTestSupport {

    /**
     * Opens the same database file the app uses, by the name in Constants.
     */
    private static SQLiteDatabase db() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
    }

    /** The titles the list shows, top to bottom. */
    private static List<String> titles(RecyclerView list) {
        // Binds each adapter position to a new holder rather than reading on-screen rows, so every
        // item's title is read even if the list has not laid that row out.
        List<String> titles = new ArrayList<>();
        // This unchecked cast lets createViewHolder and bindViewHolder take the adapter's own
        // holder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is passed for every position, so this reads rows correctly only while
            // the adapter uses one row layout.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.msgtitle)).getText().toString());
        }
        return titles;
    }

    /** A finger drawn sideways over the row by most of the list's width, then lifted; the list is drawn as frames go by. */
    private static void swipe(RecyclerView list, View row, int direction) {
        // The list is drawn onto this off-screen canvas after each step, so drawing and animation
        // code runs as it would in real frames.
        Canvas frame = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        // y is the row's vertical middle. A left swipe (direction -1) starts at 90% of the list
        // width and a right one at 10%; for a 1000 px list, a left swipe starts at x 900.
        float y = row.getTop() + row.getHeight() / 2f, from = list.getWidth() * (direction < 0 ? 0.9f : 0.1f);
        // The distance is 80% of the width, signed by direction: -800 px in the example above,
        // ending at x 100.
        float distance = list.getWidth() * 0.8f * direction;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each adding a tenth of the distance, with a frame drawn after
            // each one.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, from + distance * i / 10, y, 0));
            list.draw(frame);
        }
        // The finger lifts 220 ms after the press, at the end position.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, from + distance, y, 0));
        // Forty 50 ms steps give two seconds of looper time, so the swipe-away animation can
        // finish before the caller checks the list.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list.draw(frame);
        }
    }

    @Test
    public void theListShowsStoredAndFetchedNotesLosesSwipedAndClearedOnesAndAddsPushedOnes() throws Exception {
        // Both the static ledger id and the preferences are set as for a registered member before
        // the screen is built.
        Constants.LedgerId = 1001.0;
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.preferncename, Context.MODE_PRIVATE).edit()
                .putBoolean("isreg", true).putString("LedgerId", "1001.0").putInt("maxnotificationid", 1).commit();
        // The test creates the table with the app's column layout and stores one note, id 1.
        db().execSQL("Create table LocalNotificationStore (notificationid INTEGER ,msgtitle varchar,msgbody varchar,msgdatetime varchar,thumbnail varchar)");
        db().execSQL("insert into LocalNotificationStore values (1,'Thiruvizha schedule','The flag hoisting is on Friday at 6 AM.','2025-03-01 09:00:00','note_1.png')");

        Notificationlist screen = Robolectric.buildActivity(Notificationlist.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits for the fetch to finish: one stored note plus three fetched notes, and
        // maxnotificationid raised from 1 to 5, the highest fetched id.
        waitFor(() -> list.getAdapter().getItemCount() == 4
                && screen.getSharedPreferences(Constants.preferncename, Context.MODE_PRIVATE).getInt("maxnotificationid", 0) == 5);
        // Notes appear in id order: stored note 1 first, then fetched notes 2, 3 and 5.
        assertEquals(List.of("Thiruvizha schedule", "Subscription due", "Thank you", "Pournami Pooja"), titles(list));
        // Sleeping and then idling lets the background write of the fetched notes land before the
        // table is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The fetched notes are now stored locally; distinct keeps the check to one entry per id.
        assertEquals("1,2,3,5", local("select distinct notificationid from LocalNotificationStore order by notificationid"));

        // A left swipe on the last row removes note 5 from both the list and the table.
        swipe(list, list.findViewHolderForAdapterPosition(3).itemView, -1);
        assertEquals(List.of("Thiruvizha schedule", "Subscription due", "Thank you"), titles(list));
        assertEquals("1,2,3", local("select distinct notificationid from LocalNotificationStore order by notificationid"));

        // The clear menu item empties both the list and the table.
        shadowOf(screen).clickMenuItem(R.id.syncbasicdata);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("0", local("select count(*) from LocalNotificationStore"));

        // a push arrives while the list is open
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(push("http://members.example/notificationimages/note_5.png"));
        // The pushed note reaches the open list asynchronously, so the test waits for the adapter
        // count.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Pournami Pooja"), titles(list));
        // The stored thumbnail is the full image URL from the notification part, not the file name
        // in the thumbnail data key.
        assertEquals("5|Pournami Pooja|2025-03-12 07:00:00|http://members.example/notificationimages/note_5.png",
                local("select notificationid || '|' || msgtitle || '|' || msgdatetime || '|' || thumbnail from LocalNotificationStore"));
    }

    @Test
    public void aRepeatedNoteShowsOnceRowsGetTheirImagesBackARightSwipeDeletesNothingAndGoneNotesStayGone() throws Exception {
        Constants.LedgerId = 1001.0;
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.preferncename, Context.MODE_PRIVATE);
        // maxnotificationid starts at 5, the highest id stored below.
        prefs.edit().putBoolean("isreg", true).putString("LedgerId", "1001.0").putInt("maxnotificationid", 5).commit();
        db().execSQL("Create table LocalNotificationStore (notificationid INTEGER ,msgtitle varchar,msgbody varchar,msgdatetime varchar,thumbnail varchar)");
        // Note 1 is stored three times to check that the list shows it only once.
        for (int i = 0; i < 3; i++) {
            db().execSQL("insert into LocalNotificationStore values (1,'Thiruvizha schedule','The flag hoisting is on Friday at 6 AM.','2025-03-01 09:00:00','note_1.png')");
        }
        // Note 3 has a NULL thumbnail; note 5 has one.
        db().execSQL("insert into LocalNotificationStore values (3,'Thank you','Thank you for attending.','2025-03-10 18:15:00',NULL)");
        db().execSQL("insert into LocalNotificationStore values (5,'Pournami Pooja','All members are invited.','2025-03-12 07:00:00','note_5.png')");

        ActivityController<Notificationlist> controller = Robolectric.buildActivity(Notificationlist.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // Five stored rows show as three titles because the repeats of note 1 collapse.
        assertEquals(List.of("Thiruvizha schedule", "Thank you", "Pournami Pooja"), titles(list));

        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        // Rebinding one holder checks that each bind sets the image visibility. Position 1 (note
        // 3, no thumbnail) hides the image and position 2 (note 5) shows it.
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.imgfacebook).getVisibility());
        adapter.bindViewHolder(row, 2);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.imgfacebook).getVisibility());

        // Idling first lets the list lay out its rows, so findViewHolderForAdapterPosition finds
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        // A right swipe leaves the list unchanged, and the row springs back to zero translation.
        swipe(list, list.findViewHolderForAdapterPosition(2).itemView, 1);
        assertEquals(List.of("Thiruvizha schedule", "Thank you", "Pournami Pooja"), titles(list));
        assertEquals(0f, list.findViewHolderForAdapterPosition(2).itemView.getTranslationX(), 0f);

        // A left swipe and then the clear item empty the store. The screen is then paused and
        // resumed, and the looper is run for about a second.
        swipe(list, list.findViewHolderForAdapterPosition(2).itemView, -1);
        shadowOf(controller.get()).clickMenuItem(R.id.syncbasicdata);
        controller.pause().resume();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // maxnotificationid is still 5, so notes removed locally are not fetched back.
        assertEquals(5, prefs.getInt("maxnotificationid", 0));
    }

    /**
     * Wraps the bundle the way a delivered message arrives: a notification part under the
     * gcm.notification keys plus plain data keys.
     */
    private static RemoteMessage push(String image) {
        return new RemoteMessage(message(image));
    }

    /**
     * The notification title differs from the data msgtitle, so the tests can tell which one the
     * posted notification uses; they expect the data title.
     */
    private static Bundle message(String image) {
        Bundle b = new Bundle();
        b.putString("from", "/topics/global");
        b.putString("gcm.notification.e", "1");
        b.putString("gcm.notification.title", "Temple news");
        b.putString("gcm.notification.body", "All members are invited to the full moon pooja.");
        // image may be null, in which case the key holds a null value rather than being absent.
        b.putString("gcm.notification.image", image);
        b.putString("msgtitle", "Pournami Pooja");
        b.putString("notificationid", "5");
        b.putString("msgdatetime", "2025-03-12 07:00:00");
        b.putString("thumbnail", "note_5.png");
        b.putString("msgbody", "All members are invited to the full moon pooja.");
        return b;
    }

    @Test
    public void pushesWithoutAnImageWithoutANotificationPartOrWithoutSomeDataAreShown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // In this data-only variant, every notification key is removed.
        Bundle dataOnly = message(null);
        for (String key : List.of("gcm.notification.e", "gcm.notification.title", "gcm.notification.body", "gcm.notification.image")) {
            dataOnly.remove(key);
        }
        // This variant comes from another topic and has no thumbnail key.
        Bundle chatWithoutThumbnail = message(null);
        chatWithoutThumbnail.putString("from", "/topics/chat");
        chatWithoutThumbnail.remove("thumbnail");
        // cancelAll runs before each case, so getNotification(0) is the one just posted; every
        // variant must carry the data title.
        for (Bundle b : List.of(message(null), dataOnly, chatWithoutThumbnail)) {
            manager.cancelAll();
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
            assertEquals("Pournami Pooja", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        }
    }

    @Test
    public void aPushMessageIsStoredAndShown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(push("http://members.example/notificationimages/note_5.png"));
        // Exactly one notification is posted, with the data title and body and a non-null big
        // picture, so the image from the URL is attached.
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Pournami Pooja", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("All members are invited to the full moon pooja.", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(true, posted.get(0).extras.get(Notification.EXTRA_PICTURE) != null);
        // The body is also saved locally as a regular uncleared note.
        assertEquals("All members are invited to the full moon pooja.", local("select MsgTxt from UnClearedNote where notetype='regular'"));
    }
}
