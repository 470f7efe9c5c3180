package net.welrono.soliyammankudipattukararkal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import net.welrono.soliyammankudipattukararkal.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.security.Permission;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

    /** Signs in with the number as a member does, up to the OTP screen, with the OTP that reached the phone. */
    static Intent signIn(String mobileno) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobilenoid)).setText(mobileno);
        login.findViewById(R.id.login_sendotpid).performClick();
        return waitFor(() -> shadowOf(login).getNextStartedActivity());
    }

    /** Enters the OTP; the app registers, copies the tables and ends itself with System.exit, which is caught here. */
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
            activity.findViewById(R.id.btnverifyotpid).performClick();
            waitFor(() -> false);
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
}
