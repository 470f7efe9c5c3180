/*
 * Shows the splash screen, asks for camera and storage permissions, and after a one-second delay
 * sends the user either to login or to the home screen. The choice depends on a registration flag
 * in SharedPreferences. For a registered user it first copies saved profile values into Constants.
 * Then, unless Config.SKIPDownload is set, it runs AsyncCheckuser, which pulls profile, office
 * bearers, cover stories, dues, events, albums and family details over JDBC and rewrites the
 * matching SQLite tables in one transaction. The task's result string, null on success, only
 * decides whether an error toast appears before the home screen opens.
 */
package net.welrono.soliyammankudipattukararkal;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import net.welrono.soliyammankudipattukararkal.ui.login.LoginActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the routing Runnable in onCreate runs. It does not wait for the
     * permission dialog, so routing happens after this time whether or not the user has answered.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    ProgressBar progressBar;
    TextView loadingmessagetxt;
    static final Integer REQUEST_READ_PHONE_STATE=0x4;
    /**
     * JDBC statement, connection and current result set, all used by AsyncCheckuser; each remote
     * query reassigns reset, so only one result set is read at a time.
     */
    Statement stmt;
    Connection conn;
    ResultSet reset;
    /**
     * Local SQLite database opened in doInBackground and closed once the refresh commits;
     * loaddefaulttables writes through this same field and does not open it itself.
     */
    SQLiteDatabase db;
    /**
     * Becomes true only when the saved registration flag is found, which stops the Runnable from
     * also starting the login screen; it is set back to false at the start of each run.
     */
    Boolean isappstarted =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar=findViewById(R.id.loading);
        loadingmessagetxt=findViewById(R.id.loadingmsgid);


        // Requests both permissions at once; the result arrives through the listener, while the
        // delayed routing below goes ahead on its own timer.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            // Granting every permission needs no action here; only a permanently denied permission
            // leads to the settings dialog, because the system no longer shows its own prompt for
            // it.
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted
                if (report.areAllPermissionsGranted()) {
                }

                // check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied()) {
                    // permission is denied permanently, navigate user to app settings
                    showSettingsDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing the token lets the system request go ahead without first showing an
                // explanation to the user.
                token.continuePermissionRequest();
            }
        }).check();

        // new Handler() binds to the looper of the calling thread, which is the main thread in
        // onCreate, so run executes on the UI thread after SPLASH_DISPLAY_LENGTH.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                isappstarted =false;
                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                        Constants.preferncename, Context.MODE_PRIVATE);
                // A missing "isreg" key reads as false, so a fresh install always ends on
                // LoginActivity.
                if(sharedPref.getBoolean("isreg",false))
                {
                    isappstarted = true;
                    Constants.appusernamevalue=sharedPref.getString("appusernamevalue","");
                    Constants.appimagevalue=sharedPref.getString("appuserimg","");
                    // LedgerId is stored as text and parsed here; "125.0" gives 125.0, a missing
                    // key gives 0.0, and a non-numeric stored value would throw
                    // NumberFormatException inside run.
                    Constants.LedgerId =Double.parseDouble(sharedPref.getString("LedgerId","0.0"));
                    // The mobile number read here is what the background task sends to the
                    // user-info query; a missing key yields "0.0".
                    Constants.mobileno =sharedPref.getString("mobileno",  "0.0");
                    // With the download skipped, the home screen opens on whatever the SQLite
                    // tables held from the last successful refresh.
                    if (Config.SKIPDownload) {
                        // VERSION_CODES.N is API level 24; older devices get a separate home
                        // activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Intent intent = new Intent(SplashActivity.this, navigation.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, navigationforoldphones.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // The task navigates on its own in onPostExecute; isappstarted is already
                        // true, so the check below does not also open the login screen.
                        new AsyncCheckuser().execute();
                    }
                }
                // Reached with false only when the registration flag is missing.
                if (!isappstarted) {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
    /**
     * Builds a "package:<this app>" URI so the system opens this app's own details page, where the
     * user can grant permissions by hand; 101 is the request code passed with it.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Both buttons close the dialog; only the positive one goes on to the settings page, and no
     * permission changes unless the user acts there.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));

        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });

        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Started with no arguments; each progress update is a pair of label and percent, and the
     * result is the exception text on failure or null on success.
     */
    private class AsyncCheckuser extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the bar and label are visible before
            // the first progress update arrives.
            progressBar.setVisibility(View.VISIBLE);
            loadingmessagetxt.setVisibility(View.VISIBLE);
            loadingmessagetxt.setText("Connecting, please wait ...");
            progressBar.setProgress(0);
        }

        @Override
        protected String doInBackground(String... params) {
            // The first update comes before any network work, so the label changes even if the
            // connection hangs.
            publishProgress("Connecting...",String.valueOf(1));
            try{
                // Loading the class named by Constants.driver lets DriverManager find a driver for
                // Constants.connString; a missing class ends the task with the exception text.
                Class.forName(Constants.driver).newInstance();
                conn = DriverManager.getConnection(Constants.connString, Constants.DBusername, Constants.DBpassword);
                stmt = conn.createStatement();
                // The local database is opened on the background thread, so the UI thread is not
                // blocked by the file open or the writes that follow.
                db = openOrCreateDatabase(Constants.SQLDBLiteName, Context.MODE_PRIVATE, null);
                db.beginTransaction(); // the tables are replaced together, or kept as they were if the refresh fails

                publishProgress("5%",String.valueOf(5));

                // quotes are doubled so the number stays inside the SQL string literal
                reset = stmt.executeQuery("GetIndividualAPPUserInfo @MobileNo1 ='" + Constants.mobileno.replace("'", "''") +"'" );
                // Each row overwrites the same Constants fields, so with several rows the last one
                // wins. With no rows, the values loaded from SharedPreferences stay in place and
                // KulamName, MemberId and the home-screen texts keep their earlier values.
                while (reset.next()) {
                    Constants.appusernamevalue = reset.getString("LedgerName");
                    Constants.KulamName = reset.getString("KulamName");
                    Constants.MemberId = reset.getString("MemberId");
                    Constants.homescreenmessagetitle = reset.getString("homescreenmessagetitle");
                    Constants.homescreenmessagetext = reset.getString("homescreenmessagetext");
                    Constants.homescreenmessagetext2 = reset.getString("homescreenmessagetext2");
                    // This LedgerId replaces the one parsed from preferences and is the value the
                    // dues and family queries below build into their SQL, so this query has to run
                    // first.
                    Constants.LedgerId = reset.getDouble("LedgerId");
                    Constants.appimagevalue = reset.getString("PhotoPath");
                }

                publishProgress("10%",String.valueOf(10));

                // The table is created on first run and then emptied rather than dropped. Inside
                // the open transaction, this deletion is undone too if a later step fails.
                db.execSQL("Create table IF NOT EXISTS OfficeBearersList(OBId int,LedgerId Double,ShowInAPP Boolean,DId int,Designation String,PhotoPath String,LedgerName String)");
                db.execSQL("delete from OfficeBearersList");
                reset = stmt.executeQuery("select OBId,x.LedgerId,ShowInAPP ,x.DId,Designation ,PhotoPath ,LedgerName  " +
                        "From officebearers x, TrustDesignations y,Ledgers z " +
                        "where x.LedgerId =z.LedgerId and x.DId=y.DId " +
                        "order by OBId");
                while (reset.next()) {
                    int OBId = reset.getInt("OBId");
                    Double LedgerId = reset.getDouble("LedgerId");
                    // ContentValues binds a Boolean as 1 or 0, so these flag columns hold integers
                    // in SQLite.
                    Boolean ShowInAPP = reset.getBoolean("ShowInAPP");
                    int DId = reset.getInt("DId");
                    String Designation = reset.getString("Designation");
                    String PhotoPath = reset.getString("PhotoPath");
                    String LedgerName = reset.getString("LedgerName");

                    ContentValues cv = new ContentValues();

                    cv.put("OBId", OBId);
                    cv.put("LedgerId", LedgerId);
                    cv.put("ShowInAPP", ShowInAPP);
                    cv.put("DId", DId);
                    cv.put("Designation", Designation);
                    cv.put("PhotoPath", PhotoPath);
                    cv.put("LedgerName", LedgerName);

                    // insert returns -1 instead of throwing when a row cannot be written, so such
                    // a row is left out without stopping the refresh.
                    db.insert("OfficeBearersList", null, cv);
                }

                db.execSQL("Create table IF NOT EXISTS HomeCoverStories(HCSId int,CoverStoryName String,ShortDesc String,FirstDetailedDescription String,SecondDetailedDescription String,ThirdDetailedDescription String,CoverStoryImageFileName String,ArticleImageFileName1 String,ArticleImageFileName2 String,ShowIndex int,isActive Boolean)");
                db.execSQL("delete from HomeCoverStories");
                // Only active cover stories are copied, inserted in ShowIndex order.
                reset = stmt.executeQuery("Select HCSId, CoverStoryName, ShortDesc, FirstDetailedDescription, SecondDetailedDescription, ThirdDetailedDescription, CoverStoryImageFileName, ArticleImageFileName1, ArticleImageFileName2, ShowIndex, isActive from HomeCoverStories where isActive='True' order by ShowIndex");
                while (reset.next()) {
                    int HCSId = reset.getInt("HCSId");
                    String CoverStoryName = reset.getString("CoverStoryName");
                    String ShortDesc = reset.getString("ShortDesc");
                    String FirstDetailedDescription = reset.getString("FirstDetailedDescription");
                    String SecondDetailedDescription = reset.getString("SecondDetailedDescription");
                    String ThirdDetailedDescription = reset.getString("ThirdDetailedDescription");
                    String CoverStoryImageFileName = reset.getString("CoverStoryImageFileName");
                    String ArticleImageFileName1 = reset.getString("ArticleImageFileName1");
                    String ArticleImageFileName2 = reset.getString("ArticleImageFileName2");
                    int ShowIndex = reset.getInt("ShowIndex");
                    Boolean isActive = reset.getBoolean("isActive");

                    ContentValues cv = new ContentValues();

                    cv.put("HCSId", HCSId);
                    cv.put("CoverStoryName", CoverStoryName);
                    cv.put("ShortDesc", ShortDesc);
                    cv.put("FirstDetailedDescription", FirstDetailedDescription);
                    cv.put("SecondDetailedDescription", SecondDetailedDescription);
                    cv.put("ThirdDetailedDescription", ThirdDetailedDescription);
                    cv.put("CoverStoryImageFileName", CoverStoryImageFileName);
                    cv.put("ArticleImageFileName1", ArticleImageFileName1);
                    cv.put("ArticleImageFileName2", ArticleImageFileName2);
                    cv.put("ShowIndex", ShowIndex);
                    cv.put("isActive", isActive);

                    db.insert("HomeCoverStories", null, cv);
                }

                publishProgress("15%",String.valueOf(15));

                //Taxtions and Collections
                db.execSQL("Create table IF NOT EXISTS TaxationandCollectionDet(SubId int,SubName varchar,SubAmount Double,Paid Double,Balance Double)");
                db.execSQL("delete from TaxationandCollectionDet");
                // The double is concatenated in Java's default form; LedgerId 125 becomes
                // "@LedgerId=125.0" in the procedure call.
                reset=stmt.executeQuery("IndAPP_GetTaxationandCollectionDet @LedgerId=" + Constants.LedgerId );
                while (reset.next()) {
                    int SubId = reset.getInt("SubId");
                    String SubName = reset.getString("SubName");
                    Double SubAmount = reset.getDouble("SubAmount");
                    Double Paid = reset.getDouble("Paid");
                    Double Balance = reset.getDouble("Balance");

                    ContentValues cv = new ContentValues();
                    cv.put("SubId", SubId);
                    cv.put("SubName", SubName);
                    cv.put("SubAmount", SubAmount);
                    cv.put("Paid", Paid);
                    cv.put("Balance", Balance);

                    db.insert("TaxationandCollectionDet", null, cv);
                }

                db.execSQL("Create table IF NOT EXISTS Ubyamevents(UEId int,EventName String,Estimate Double,MACB Double,isActive bit)");
                db.execSQL("delete from Ubyamevents ");
                publishProgress("20%",String.valueOf(20));
                // All events are copied, sorted by name, with isActive stored as a flag rather
                // than used as a filter.
                reset = stmt.executeQuery("select UEId ,EventName ,Estimate ,MACB ,isActive  from Ubyamevents order by EventName" );
                while (reset.next()) {
                    int UEId = reset.getInt("UEId");
                    String EventName = reset.getString("EventName");
                    Double Estimate = reset.getDouble("Estimate");
                    Double MACB = reset.getDouble("MACB");
                    Boolean isActive = reset.getBoolean("isActive");

                    ContentValues cv = new ContentValues();
                    cv.put("UEId", UEId);
                    cv.put("EventName", EventName);
                    cv.put("Estimate", Estimate);
                    cv.put("MACB", MACB);
                    cv.put("isActive", isActive);

                    db.insert("UbyamEvents", null, cv);
                }


                //Downloading Upcoming Events
                publishProgress("30%",String.valueOf(30));
                db.execSQL("Create table IF NOT EXISTS UpcomingEvents(UEEventID int,UEName String,UEDate date,UETiming String,UEDescription String,ListImageName String,isInvitationAvailable Boolean,InvitaionImageName String)");
                db.execSQL("delete from UpcomingEvents");
                // An event stays listed until one day after its UEDate, compared with the current
                // time at offset +05:30. An event dated day D at midnight passes until midnight
                // starting day D+1, so it shows for the whole of its own day.
                reset = stmt.executeQuery("Select UEEventID, UEName, UEDate, UETiming, UEDescription, ListImageName, isInvitationAvailable, InvitaionImageName from UpcomingEvents where dateadd(d,1,UEDate)>=(SELECT SWITCHOFFSET(SYSDATETIMEOFFSET(),'+05:30')) order by UEDate asc ");
                while (reset.next()) {
                    int UEEventID=reset.getInt("UEEventID");
                    String UEName=reset.getString("UEName");
                    // UEDate is read as a string, so the local column holds the text form the
                    // driver returns.
                    String UEDate=reset.getString("UEDate");
                    String UETiming=reset.getString("UETiming");
                    String UEDescription=reset.getString("UEDescription");
                    String ListImageName=reset.getString("ListImageName");
                    Boolean isInvitationAvailable=reset.getBoolean("isInvitationAvailable");
                    String InvitationImageName=reset.getString("InvitaionImageName");

                    ContentValues cv = new ContentValues();
                    cv.put("UEEventID", UEEventID);
                    cv.put("UEName", UEName);
                    cv.put("UEDate", UEDate);
                    cv.put("UETiming", UETiming);
                    cv.put("UEDescription", UEDescription);
                    cv.put("ListImageName", ListImageName);
                    cv.put("isInvitationAvailable", isInvitationAvailable);
                    cv.put("InvitaionImageName", InvitationImageName);

                    db.insert("UpcomingEvents", null, cv);
                }

                //Downloading Albums
                publishProgress("45%",String.valueOf(45));
                db.execSQL("Create table IF NOT EXISTS Albums(AlbumId int,AlbumName String,DisplayIndex int,isVisible Boolean)");
                db.execSQL("delete from Albums");
                // Only visible albums that have at least one row in the remote AlbumImages table
                // are copied, in DisplayIndex order.
                reset = stmt.executeQuery("Select AlbumId, AlbumName, DisplayIndex, isVisible from Albums where AlbumId in (select AlbumId from AlbumImages) and IsVisible='True' order by DisplayIndex");
                while (reset.next()) {
                    int AlbumId=reset.getInt("AlbumId");
                    String AlbumName=reset.getString("AlbumName");
                    int DisplayIndex=reset.getInt("DisplayIndex");
                    Boolean isVisible=reset.getBoolean("isVisible");

                    ContentValues cv = new ContentValues();
                    cv.put("AlbumId", AlbumId);
                    cv.put("AlbumName", AlbumName);
                    cv.put("DisplayIndex", DisplayIndex);
                    cv.put("isVisible", isVisible);

                    db.insert("Albums", null, cv);
                }


                //Downloading Images
                db.execSQL("Create table IF NOT EXISTS AlbumImages(AIUId Double,SNo int,AlbumId int,ImageFileName String,ImageCaption String)");
                db.execSQL("delete from AlbumImages");
                publishProgress("50%",String.valueOf(50));
                // Every remote image row is copied, ordered by SNo, without a filter on album
                // visibility.
                reset = stmt.executeQuery("Select AIUId, SNo, AlbumId, ImageFileName, ImageCaption from AlbumImages order by SNo");
                while (reset.next()) {
                    Double AIUId=reset.getDouble("AIUId");
                    int SNo=reset.getInt("SNo");
                    int AlbumId=reset.getInt("AlbumId");
                    String ImageFileName=reset.getString("ImageFileName");
                    String ImageCaption=reset.getString("ImageCaption");

                    ContentValues cv = new ContentValues();
                    cv.put("AIUId", AIUId);
                    cv.put("SNo", SNo);
                    cv.put("AlbumId", AlbumId);
                    cv.put("ImageFileName", ImageFileName);
                    cv.put("ImageCaption", ImageCaption);

                    db.insert("AlbumImages", null, cv);
                }


                publishProgress("55%",String.valueOf(55));
                // The two updates arrive back to back, so the label goes straight to 70% before
                // the family query runs.
                publishProgress("70%",String.valueOf(70));
                db.execSQL("Create table IF NOT EXISTS FamilyInfo(KulamId int,AddLine1 String,AddLine2 String,tempAddLine1 String,tempAddLine2 String," +
                        "StateId int,DistrictId int,TaulkId int,VTPanchayatId int,KukKiramamid int,isCPAddressSame Boolean,tempStateId int,tempDistrictId int," +
                        "tempTaulkId int,tempPanchayatId int,tempKukKiramamid int,FamilyName String,FatheRorHusbandName String, IsAP boolean)");
                db.execSQL("delete from FamilyInfo");
                // Uses the LedgerId set by the user-info query, in the same "125.0" form as the
                // dues call.
                reset = stmt.executeQuery("exec GetIndAPP_FamilyDetails @LedgerId=" + Constants.LedgerId );
                while (reset.next()) {
                    int KulamId=reset.getInt("KulamId");
                    String AddLine1=reset.getString("AddLine1");
                    String AddLine2=reset.getString("AddLine2");
                    String tempAddLine1=reset.getString("tempAddLine1");
                    String tempAddLine2=reset.getString("tempAddLine2");
                    int StateId=reset.getInt("StateId");
                    int DistrictId=reset.getInt("DistrictId");
                    int TaulkId=reset.getInt("TaulkId");
                    int VTPanchayatId=reset.getInt("VTPanchayatId");
                    int KukKiramamid=reset.getInt("KukKiramamid");
                    Boolean isCPAddressSame=reset.getBoolean("isCPAddressSame");
                    int tempStateId=reset.getInt("tempStateId");
                    int tempDistrictId=reset.getInt("tempDistrictId");
                    int tempTaulkId=reset.getInt("tempTaulkId");
                    int tempPanchayatId=reset.getInt("tempPanchayatId");
                    int tempKukKiramamid=reset.getInt("tempKukKiramamid");
                    String FamilyName=reset.getString("FamilyName");
                    String FatheRorHusbandName=reset.getString("FatheRorHusbandName");
                    // IsAP is true only when the column's text is exactly "1"; null, "0" or "true"
                    // all store false.
                    Boolean IsAP= "1".equals(reset.getString("IsAP"));

                    ContentValues cv = new ContentValues();
                    cv.put("KulamId", KulamId);
                    cv.put("AddLine1", AddLine1);
                    cv.put("AddLine2", AddLine2);
                    cv.put("tempAddLine1", tempAddLine1);
                    cv.put("tempAddLine2", tempAddLine2);
                    cv.put("StateId", StateId);
                    cv.put("DistrictId", DistrictId);
                    cv.put("TaulkId", TaulkId);
                    cv.put("VTPanchayatId", VTPanchayatId);
                    cv.put("KukKiramamid", KukKiramamid);
                    cv.put("isCPAddressSame", isCPAddressSame);
                    cv.put("tempStateId", tempStateId);
                    cv.put("tempDistrictId", tempDistrictId);
                    cv.put("tempTaulkId", tempTaulkId);
                    cv.put("tempPanchayatId", tempPanchayatId);
                    cv.put("tempKukKiramamid", tempKukKiramamid);
                    cv.put("FamilyName", FamilyName);
                    cv.put("FatheRorHusbandName", FatheRorHusbandName);
                    cv.put("IsAP", IsAP);

                    db.insert("FamilyInfo", null, cv);
                }
                publishProgress("75%",String.valueOf(75));
                // Marking success before endTransaction commits every table rewritten above
                // together; endTransaction without this mark would roll them all back.
                db.setTransactionSuccessful();
                db.endTransaction();
                // The local database is closed here, so loaddefaulttables cannot write through db
                // after a successful refresh without reopening it.
                db.close();
                conn.close();


            } catch (Exception ex) {
                ex.printStackTrace();
                // Reaching here before the database was opened leaves db null, so there is nothing
                // to roll back. Otherwise, ending the transaction without the success mark
                // restores every table to its state before this run.
                if (db != null) db.endTransaction();
                // A non-null return is the signal onPostExecute uses to show the error toast.
                return ex.toString();
            }
            return null;
        }
        // Publishes updates on the UI thread.
        @Override
        protected void onProgressUpdate(String... text) {
            loadingmessagetxt.setText(text[0]);
            // text[1] must parse as an int; every publishProgress call in doInBackground passes
            // String.valueOf of an int literal.
            progressBar.setProgress(Integer.parseInt(text[1]));
        }
        @Override
        protected void onPostExecute(String result) {
            // Only the bar is hidden; the label keeps its last progress text until the activity
            // finishes.
            progressBar.setVisibility(View.INVISIBLE);
            if (result != null) { // the home screen opens on the tables of the last refresh
                Toast.makeText(SplashActivity.this, "The data could not be refreshed, please try again later", Toast.LENGTH_LONG).show();
            }
            // The home screen opens on success and on failure alike, so a failed refresh still
            // lets the user in with the tables from the last successful refresh.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(SplashActivity.this, navigation.class);
                startActivity(intent);
                finish();
            }
            else {
                Intent intent = new Intent(SplashActivity.this, navigationforoldphones.class);
                startActivity(intent);
                finish();
            }
        }
    }
	
	/**
	 * Rebuilds three lookup tables with fixed rows through the db field, so db must already point
	 * to an open database. Each table is emptied first, so calling it again does not duplicate
	 * rows.
	 */
	public void loaddefaulttables() {


        db.execSQL("Create table IF NOT EXISTS Kulams(KulamId int,KulamName String,showId int,isvisible Boolean)");
        db.execSQL("delete from Kulams");
        ContentValues cv = new ContentValues();
        // Values are passed as strings, but the columns declared int get integer affinity in
        // SQLite, so "6" is stored as the integer 6.
        cv.put("KulamId", "6");
        // The "Choose" row comes first, with showId 1, ahead of the two named entries.
        cv.put("KulamName", "Choose");
        cv.put("showId", "1");
        cv.put("isvisible", "1");
        db.insert("Kulams", null, cv);

        cv = new ContentValues();
        cv.put("KulamId", "7");
        cv.put("KulamName", "காடை குலம்");
        cv.put("showId", "2");
        cv.put("isvisible", "1");
        db.insert("Kulams", null, cv);

        cv = new ContentValues();
        cv.put("KulamId", "8");
        cv.put("KulamName", "விளையன் குலம்");
        cv.put("showId", "3");
        cv.put("isvisible", "1");
        db.insert("Kulams", null, cv);

        // The table receives twelve rows: a "Choose" row with BGId 0, ids 1 to 8, then 12, 13 and
        // 14.
        db.execSQL("Create table IF NOT EXISTS BloodGroups(BGId int,BGName String)");
        db.execSQL("delete from BloodGroups");
        cv = new ContentValues();
        cv.put("BGId", "0");
        cv.put("BGName", "Choose");
        db.insert("BloodGroups", null, cv);

        cv = new ContentValues();
        cv.put("BGId", "1");
        cv.put("BGName", "O-Positive");
        db.insert("BloodGroups", null, cv);

        cv = new ContentValues();
        cv.put("BGId", "2");
        cv.put("BGName", "O-Negative");
        db.insert("BloodGroups", null, cv);

        cv = new ContentValues();
        cv.put("BGId", "3");
        cv.put("BGName", "A-Positive");
        db.insert("BloodGroups", null, cv);

        cv = new ContentValues();
        cv.put("BGId", "4");
        cv.put("BGName", "A-Negative");
        db.insert("BloodGroups", null, cv);

        cv = new ContentValues();
        cv.put("BGId", "5");
        cv.put("BGName", "B-Positive");
        db.insert("BloodGroups", null, cv);

        cv = new ContentValues();
        cv.put("BGId", "6");
        cv.put("BGName", "B-Negative");
        db.insert("BloodGroups", null, cv);

        cv = new ContentValues();
        cv.put("BGId", "7");
        cv.put("BGName", "AB-Positive");
        db.insert("BloodGroups", null, cv);

        cv = new ContentValues();
        cv.put("BGId", "8");
        cv.put("BGName", "AB-Negative");
        db.insert("BloodGroups", null, cv);

        cv = new ContentValues();
        cv.put("BGId", "12");
        cv.put("BGName", "A1-Positive");
        db.insert("BloodGroups", null, cv);

        cv = new ContentValues();
        cv.put("BGId", "13");
        cv.put("BGName", "A1-Negative");
        db.insert("BloodGroups", null, cv);

        cv = new ContentValues();
        cv.put("BGId", "14");
        cv.put("BGName", "H/H Bombay");
        db.insert("BloodGroups", null, cv);

        // The table receives thirteen rows. RId -1 marks the row whose RQualifier and
        // ReverseRQualifier are both "Self"; the other rows use ids from 1 to 15, with 2, 13 and
        // 14 not present.
        db.execSQL("Create table IF NOT EXISTS RelationshipDet(RId int,RDesc String,IsVisible Boolean,ShowId Double,RQualifier String,ReverseRQualifier String)");
        db.execSQL("delete from RelationshipDet");
        cv = new ContentValues();
        // This is the only row with a negative RId; ShowId and IsVisible are 1 for every row in
        // this table.
        cv.put("RId", "-1");
        cv.put("RDesc", "குடும்ப தலைவர்");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "Self");
        cv.put("ReverseRQualifier", "Self");
        db.insert("RelationshipDet", null, cv);

        cv = new ContentValues();
        cv.put("RId", "1");
        cv.put("RDesc", "மனைவி");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "W/O");
        cv.put("ReverseRQualifier", "க/பெ");
        db.insert("RelationshipDet", null, cv);

        cv = new ContentValues();
        cv.put("RId", "3");
        cv.put("RDesc", "மகன்");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "S/O");
        cv.put("ReverseRQualifier", "த/பெ");
        db.insert("RelationshipDet", null, cv);

        cv = new ContentValues();
        cv.put("RId", "4");
        cv.put("RDesc", "மகள்");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "D/O");
        cv.put("ReverseRQualifier", "த/பெ");
        db.insert("RelationshipDet", null, cv);

        cv = new ContentValues();
        cv.put("RId", "5");
        cv.put("RDesc", "அம்மா");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "M/O");
        cv.put("ReverseRQualifier", "த/பெ");
        db.insert("RelationshipDet", null, cv);

        cv = new ContentValues();
        cv.put("RId", "6");
        cv.put("RDesc", "அப்பா");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "F/O");
        cv.put("ReverseRQualifier", "த/பெ");
        db.insert("RelationshipDet", null, cv);

        cv = new ContentValues();
        cv.put("RId", "7");
        cv.put("RDesc", "சகோதரி");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "Si/O");
        cv.put("ReverseRQualifier", "த/பெ");
        db.insert("RelationshipDet", null, cv);

        cv = new ContentValues();
        cv.put("RId", "8");
        cv.put("RDesc", "தாத்தா / பாட்டி");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "GP/O");
        cv.put("ReverseRQualifier", "த/பெ");
        db.insert("RelationshipDet", null, cv);

        cv = new ContentValues();
        cv.put("RId", "9");
        cv.put("RDesc", "பேரன்");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "GS/O");
        cv.put("ReverseRQualifier", "த/பெ");
        db.insert("RelationshipDet", null, cv);

        cv = new ContentValues();
        cv.put("RId", "10");
        cv.put("RDesc", "மருமகள்");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "DL/O");
        cv.put("ReverseRQualifier", "த/பெ");
        db.insert("RelationshipDet", null, cv);

        cv = new ContentValues();
        cv.put("RId", "11");
        cv.put("RDesc", "மருமகன்");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "SL/O");
        cv.put("ReverseRQualifier", "த/பெ");
        db.insert("RelationshipDet", null, cv);

        cv = new ContentValues();
        cv.put("RId", "12");
        cv.put("RDesc", "பேத்தி");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "GD/O");
        cv.put("ReverseRQualifier", "NA");
        db.insert("RelationshipDet", null, cv);

        cv = new ContentValues();
        cv.put("RId", "15");
        // RDesc here is written with Unicode escapes; Java turns them into characters at compile
        // time, so the database receives the same text a literal would give.
        cv.put("RDesc", "\u0b9a\u0b95\u0bc7\u0bbe\u0ba4\u0bb0\u0ba9\u0bcd");
        cv.put("IsVisible", "1");
        cv.put("ShowId", "1");
        cv.put("RQualifier", "B/O");
        cv.put("ReverseRQualifier", "NA");
        db.insert("RelationshipDet", null, cv);

    }
}
