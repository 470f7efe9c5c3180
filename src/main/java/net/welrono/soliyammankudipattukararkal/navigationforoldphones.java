/*
 * Home screen with a navigation drawer. onCreate fills the toolbar, the welcome texts and the
 * drawer header from values held in Constants. onNavigationItemSelected sends each drawer entry to
 * another activity, a social-media app or a browser. The meeting-attendance entry works
 * differently: an inner AsyncTask opens a JDBC connection to the remote database, copies the
 * member's attendance rows into a local SQLite table, and starts the screen that reads them only
 * if that succeeds. The progress dialog and the db, conn, stmt and reset fields are shared between
 * the activity and that task, and the drawer is closed after each selection.
 */
package net.welrono.soliyammankudipattukararkal;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class navigationforoldphones extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Local SQLite handle; it is opened and closed inside the attendance task's background work.
     */
    SQLiteDatabase db;
    TextView msgtitle, messagetext,messagetext2;
    /**
     * One dialog is reused by every attendance download: onPreExecute resets and shows it,
     * onProgressUpdate moves it, and onPostExecute hides it.
     */
    ProgressDialog progressBar;
    String ErrorText;
    /**
     * The JDBC connection, statement and result set are kept as fields and reassigned by each run
     * of the attendance task.
     */
    Connection conn = null;
    Statement stmt;
    ResultSet reset;
    private static final String TAG = navigationforoldphones.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigationforoldphones);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Created here, before any drawer selection can start the attendance task that uses it.
        progressBar = new ProgressDialog(this);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // The button is hidden right after it is wired, so its Snackbar handler cannot be reached
        // while it stays GONE.
        fab.setVisibility(View.GONE);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState matches the icon
        // to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        msgtitle = findViewById(R.id.homescreenmsgtitleid);
        messagetext = findViewById(R.id.homescreenmessagetextid);
        messagetext2 = findViewById(R.id.homescreenmessagetext2id);
        msgtitle.setText(Constants.homescreenmessagetitle);
        messagetext.setText(Constants.homescreenmessagetext);
        messagetext2.setText(Constants.homescreenmessagetext2);
        // A second view in this layout shows the same text as messagetext.
        TextView messagetextold=findViewById(R.id.oldtxtmessage1);
        messagetextold.setText(Constants.homescreenmessagetext);

        // Navigation view header
        View navHeader = navigationView.getHeaderView(0);
        TextView txtName = navHeader.findViewById(R.id.usernameid);
        TextView txtKulam = navHeader.findViewById(R.id.kulamnameid);
        // The header shows the name with the member id in brackets; for example, name X and id 12
        // give "X (12)".
        txtName.setText(Constants.appusernamevalue+" ("+Constants.MemberId+")");
        txtKulam.setText(Constants.KulamName);

        ImageView img = navHeader.findViewById(R.id.userimageView);
        // The image path is loaded first. When the stored image name is null or shorter than five
        // characters, a second Glide load into the same ImageView replaces it with the no-image
        // picture. For example, a three-character value still starts the first request but ends
        // with the placeholder.
        Glide.with(this).load(Constants.familymembersimagepath+Constants.appimagevalue).apply(RequestOptions.circleCropTransform()).into(img);
        if (Constants.appimagevalue == null || Constants.appimagevalue.length() < 5) {
            Glide.with(this).load(Constants.noimagepath).apply(RequestOptions.circleCropTransform()).into(img);
        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and leaves the activity only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the action bar has no options entries to select.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is consumed without any action; every other id goes to the default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.nav_familydetails) {
            Intent intent = new Intent(navigationforoldphones.this, Familydetails.class);
            startActivity(intent);
        } else if (id == R.id.nav_subscollection) {
            Intent intent = new Intent(navigationforoldphones.this, TaxationandCollectionDet_activity.class);
            startActivity(intent);
        } else if (id == R.id.nav_familymemberdetails) {
            Intent intent = new Intent(navigationforoldphones.this, familymemeberslist_activity.class);
            startActivity(intent);
        } else if (id == R.id.nav_annadhanam) {
            Intent intent = new Intent(navigationforoldphones.this, ubayamevents.class);
            startActivity(intent);
        } else if (id == R.id.nav_upcomingevents) {
            Intent intent = new Intent(navigationforoldphones.this, Upcomingevents_activity.class);
            startActivity(intent);
        } else if (id == R.id.nav_individualcomm) {
            Intent intent = new Intent(navigationforoldphones.this, Notificationlist.class);
            startActivity(intent);
        } else if (id == R.id.nav_albums) {
            // Albums are not offered on this screen; a toast is shown instead, and the drawer
            // still closes below.
            Toast.makeText(navigationforoldphones.this,"This mobile is not suppprts",Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nav_meetingattendance) {new asyncgetmeetingattendancelist().execute();
        } else if (id==R.id.nav_officebearers) {Intent intent = new Intent (navigationforoldphones.this,officebearers_activity.class);startActivity(intent);
        } else if (id==R.id.nav_templecontact) {Intent intent = new Intent (navigationforoldphones.this,Contactinfo.class);startActivity(intent);
        } else if (id==R.id.nav_facebook) { Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getFacebookPageURL(this)));startActivity(browserIntent);}
        else if (id==R.id.nav_twitter){try{
            // getPackageInfo throws NameNotFoundException when the Twitter app is absent, which
            // moves control to the browser fallback. When the app is present, its profile activity
            // is opened directly with a numeric user_id extra.
            getPackageManager().getPackageInfo("com.twitter.android", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW);intent.setClassName("com.twitter.android", "com.twitter.android.ProfileActivity");
            intent.putExtra("user_id", 342391L);startActivity(intent);
            }
            catch (PackageManager.NameNotFoundException e){
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampletemple"));startActivity(browserIntent);
            }}
        else if (id==R.id.nav_whatsapp){
            // The number is placed in the WhatsApp send link. The app check only decides between
            // opening that link with ACTION_VIEW and showing a toast.
            String number="+91 9000000000";
            String url = "https://api.whatsapp.com/send?phone=" + number;
            PackageManager packageManager = getPackageManager();
            try{
                packageManager.getPackageInfo("com.whatsapp",PackageManager.GET_ACTIVITIES);
                Intent openWebPageIntent=new Intent(Intent.ACTION_VIEW);
                openWebPageIntent.setData(Uri.parse(url));
                startActivity(openWebPageIntent);
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(this,"Whatsapp app not installed in your phone",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (id==R.id.nav_youtube){
            // setPackage limits this link to the YouTube app.
            Intent intent=new Intent(Intent.ACTION_VIEW);intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));intent.setPackage("com.google.android.youtube");startActivity(intent);
        }else if (id==R.id.nav_web) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.exampletemple.example/"));
            startActivity(browserIntent);
        }
        else if (id==R.id.nav_instagram){
            Uri uri = Uri.parse("http://instagram.com/_u/exampletemple");
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
            instagramIntent.setPackage("com.instagram.android");
            // The Instagram app is tried first. If no activity in that package handles the link,
            // startActivity throws ActivityNotFoundException and the plain web profile opens in
            // any browser.
            try { startActivity(instagramIntent); } catch (ActivityNotFoundException e) { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/exampletemple")));
            }
        }

        // Reached for every id, including ids no branch matches, so the drawer always closes, and
        // returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    // Method to manage facebook URL depending on the version of facebook app.
    public String getFacebookPageURL(Context context) {
            PackageManager packageManager = context.getPackageManager();
            try {
                    // The installed Facebook app's versionCode picks the deep-link form. At or
                    // above the threshold, the full page URL is wrapped in a facewebmodal link;
                    // below it, the page-id link is used. If the app is not installed, the plain
                    // web URL is returned so a browser can open it.
                    int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                    if (versionCode >= 3002850) {
                            return "fb://facewebmodal/f?href=" + Config.FACEBOOK_URL;
                        } else {
                            return "fb://page/" + Config.FACEBOOK_PAGE_ID;
                        }
                } catch (PackageManager.NameNotFoundException e) {
                return Config.FACEBOOK_URL;
            }
    }

    /**
     * Runs off the UI thread. Progress is published as (message, percent string) pairs that
     * onProgressUpdate parses.
     */
    private class asyncgetmeetingattendancelist extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... arg) {
            publishProgress("Connecting...", "1");
            try {
                // Loading the driver class by name registers it with DriverManager before
                // getConnection needs it.
                Class.forName(Constants.driver).newInstance();
                conn = DriverManager.getConnection(Constants.connString, Constants.DBusername,Constants.DBpassword);
                stmt = conn.createStatement();

                // The local table is created if it is missing and emptied before the import, so
                // rows from an earlier run do not mix with the new ones.
                db = openOrCreateDatabase(Constants.SQLDBLiteName, MODE_PRIVATE, null);
                publishProgress("Collecting Details","10");
                db.execSQL("Create table IF NOT EXISTS IndMemberMeetingAttendace(MeetingId int,MeetDescription String,MDate date,MTiming String,AttStatus Boolean)");
                db.execSQL("delete from IndMemberMeetingAttendace");
                // The stored procedure is called with the member's ledger id appended to the
                // statement text. Each returned row is copied column by column into ContentValues
                // and inserted into the local table.
                reset = stmt.executeQuery("exec  APP_IndGetMeetingAttendance @LedgerId="+Constants.LedgerId);
                while(reset.next())
                {
                    int MeetingId=reset.getInt("MeetingId");
                    String MeetDescription=reset.getString("MeetDescription");
                    String MDate=reset.getString("MDate");
                    String MTiming=reset.getString("MTiming");
                    boolean AttStatus=reset.getBoolean("AttStatus");

                    ContentValues values = new ContentValues();
                    values.put("MeetingId",MeetingId);
                    values.put("MeetDescription",MeetDescription);
                    values.put("MDate",MDate);
                    values.put("MTiming",MTiming);
                    values.put("AttStatus",AttStatus);

                    db.insert("IndMemberMeetingAttendace", null, values);
                }
                publishProgress("Imported","100");
                db.close();
                conn.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure returns the exception text; a null result is the success signal that
                // onPostExecute checks.
                return ex.toString();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {

            // The dialog is hidden in both outcomes. A non-null result means failure and keeps the
            // user on this screen with a toast.
            progressBar.hide();
            if (result != null) {
                Toast.makeText(navigationforoldphones.this, "The meeting attendance could not be fetched, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            // The attendance screen opens only after a successful import, so it finds the table
            // filled.
            Intent intent = new Intent(navigationforoldphones.this, meetingattendance_activity.class);
            startActivity(intent);
        }
        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits for the import. The horizontal
            // style with a maximum of 100 matches the percentages doInBackground publishes: 1, 10,
            // then 100.
            progressBar.setCancelable(false);
            progressBar.setMessage("downloading, please wait ...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressBar.show();
        }
        @Override
        protected void onProgressUpdate(String... progress) {
            // progress[1] is parsed as an int; for example, "10" sets the bar to 10 of 100. The
            // message is set before the parse, so if parsing fails the text still updates while
            // the bar keeps its old value.
            try {
                progressBar.setMessage(progress[0]);
                progressBar.setProgress(Integer.parseInt(progress[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
