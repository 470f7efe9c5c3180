package net.welrono.soliyammankudipattukararkal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import net.welrono.soliyammankudipattukararkal.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import standin.SqlServerDriver;
import standin.TrustWebServer;

/**
 * Runs each test against fresh stand-ins: the SQL Server's sample data loaded anew and the web
 * server up. Also drives the app as a member does, for the tests that start after the first run.
 */
public abstract class AppTestSupport {
    static final String MEMBER_MOBILE = "9876543210";
    static final double MEMBER_LEDGER = 1001;
    TrustWebServer web;

    @Before
    public void startStandIns() throws Exception {
        SqlServerDriver.reset();
        web = TrustWebServer.start();
        // the app's session lives in static fields, which outlive one test
        Constants.LedgerId = 0.0;
        Constants.mobileno = "";
        Constants.appusernamevalue = "";
        Constants.appimagevalue = "";
        Constants.imgtobepassed = Uri.EMPTY;
        Constants.imgcollectedfromdb = Uri.EMPTY;
    }

    @After
    public void stopStandIns() {
        web.stop();
    }

    /** Runs the main looper until the value is there (background tasks and HTTP answers take a while). */
    static <T> T waitFor(Supplier<T> value) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
        return null;
    }

    /** One value from the SQL Server stand-in. */
    static String server(String sql, Object... args) throws Exception {
        try (Connection c = SqlServerDriver.database(); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                s.setObject(i + 1, args[i]);
            }
            ResultSet r = s.executeQuery();
            return r.next() ? r.getString(1) : null;
        }
    }

    /** Runs the statement on the SQL Server stand-in's data. */
    static void onServer(String sql) throws Exception {
        try (Connection c = SqlServerDriver.database(); Statement s = c.createStatement()) {
            s.execute(sql);
        }
    }

    /** Signs in with the number as a member does, up to the OTP screen, with the OTP that reached the phone. */
    static Intent signIn(String mobileno) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobilenoid)).setText(mobileno);
        login.findViewById(R.id.login_sendotpid).performClick();
        return waitFor(() -> shadowOf(login).getNextStartedActivity());
    }

    /**
     * Enters the OTP; the app registers, copies the tables and ends itself with System.exit, which is caught here.
     * Returns without an exit when the app reports that the copy failed.
     */
    static Otpverification enterOtp(Intent otpScreen, String otp) {
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "net.welrono.soliyammankudipattukararkal.firebaseinitprovider");
        Otpverification activity = Robolectric.buildActivity(Otpverification.class, otpScreen).setup().get();
        ((EditText) activity.findViewById(R.id.receivedotpid)).setText(otp);
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowToast.reset();
            activity.findViewById(R.id.btnverifyotpid).performClick();
            waitFor(() -> "The data could not be loaded, please try again".equals(ShadowToast.getTextOfLatestToast()));
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        return activity;
    }

    /** The whole first run of a member: sign-in, OTP, registration and the copy of the tables. */
    static void firstRun() throws Exception {
        Intent otpScreen = signIn(MEMBER_MOBILE);
        enterOtp(otpScreen, server("select Message from SmsOutbox where MobileNo=?", MEMBER_MOBILE).replaceAll("\\D", ""));
    }

    /** The text of the view with the id. */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The local SQLite database's answer to the query: its values, joined by commas. */
    static String local(String sql) {
        Context app = RuntimeEnvironment.getApplication();
        try (Cursor c = app.openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null).rawQuery(sql, null)) {
            StringBuilder values = new StringBuilder();
            while (c.moveToNext()) {
                values.append(values.length() == 0 ? "" : ",").append(c.getString(0));
            }
            return values.toString();
        }
    }

    /** The list's row at the position, every row laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(position);
    }

    /** The rows the list shows, each as the texts of the given views joined by " | ". */
    static List<String> rows(RecyclerView list, int... ids) {
        row(list, 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (int id : ids) {
                texts.add(text(list.getChildAt(i), id));
            }
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /**
     * The registered start (member 1001, unless a first run registered another): the splash and its refresh of
     * the tables; returns the screen it opens.
     */
    static Intent registeredStart() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.preferncename, Context.MODE_PRIVATE);
        if (!prefs.getBoolean("isreg", false)) {
            prefs.edit().putBoolean("isreg", true).putString("LedgerId", "1001.0").putString("mobileno", MEMBER_MOBILE).commit();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return waitFor(() -> shadowOf(splash).getNextStartedActivity());
    }

    /** Picks the drawer item; returns what it started (waiting for the item's task, if it runs one). */
    static Intent pick(navigationforoldphones home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return waitFor(() -> shadowOf(home).getNextStartedActivity());
    }

    /** After the registered start, picks the home screen's drawer item and shows the screen it opens. */
    static <T extends Activity> T openFromHome(int item, Class<T> screen) {
        navigation home = Robolectric.buildActivity(navigation.class, registeredStart()).setup().get();
        Intent intent = pick(home, item);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
