/*
 * Robolectric tests of the home screen, the navigation activity. One group checks a registered
 * start: server tables are copied into the local database, and the drawer header and the three
 * home messages are filled in. Other tests check which activity each drawer item starts, that
 * social links fall back to the browser when their app is missing, and how a failed refresh or
 * missing server values are handled. Tests drive the drawer through its menu and read the Intent
 * each item starts through the open and link helpers, which both rely on pick from the support
 * class.
 */
package net.welrono.soliyammankudipattukararkal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class HomeTest extends AppTestSupport {
    /**
     * Returns the class name of the activity that a drawer item starts explicitly; an Intent with
     * no component makes getComponent() return null and this line throw.
     */
    private static String open(navigation home, int item) {
        return pick(home, item).getComponent().getClassName();
    }

    /**
     * Returns the data URI of the Intent a drawer item sends, for items that open a link rather
     * than an in-app screen.
     */
    private static String link(navigation home, int item) {
        return pick(home, item).getDataString();
    }

    @Test
    public void aRegisteredStartRefreshesTheTablesAndShowsTheMemberOnTheHomeScreen() throws Exception {
        // The start-up Intent is kept because the home activity is built from this same Intent
        // below, so it gets whatever start-up put in it.
        Intent next = registeredStart();
        assertEquals(navigation.class.getName(), next.getComponent().getClassName());

        // After the refresh, the local office-bearer table must hold exactly as many rows as the
        // server table, so a partial copy fails here.
        assertEquals(server("select count(*) from officebearers"), local("select count(*) from OfficeBearersList"));
        // Joins the balances of every due other than SubId 2 with spaces; the two expected values
        // mean exactly two such rows were copied.
        assertEquals("0.0 1500.0", local("select group_concat(Balance, ' ') from TaxationandCollectionDet where SubId<>2"));
        // The inner query sorts by UEDate, so group_concat lists events soonest first; the events
        // screen test expects the same order.
        assertEquals("Pournami Pooja,Amavasai Annadhanam,Panguni Uthiram,Annual Thiruvizha",
                local("select group_concat(UEName) from (select UEName from UpcomingEvents order by UEDate)"));

        navigation home = Robolectric.buildActivity(navigation.class, next).setup().get();
        View screen = home.getWindow().getDecorView();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The header view shows the member's name and code together in one text, with the family
        // group below it.
        assertEquals("Ramasamy K (M1001)", text(drawer.getHeaderView(0), R.id.usernameid));
        assertEquals("காடை குலம்", text(drawer.getHeaderView(0), R.id.kulamnameid));
        // Each message is compared with the server's current value rather than a literal, so the
        // test follows the test data.
        assertEquals(server("select homescreenmessagetitle from HomeScreenMessages"), text(screen, R.id.homescreenmsgtitleid));
        assertEquals(server("select homescreenmessagetext from HomeScreenMessages"), text(screen, R.id.homescreenmessagetextid));
        assertEquals(server("select homescreenmessagetext2 from HomeScreenMessages"), text(screen, R.id.homescreenmessagetext2id));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        // Built with no start-up Intent, so drawer navigation must work without a prior registered
        // start.
        navigation home = Robolectric.buildActivity(navigation.class).setup().get();
        assertEquals(Familydetails.class.getName(), open(home, R.id.nav_familydetails));
        assertEquals(familymemeberslist_activity.class.getName(), open(home, R.id.nav_familymemberdetails));
        assertEquals(TaxationandCollectionDet_activity.class.getName(), open(home, R.id.nav_subscollection));
        assertEquals(ubayamevents.class.getName(), open(home, R.id.nav_annadhanam));
        assertEquals(Upcomingevents_activity.class.getName(), open(home, R.id.nav_upcomingevents));
        assertEquals(Notificationlist.class.getName(), open(home, R.id.nav_individualcomm));
        assertEquals(meetingattendance_activity.class.getName(), open(home, R.id.nav_meetingattendance));
        assertEquals(officebearers_activity.class.getName(), open(home, R.id.nav_officebearers));
        assertEquals(Homecoverstories_activity.class.getName(), open(home, R.id.nav_coverstories));
        assertEquals(requiredmaterials_activity.class.getName(), open(home, R.id.nav_requiredmaterials));
        assertEquals(annathanampayments.class.getName(), open(home, R.id.nav_annadhanamdonation));
        assertEquals(Contactinfo.class.getName(), open(home, R.id.nav_templecontact));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_albums, 0);
        // The albums item starts no screen and only shows this toast; the text is compared
        // exactly, spelling included.
        assertEquals("This mobile is not suppprts", ShadowToast.getTextOfLatestToast());
        // Contactinfo is built on its own to check that it takes its title from the
        // temple_contact_title string resource.
        Contactinfo contact = Robolectric.buildActivity(Contactinfo.class).setup().get();
        assertEquals(home.getString(R.string.temple_contact_title), contact.getTitle().toString());
    }

    @Test
    public void socialAppsThatAreNotInstalledFallBackToTheWeb() {
        // a phone with a browser and none of the social apps
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        // This filter matches VIEW intents for http and https with the default category, so web
        // links resolve to the browser and app-specific links resolve to nothing.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, starting an Intent that no installed activity handles throws,
        // so the home screen has to fall back to a link the browser can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        navigation home = Robolectric.buildActivity(navigation.class).setup().get();
        // Each link item must send a web address the browser filter accepts; the first expected
        // value is read from Config so the test follows that setting.
        assertEquals(Config.FACEBOOK_URL, link(home, R.id.nav_facebook));
        assertEquals("https://twitter.com/exampletemple", link(home, R.id.nav_twitter));
        assertEquals("http://instagram.com/exampletemple", link(home, R.id.nav_instagram));
        assertEquals("http://www.exampletemple.example/", link(home, R.id.nav_web));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_whatsapp, 0);
        // The chat item has no web fallback and only warns with a toast.
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefreshThatFailsIsReportedAndTheHomeScreenOpensOnTheTablesOfTheLastOne() throws Exception {
        // A first registered start fills the local tables, so the second start has earlier data to
        // fall back on.
        registeredStart();
        // Dropping a server table makes the second refresh fail.
        onServer("drop table FamilyInfo");
        // Even when the refresh fails, start-up still leads to the home screen.
        assertEquals(navigation.class.getName(), registeredStart().getComponent().getClassName());
        assertEquals("The data could not be refreshed, please try again later", ShadowToast.getTextOfLatestToast());
        // The family row from the first refresh is still present, so a failed refresh leaves the
        // earlier local tables in place instead of emptying them.
        assertEquals("11111", local("select KukKiramamid from FamilyInfo"));
        assertEquals(server("select count(*) from officebearers"), local("select count(*) from OfficeBearersList"));
    }

    @Test
    public void aHomeScreenWithoutASecondMessageStillGetsTheTables() throws Exception {
        // A NULL second message must show as empty text and must not stop the tables from being
        // copied.
        onServer("update HomeScreenMessages set homescreenmessagetext2=NULL");
        navigation home = Robolectric.buildActivity(navigation.class, registeredStart()).setup().get();
        assertEquals("", text(home, R.id.homescreenmessagetext2id));
        assertEquals("11111", local("select KukKiramamid from FamilyInfo"));
    }

    @Test
    public void aMemberWithoutAPhotoGetsTheHomeScreen() throws Exception {
        // With no photo path, the header must still show the member's name and code.
        onServer("update Ledgers set PhotoPath=NULL where LedgerId=1001");
        navigation home = Robolectric.buildActivity(navigation.class, registeredStart()).setup().get();
        assertEquals("Ramasamy K (M1001)", text(((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0), R.id.usernameid));
    }
}
