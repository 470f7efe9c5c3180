/*
 * Checks a one-time code typed by the user against the code handed over by the launching Intent
 * and, on a match, registers this device and copies server data into a local SQLite database
 * before restarting the app. onCreate wires the verify button, and a match starts
 * AsyncRegisterforfirebase. Its doInBackground gets a messaging token, subscribes to topics,
 * records the token on a remote SQL server over JDBC, saves registration details in
 * SharedPreferences, then empties and refills a series of local tables from server queries. Status
 * text and a bar value go through publishProgress to onProgressUpdate on the UI thread.
 * onPostExecute either shows a failure toast and keeps this screen, or schedules SplashActivity
 * through AlarmManager and ends the process; the fields conn, stmt, reset and db are set only
 * inside that background task.
 */
package net.welrono.soliyammankudipattukararkal;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Otpverification extends AppCompatActivity {
    EditText receivedotp ;
    Button btnverifyotp;
    /**
     * Filled in onCreate from the "mobileotp" Intent extra and compared by value with the parsed
     * entry on each click.
     */
    Integer otpsent;
    /**
     * Holds the last number parsed from the text box; it is overwritten on every click that
     * parses.
     */
    int OTPReeived;
    /**
     * Shared by onCreate and the background task: shown in onPreExecute, moved in onProgressUpdate
     * and hidden again in onPostExecute.
     */
    ProgressBar progressBar;

    /**
     * Opened once in doInBackground and used for the registration write and for every table read
     * that follows.
     */
    Connection conn;
    /**
     * One Statement serves every query below; under JDBC, running it again closes its previous
     * ResultSet, so each table's loop must finish before the next executeQuery.
     */
    Statement stmt;

    /**
     * Current server result set, replaced by each table query in turn.
     */
    ResultSet reset;
    /**
     * Local SQLite database opened in doInBackground under Constants.SQLDBLiteName and filled
     * table by table.
     */
    SQLiteDatabase db;
    static final Integer REQUEST_READ_PHONE_STATE = 0x4;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        progressBar = findViewById(R.id.loading);
        // Bundle.getInt yields 0 when the key is absent, so the launching screen must put the code
        // under "mobileotp" for any entry to match.
        otpsent = getIntent().getExtras().getInt("mobileotp");
        receivedotp  = findViewById(R.id.receivedotpid);
        btnverifyotp =  findViewById(R.id.btnverifyotpid);
        // Each click hides the keyboard, parses the entry, then either starts the registration
        // task or shows an error dialog.
        btnverifyotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentFocus can be null when no view has focus; the empty catch lets
                // verification go on when the keyboard cannot be hidden.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }catch (Exception e){}

                boolean otpmatched;
                try {
                    // Leading zeros do not matter: an entry of "0042" parses to 42 and matches a
                    // sent code of 42, while " 42" with a space throws and is treated as wrong.
                    OTPReeived = Integer.parseInt(receivedotp.getText().toString());
                    // OTPReeived is an int, so otpsent is unboxed and the two are compared as
                    // numbers, not as object references.
                    otpmatched = OTPReeived == otpsent;
                } catch (NumberFormatException e) {
                    // an empty or non-numeric entry counts as a wrong OTP
                    otpmatched = false;
                }
                if (otpmatched)
                {
                    // A fresh task is made per click because an AsyncTask instance can be executed
                    // only once.
                    AsyncRegisterforfirebase cr = new AsyncRegisterforfirebase();
                    cr.execute();
                }
                else
                {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Otpverification.this);

                   // These message and title values are replaced below by the literal message and
                   // by the title set on the built dialog.
                   builder.setMessage(R.string.dialog_message)
                            .setTitle(R.string.dialog_title);
                    // With cancelable off, Back or a touch outside does not close the dialog; only
                    // OK does, and its handler adds nothing to the default dismiss.
                    builder.setMessage("INVALID OTP").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle("OTP Error..........");
                    alert.show();




                }

            }
        });
    }



    /**
     * Non-static inner class so it can use the Activity's fields and Context methods; the String
     * result is null on success and the exception text on failure.
     */
    private class AsyncRegisterforfirebase extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts, so the bar is visible and back
            // at zero for each attempt.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        protected String doInBackground(String... params) {


            try {
                // Every publishProgress call passes two strings: the status text and the bar value
                // as decimal text, which onProgressUpdate parses.
                publishProgress("OTP Verifed, Connecting to Mahasoliamman Server...","1");
                // Loads the JDBC driver class named in Constants so DriverManager can find it for
                // the connection below.
                Class.forName(Constants.driver).newInstance();
                publishProgress("Registering Your Phone","2");
                String token = FirebaseInstanceId.getInstance().getToken();
                // The topic subscriptions return tasks that are not waited on here, so their
                // outcome does not affect the result of this method.
                FirebaseMessaging.getInstance().subscribeToTopic("news");
                FirebaseMessaging.getInstance().subscribeToTopic("alerts");
                // The Android ID is stored in the shared Constants field as well as used in the
                // server row below.
                Constants.device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(Constants.preferncename, Context.MODE_PRIVATE);
                conn = DriverManager.getConnection(Constants.connString, Constants.DBusername, Constants.DBpassword);
                stmt = conn.createStatement();
                // One execute runs two statements: it first deletes any row for this ledger and
                // device, then inserts the new token, so re-registering the same phone replaces
                // its row rather than adding a second. The server must accept both statements in
                // one batch.
                stmt.execute("delete from AppRegNew where LedgerId="+Constants.LedgerId+" and DeviceIMEI='" + Constants.device_id + "';  insert into AppRegNew(Token,LedgerId,DeviceIMEI) values ('" + token + "'," + Constants.LedgerId + ",'" + Constants.device_id + "' )");
                // isreg is set to true before any table is copied; the catch at the end sets it
                // back to false, so it stays true only when every step below finishes.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isreg", true);
                editor.putString("LedgerId", Constants.LedgerId.toString());
                editor.putString("selectedpartyphotopath",Constants.selectedpartyphotopath);
                editor.putString("selectedpartydesignation",Constants.selectedpartydesignation);
                editor.putString("mobileno",Constants.mobileno);
                // commit writes synchronously, so the values are on disk before the table copies
                // start.
                editor.commit();
                db = openOrCreateDatabase(Constants.SQLDBLiteName, MODE_PRIVATE, null);
              //Relationships Table

              db.execSQL("Create table IF NOT EXISTS RelationshipDet(RId int,RDesc String,IsVisible Boolean,ShowId Double,RQualifier String)");
              db.execSQL("delete from RelationshipDet");
                // The percentage appears only in the status text; the bar value is "10" for every
                // table step from here on.
                publishProgress("Loading Default Values...." + 5 + "%", "10");
                reset = stmt.executeQuery("Select RId, RDesc, IsVisible, ShowId, RQualifier from RelationshipDet order by RId");

                while (reset.next()) {
                    int rid;
                    String rdesc;
                    boolean isvisible ;
                    Double showid;
                    String rqualifier;
                    // For SQL NULL, JDBC getInt and getDouble give 0 and getBoolean gives false,
                    // so NULL server values arrive locally as 0 or false; getString gives null,
                    // which is stored as NULL.
                    rid = reset.getInt("RId");
                    rdesc = reset.getString("RDesc");
                    isvisible = reset.getBoolean("IsVisible");
                    showid = reset.getDouble("ShowId");
                    rqualifier = reset.getString("RQualifier");

                    // ContentValues stores a Boolean as integer 1 or 0 in SQLite, unlike the
                    // States, Districts and Taulks inserts below, which store the text "true" or
                    // "false".
                    ContentValues values = new ContentValues();
                    values.put("RId", rid);
                    values.put("RDesc", rdesc);
                    values.put("IsVisible", isvisible);
                    values.put("ShowId", showid);
                    values.put("RQualifier", rqualifier);
                    // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a row
                    // that cannot be inserted is dropped and the loop continues.
                    db.insert("RelationshipDet", null, values);

                }
                //Blood Groups Table
                publishProgress("Loading Default Values...." + 10 + "%", "10");
                db.execSQL("Create table IF NOT EXISTS BloodGroups(BGId int,BGName String)");
                db.execSQL("delete from BloodGroups");
                reset = stmt.executeQuery("Select BGId, BGName from BloodGroups order by BGId");

                while (reset.next()) {
                    int BGId;
                    String BGName ;
                    BGId = reset.getInt("BGId");
                    BGName = reset.getString("BGName");

                    ContentValues values = new ContentValues();
                    values.put("BGId", BGId);
                    values.put("BGName", BGName);

                    db.insert("BloodGroups", null, values);

                }

                //State Table
                publishProgress("Loading Default Values States...." + 15 + "%", "10");
                Integer sid;
                String sname;
                Boolean isvisible;
                Integer showid;
                db.execSQL("Create table IF NOT EXISTS States (StateId int,StateName varchar, ShowId int, isVisible boolean)");
                db.execSQL("delete from States");
                // Rows are read in ShowId order and inserted in that order.
                reset = stmt.executeQuery("select StateId,StateName,ShowId,IsVisible from States order by ShowId");

                while (reset.next()) {


                    sid = reset.getInt("StateId");
                    // StateName must not be NULL: calling toString on a null value throws, which
                    // ends the whole copy through the outer catch.
                    sname = reset.getString("StateName").toString();
                    isvisible = reset.getBoolean("IsVisible");
                    showid = reset.getInt("ShowId");
                    // Values are bound as arguments, and the visibility flag is passed as the text
                    // "true" or "false" rather than 1 or 0.
                    db.execSQL("Insert into States(StateId,StateName,ShowId,IsVisible) values (?,?,?,?)", new Object[]{sid, sname, showid, String.valueOf(isvisible)});

                }

                //District Table
                Integer DistrictId,stid;
                String DistrictName;
                Boolean isVisible;
                Integer ShowId;
                publishProgress("Loading Default Values Districts...." + 20 + "%", "10");
                db.execSQL("CREATE TABLE IF NOT EXISTS Districts(DistrictId int, DistrictName nvarchar,showid int, IsVisible boolean, StateId int )");
                db.execSQL("delete from Districts");

                reset = stmt.executeQuery("select DistrictId,DistrictName,ShowId,isVisible,StateId from Districts order by DistrictName ");

                while (reset.next()) {

                    DistrictId = reset.getInt("DistrictId");
                    ShowId = reset.getInt("ShowId");
                    DistrictName = reset.getString("DistrictName");
                    isVisible = reset.getBoolean("IsVisible");
                    // Apostrophes are removed because the name is placed inside single quotes in
                    // the insert below; for example "Ram's Nagar" is stored as "Rams Nagar".
                    DistrictName = DistrictName.replace("'", "");
                    stid = reset.getInt("StateId");
                    // Concatenating a Boolean gives 'true' or 'false', so this table also holds
                    // visibility as text.
                    db.execSQL("Insert into Districts(DistrictId,DistrictName,ShowId,isVisible,StateId) values (" + DistrictId + ",'" + DistrictName + "'," + ShowId + ",'" + isVisible + "',"+stid+")");

                }

                //Taulk Table

                Integer TaulkId, TaulkShowId, TaulkDId;
                String TaulkName;
                Boolean Taulkisvisible;

                publishProgress("Loading Default Values Taulks...." + 25 + "%", "10");
                db.execSQL("CREATE TABLE IF NOT EXISTS Taulks(TaulkId int, TaulkName nvarchar,showid int, IsVisible boolean, DistrictId int )");
                db.execSQL("delete from Taulks");

                reset = stmt.executeQuery("select  TaulkId,TaulkName,ShowId,isVisible,DistrictId from Taulks  order by TaulkName ");

                while (reset.next()) {
                    TaulkId = reset.getInt("TaulkId");
                    TaulkShowId = reset.getInt("ShowId");
                    // Same apostrophe removal as for districts; a NULL TaulkName throws here,
                    // outside the per-row catch.
                    TaulkName = reset.getString("TaulkName").replace("'", "");
                    Taulkisvisible = reset.getBoolean("IsVisible");
                    TaulkDId = reset.getInt("DistrictId");
                    // Only this table catches failed inserts row by row: a bad row is logged and
                    // skipped while the rest of the taluks are still copied.
                    try {
                        db.execSQL("Insert into Taulks( TaulkId,TaulkName,ShowId,isVisible,DistrictId) values (" + TaulkId + ",'" + TaulkName + "'," + TaulkShowId + ",'" + Taulkisvisible + "'," + TaulkDId + ")");

                    }
                    catch (SQLException ex){ex.printStackTrace();}

                }
                //Panchayat Table

                Integer PId, PShowId , PTId;
                String PName;
                Boolean Pisvisible;

                publishProgress("Loading Default Values Panchayats...." + 30 + "%", "10");
                db.execSQL("CREATE TABLE IF NOT EXISTS Panchayats(PanchayatId int, PanchayatName nvarchar,showid int, IsVisible boolean, TaulkId int )");
                db.execSQL("delete from Panchayats");

                // No ORDER BY, so rows arrive in whatever order the server returns them.
                reset = stmt.executeQuery("select PanchayatId,PanchayatName,ShowId,IsVisible,TaulkId from  Panchayats");

                while (reset.next()) {
                    PId = reset.getInt("PanchayatId");
                    PShowId = reset.getInt("ShowId");
                    PName = reset.getString("PanchayatName");
                    Pisvisible = reset.getBoolean("IsVisible");
                    // The apostrophe is stripped here too, even though the insert goes through
                    // ContentValues and does not need it.
                    PName = PName.replace("'", "");
                    PTId = reset.getInt("TaulkId");
                    ContentValues values = new ContentValues();
                    values.put("PanchayatId", PId);
                    values.put("PanchayatName", PName);
                    // The keys "showId" and "isvisible" differ in case from the declared columns
                    // showid and IsVisible; SQLite column names are case-insensitive, so they
                    // still match.
                    values.put("showId", PShowId);
                    values.put("isvisible", Pisvisible);
                    values.put("TaulkId", PTId);
                    db.insert("Panchayats", null, values);
                }
                //Kukkiramams Table

                Integer KKID, VTPanchayatId, KKShowId;
                String KKName;
                String PostOffice;
                String PinCode;
                String Latitude;
                String Longitude;

                publishProgress("Loading Default Values Kukkiramams...." + 35 + "%", "10");
                db.execSQL("CREATE TABLE IF NOT EXISTS Kukkiramams(KId int,KName nvarchar,PostOffice nvarchar,PinCode nvarchar,VTPanchayatId int, Latitude nvarchar,Longitude nvarchar )");
                db.execSQL("delete from Kukkiramams");

                // isnull turns missing coordinates into empty strings on the server, so local
                // Latitude and Longitude hold '' rather than NULL for such villages.
                reset = stmt.executeQuery("select KId,KName,PostOffice,PinCode,VTPanchayatId,isnull(Latitude,'') as Latitude ,isnull(Longitude,'') as Longitude from  Kukkiramams");

                while (reset.next()) {
                    KKID = reset.getInt("KId");
                    KKName = reset.getString("KName");
                    PinCode = reset.getString("PinCode");
                    Longitude = reset.getString("Longitude");

                    PostOffice = reset.getString("PostOffice");
                    Latitude = reset.getString("Latitude");

                    // A NULL KName throws here and ends the copy through the outer catch.
                    KKName = KKName.replace("'", "");
                    VTPanchayatId = reset.getInt("VTPanchayatId");

                    // All seven values are bound as arguments in the same order as the column
                    // list.
                    db.execSQL("Insert into Kukkiramams(KId,KName,PostOffice,PinCode,VTPanchayatId,  Latitude , Longitude ) values (?,?,?,?,?,?,?)", new Object[]{KKID, KKName, PostOffice, PinCode, VTPanchayatId, Latitude, Longitude});

                }

                //KulamName
                Integer KulamId,KulamShowId;
                String KulamName;
                Boolean Kulamisvisible;
                publishProgress("Loading Default Values KulamName...." + 40 + "%", "10");
                db.execSQL("Create table IF NOT EXISTS Kulams(KulamId int,KulamName String,showId int,isvisible Boolean)");
                db.execSQL("delete from Kulams");
                reset = stmt.executeQuery("Select KulamId, KulamName, showId, isvisible from Kulams order by showId");

                while (reset.next()) {
                    KulamId = reset.getInt("KulamId");

                    KulamName = reset.getString("KulamName");
                    KulamShowId = reset.getInt("showId");

                    Kulamisvisible = reset.getBoolean("isvisible");

                    ContentValues values = new ContentValues();
                    values.put("KulamId", KulamId);
                    values.put("KulamName", KulamName);
                    values.put("showId", KulamShowId);
                    values.put("isvisible", Kulamisvisible);

                    db.insert("Kulams", null, values);

                }

                //OfficeBearers

                Integer OBId;
                Double LedgerId;
                Boolean ShowInAPP;
                int DId;
                String Designation;
                String PhotoPath;
                String LedgerName;
                publishProgress("Loading Default Values Office Bearers ...." + 45 + "%", "10");

                db.execSQL("Create table IF NOT EXISTS OfficeBearersList(OBId int,LedgerId Double,ShowInAPP Boolean,DId int,Designation String,PhotoPath String,LedgerName String)");
                db.execSQL("delete from OfficeBearersList");
                // The join keeps only office bearers whose LedgerId and DId both have matches; the
                // result columns come back as LedgerId and DId without the table prefix, which the
                // reads below rely on.
                reset = stmt.executeQuery("select OBId,x.LedgerId,ShowInAPP ,x.DId,Designation ,PhotoPath ,LedgerName  From officebearers x, TrustDesignations y,Ledgers z where x.LedgerId =z.LedgerId and x.DId=y.DId order by OBId");

                while (reset.next()) {
                    OBId = reset.getInt("OBId");
                    // The ledger id is read and stored as a Double, matching the Double column
                    // declared above.
                    LedgerId = reset.getDouble("LedgerId");
                    ShowInAPP = reset.getBoolean("ShowInAPP");

                    DId = reset.getInt("DId");
                    Designation = reset.getString("Designation");

                    PhotoPath = reset.getString("PhotoPath");
                    LedgerName = reset.getString("LedgerName");

                    ContentValues values = new ContentValues();
                    values.put("OBId", OBId);
                    values.put("LedgerId", LedgerId);
                    values.put("ShowInAPP", ShowInAPP);
                    values.put("DId", DId);

                    values.put("Designation", Designation);
                    values.put("PhotoPath", PhotoPath);

                    values.put("LedgerName", LedgerName);

                    db.insert("OfficeBearersList", null, values);

                }

                //Home Cover Stories


                Integer HCSId, ShowIndex;

                String CoverStoryName;
                String ShortDesc;

                String FirstDetailedDescription;

                String SecondDetailedDescription;

                String ThirdDetailedDescription;
                String CoverStoryImageFileName;

                String ArticleImageFileName1;
                String ArticleImageFileName2;

                Boolean isActive;
                publishProgress("Loading Default Values Home Cover Stories ...." + 50 + "%", "10");

                db.execSQL("Create table IF NOT EXISTS HomeCoverStories(HCSId int,CoverStoryName String,ShortDesc String,FirstDetailedDescription String,SecondDetailedDescription String,ThirdDetailedDescription String,CoverStoryImageFileName String,ArticleImageFileName1 String,ArticleImageFileName2 String,ShowIndex int,isActive Boolean)");
                db.execSQL("delete from HomeCoverStories");

                // Only stories with isActive equal to 'True' are copied, in ShowIndex order, so
                // every local row here has isActive stored as 1.
                reset = stmt.executeQuery("Select HCSId, CoverStoryName, ShortDesc, FirstDetailedDescription, SecondDetailedDescription, ThirdDetailedDescription, CoverStoryImageFileName, ArticleImageFileName1, ArticleImageFileName2, ShowIndex, isActive from HomeCoverStories where isActive='True' order by ShowIndex");

                while (reset.next()) {


                    HCSId = reset.getInt("HCSId");
                    CoverStoryName = reset.getString("CoverStoryName");
                    ShortDesc = reset.getString("ShortDesc");
                    FirstDetailedDescription = reset.getString("FirstDetailedDescription");
                    SecondDetailedDescription = reset.getString("SecondDetailedDescription");
                    ThirdDetailedDescription = reset.getString("ThirdDetailedDescription");
                    CoverStoryImageFileName = reset.getString("CoverStoryImageFileName");
                    ArticleImageFileName1 = reset.getString("ArticleImageFileName1");
                    ArticleImageFileName2 = reset.getString("ArticleImageFileName2");
                    ShowIndex = reset.getInt("ShowIndex");
                    isActive = reset.getBoolean("isActive");

                    ContentValues values = new ContentValues();
                    values.put("HCSId", HCSId);
                    values.put("CoverStoryName", CoverStoryName);
                    values.put("ShortDesc", ShortDesc);
                    values.put("FirstDetailedDescription", FirstDetailedDescription);
                    values.put("SecondDetailedDescription", SecondDetailedDescription);
                    values.put("ThirdDetailedDescription", ThirdDetailedDescription);
                    values.put("CoverStoryImageFileName", CoverStoryImageFileName);
                    values.put("ArticleImageFileName1", ArticleImageFileName1);
                    values.put("ArticleImageFileName2", ArticleImageFileName2);
                    values.put("ShowIndex", ShowIndex);

                    values.put("isActive", isActive);

                    db.insert("HomeCoverStories", null, values);

                }

                //Taxation and Collection
                publishProgress("Loading Default Values Taxation and Collection ...." + 55 + "%", "10");
                db.execSQL("Create table IF NOT EXISTS TaxationandCollectionDet(SubId int,SubName varchar,SubAmount Double,Paid Double,Balance Double)");
                db.execSQL("delete from TaxationandCollectionDet");

                Integer SubId;
                String SubName;
                Double SubAmount;
                Double Paid;
                Double Balance;

                // Unlike the lookup tables above, this one holds only the rows returned for the
                // current Constants.LedgerId.
                reset = stmt.executeQuery("IndAPP_GetTaxationandCollectionDet @LedgerId="+Constants.LedgerId);

                while (reset.next()) {
                    SubId = reset.getInt("SubId");
                    SubName = reset.getString("SubName");
                    SubAmount = reset.getDouble("SubAmount");
                    Paid = reset.getDouble("Paid");
                    Balance = reset.getDouble("Balance");

                    ContentValues values = new ContentValues();
                    values.put("SubId", SubId);
                    values.put("SubName", SubName);
                    values.put("SubAmount", SubAmount);
                    values.put("Paid", Paid);
                    values.put("Balance", Balance);

                    db.insert("TaxationandCollectionDet", null, values);


                }
                //Ubyamevents
                Integer UEId;
                String  EventName;
                Double Estimate ;
                Double MACB ;
                boolean Ubyamisactive;
                publishProgress("Loading Default Values Ubyamevents ...." + 60 + "%", "10");

                // The table is created as Ubyamevents and inserted into as UbyamEvents below;
                // SQLite table names are case-insensitive, so both refer to the same table.
                db.execSQL("Create table IF NOT EXISTS Ubyamevents(UEId int,EventName String,Estimate Double,MACB Double,isActive bit)");
                db.execSQL("delete from Ubyamevents ");

                reset =stmt.executeQuery("select UEId ,EventName ,Estimate ,MACB ,isActive  from Ubyamevents order by EventName");

                while (reset.next()) {
                    UEId = reset.getInt("UEId");
                    EventName = reset.getString("EventName");
                    Estimate = reset.getDouble("Estimate");
                    MACB = reset.getDouble("MACB");
                    Ubyamisactive = reset.getBoolean("isActive");



                    ContentValues values = new ContentValues();
                    values.put("UEId", UEId);
                    values.put("EventName", EventName);
                    values.put("Estimate", Estimate);
                    values.put("MACB", MACB);
                    values.put("isActive", Ubyamisactive);

                    db.insert("UbyamEvents", null, values);

                }

                //Upcoming Events

                Integer UEEventID;
                String UEName;
                String UEDate;
                String UETiming;
                String UEDescription;
                String ListImageName;
                Boolean isInvitationAvailable;
                String InvitaionImageName;
                publishProgress("Loading Default Values Upcoming Events ...." + 65 + "%", "10");

                db.execSQL("Create table IF NOT EXISTS UpcomingEvents(UEEventID int,UEName String,UEDate date,UETiming String,UEDescription String,ListImageName String,isInvitationAvailable Boolean,InvitaionImageName String)");
                db.execSQL("delete from UpcomingEvents");

                // Events come in ascending date order; the date is read as text and stored as that
                // text in the date column.
                reset=  stmt.executeQuery("Select UEEventID, UEName, UEDate, UETiming, UEDescription, ListImageName, isInvitationAvailable, InvitaionImageName from UpcomingEvents order by UEDate asc ");

                while (reset.next()) {

                    UEEventID = reset.getInt("UEEventID");
                    UEName = reset.getString("UEName") ;
                    UEDate = reset.getString("UEDate");
                    UETiming = reset.getString("UETiming") ;
                    UEDescription = reset.getString("UEDescription") ;
                    ListImageName= reset.getString("ListImageName");
                    isInvitationAvailable = reset.getBoolean("isInvitationAvailable");
                    InvitaionImageName = reset.getString("InvitaionImageName");

                    ContentValues values = new ContentValues();
                    values.put("UEEventID", UEEventID);
                    values.put("UEName", UEName);
                    values.put("UEDate", UEDate);
                    values.put("UETiming", UETiming);
                    values.put("UEDescription", UEDescription);
                    values.put("ListImageName", ListImageName);
                    values.put("isInvitationAvailable", isInvitationAvailable);
                    values.put("InvitaionImageName", InvitaionImageName);

                    db.insert("UpcomingEvents", null, values);

                }

                //Albums
                Integer AlbumId,DisplayIndex;
                String AlbumName;

                boolean Albumisvisible;
                publishProgress("Loading Default Values Albums ...." + 70 + "%", "10");

                db.execSQL("Create table IF NOT EXISTS Albums(AlbumId int,AlbumName String,DisplayIndex int,isVisible Boolean)");
                db.execSQL("delete from Albums");

                // Only albums marked visible that also have at least one image row are copied, in
                // DisplayIndex order.
                reset = stmt.executeQuery("Select AlbumId, AlbumName, DisplayIndex, isVisible from Albums where AlbumId in (select AlbumId from AlbumImages) and IsVisible='True' order by DisplayIndex");

                while (reset.next()) {

                    AlbumId = reset.getInt("AlbumId");

                    AlbumName = reset.getString("AlbumName");
                    DisplayIndex = reset.getInt("DisplayIndex");
                    Albumisvisible = reset.getBoolean("isVisible");


                    ContentValues values = new ContentValues();
                    values.put("AlbumId", AlbumId);
                    values.put("AlbumName", AlbumName);
                    values.put("DisplayIndex", DisplayIndex);
                    values.put("isVisible", Albumisvisible);




                    db.insert("Albums", null, values);

                }


                //Album Images

                Double AIUId;
                Integer SNO,ImageAlbumId;
                String ImageFileName;
                String ImageCaption;

                db.execSQL("Create table IF NOT EXISTS AlbumImages(AIUId Double,SNo int,AlbumId int,ImageFileName String,ImageCaption String)");
                db.execSQL("delete from AlbumImages");
                publishProgress("Loading Default Values Album Images ...." + 75 + "%", "10");
                // Images are copied for every album on the server, not only for the albums kept
                // above.
                reset = stmt.executeQuery("Select AIUId, SNo, AlbumId, ImageFileName, ImageCaption from AlbumImages order by SNo");

                while (reset.next()) {

                    AIUId = reset.getDouble("AIUId");
                    SNO = reset.getInt("SNo") ;
                    ImageAlbumId = reset.getInt("AlbumId");
                    ImageFileName = reset.getString("ImageFileName");
                    ImageCaption = reset.getString("ImageCaption");


                    ContentValues values = new ContentValues();
                    values.put("AIUId", AIUId);
                    values.put("SNo", SNO);
                    values.put("AlbumId", ImageAlbumId);
                    values.put("ImageFileName", ImageFileName);
                    values.put("ImageCaption", ImageCaption);




                    db.insert("AlbumImages", null, values);

                }

                //Family Members
                String ST;
                Integer EMPId;
                Integer MemberId;
                Integer MemberSNo;
                String name;
                Integer RelationshipId;
                String DOB;
                Integer GenderId;
                Integer Age;
                Integer BGId;
                String MobileNo;
                String MobileNo2;
                String EMail;
                String AadhaarNo;
                String ImagePath;
                String EduQualification;
                String Profession;
                Boolean isAP;

                publishProgress("Loading Default Values Family Members ...." + 80 + "%", "10");
                db.execSQL("Create table IF NOT EXISTS FamilyMembers(ST String,EMPId int,MemberId int,SNo int,Name String,RelationshipId int,DOB date,GenderId int,Age int,BGId int,MobileNo String,MobileNo2 String,EMail String,AadhaarNo String,ImagePath String,EduQualification String,Profession String,IsAP boolean)");
                db.execSQL("delete from FamilyMembers");

                // Family members are fetched by a server procedure for the current ledger only.
                reset = stmt.executeQuery("GetFamilyMembersListforIndApp @LedgerId="+Constants.LedgerId);

                while (reset.next()) {

                    ST = reset.getString("ST");
                    EMPId = reset.getInt("EMPId");
                    MemberId = reset.getInt("MemberId");
                    MemberSNo = reset.getInt("SNo");
                    name = reset.getString("Name");
                    RelationshipId = reset.getInt("RelationshipId");
                    DOB = reset.getString("DOB");
                    GenderId = reset.getInt("GenderId");
                    Age = reset.getInt("Age");

                    BGId = reset.getInt("BGId");
                    MobileNo = reset.getString("MobileNo");
                    MobileNo2 = reset.getString("MobileNo2");
                    EMail = reset.getString("EMail");
                    AadhaarNo = reset.getString("AadhaarNo");

                    ImagePath = reset.getString("ImagePath");
                    EduQualification = reset.getString("EduQualification");
                    Profession = reset.getString("Profession");
                    // The catch logs and rethrows, so a failure reading isAP still ends the whole
                    // copy through the outer catch.
                    try
                    {
                        isAP = reset.getBoolean("isAP");
                    }
                    catch (Exception e) {

                        e.printStackTrace();
                        throw e;
                    }


                    ContentValues values = new ContentValues();
                    values.put("ST", ST);
                    values.put("EMPId", EMPId);
                    // The key "isAP" matches the declared IsAP column because SQLite column names
                    // are case-insensitive.
                    values.put("isAP",isAP);
                    values.put("MemberId", MemberId);
                    values.put("SNo", MemberSNo);
                    values.put("Name", name);
                    values.put("RelationshipId", RelationshipId);
                    values.put("DOB", DOB);
                    values.put("GenderId", GenderId);
                    values.put("Age", Age);
                    values.put("BGId", BGId);

                    values.put("MobileNo", MobileNo);
                    values.put("MobileNo2", MobileNo2);
                    values.put("EMail", EMail);
                    values.put("AadhaarNo", AadhaarNo);
                    values.put("ImagePath", ImagePath);

                    values.put("EduQualification", EduQualification);
                    values.put("Profession", Profession);


                    db.insert("FamilyMembers", null, values);

                }


                //Family Info

                Integer   FamilyKulamId;
                String AddLine1;
                String AddLine2;
                String tempAddLine1;
                String tempAddLine2;
                Integer StateId;
                Integer FamilyDistrictId;
                Integer FamilyTaulkId;
                Integer FamilyVTPanchayatId;
                Integer KukKiramamid;
                Boolean isCPAddressSame;
                Integer tempStateId;
                Integer tempDistrictId;
                Integer tempTaulkId;
                Integer tempPanchayatId;
                Integer tempKukKiramamid;
                String FamilyName;
                String FatheRorHusbandName;
                Boolean IsAP;
                publishProgress("Loading Default Values Family Info ...." + 85 + "%", "10");
                db.execSQL("Create table IF NOT EXISTS FamilyInfo(KulamId int,AddLine1 String,AddLine2 String,tempAddLine1 String,tempAddLine2 String,StateId int,DistrictId int,TaulkId int,VTPanchayatId int,KukKiramamid int,isCPAddressSame Boolean,tempStateId int,tempDistrictId int,tempTaulkId int,tempPanchayatId int,tempKukKiramamid int,FamilyName String,FatheRorHusbandName String, IsAP boolean)");
                db.execSQL("delete from FamilyInfo");

                // Family details come from a server procedure for the current ledger, run with an
                // explicit exec.
                reset = stmt.executeQuery("exec GetIndAPP_FamilyDetails @LedgerId="+Constants.LedgerId);

                while (reset.next()) {
                    FamilyKulamId = reset.getInt("KulamId");
                    AddLine1 =  reset.getString("AddLine1");
                    AddLine2 = reset.getString("AddLine2") ;
                    tempAddLine1 = reset.getString("tempAddLine1");
                    tempAddLine2 = reset.getString("tempAddLine2") ;
                    StateId =  reset.getInt("StateId");
                    FamilyDistrictId = reset.getInt("DistrictId");
                    FamilyTaulkId = reset.getInt("TaulkId");
                    FamilyVTPanchayatId = reset.getInt("VTPanchayatId");
                    KukKiramamid =reset.getInt("KukKiramamid") ;
                    // The permanent address fields above and the temp fields below are both copied
                    // as they are; isCPAddressSame is stored alongside them.
                    isCPAddressSame =reset.getBoolean("isCPAddressSame");

                    tempStateId =  reset.getInt("tempStateId");
                    tempDistrictId = reset.getInt("tempDistrictId");
                    tempTaulkId = reset.getInt("tempTaulkId");
                    tempPanchayatId =reset.getInt("tempPanchayatId");
                    tempKukKiramamid =reset.getInt("tempKukKiramamid");

                    FamilyName =    reset.getString("FamilyName") ;
                    FatheRorHusbandName = reset.getString("FatheRorHusbandName");

                    try
                    {
                        // Only the exact text "1" counts as true: "1" gives true, while "0",
                        // "true" or NULL all give false.
                        IsAP = "1".equals(reset.getString("IsAP"));
                    }
                    catch (Exception e) {

                        e.printStackTrace();
                        throw e;
                    }

                    ContentValues values = new ContentValues();
                    values.put("KulamId", FamilyKulamId);
                    values.put("AddLine1", AddLine1);
                    values.put("AddLine2",AddLine2);
                    values.put("tempAddLine1", tempAddLine1);
                    values.put("tempAddLine2", tempAddLine2);
                    values.put("StateId", StateId);
                    values.put("DistrictId", FamilyDistrictId);
                    values.put("TaulkId", FamilyTaulkId);
                    values.put("VTPanchayatId", FamilyVTPanchayatId);
                    values.put("KukKiramamid", KukKiramamid);
                    values.put("isCPAddressSame", isCPAddressSame);

                    values.put("tempStateId", tempStateId);
                    values.put("tempDistrictId", tempDistrictId);
                    values.put("tempTaulkId", tempTaulkId);
                    values.put("tempPanchayatId", tempPanchayatId);
                    values.put("tempKukKiramamid", tempKukKiramamid);
                    values.put("FamilyName", FamilyName);
                    values.put("FatheRorHusbandName", FatheRorHusbandName);
                    values.put("IsAP", IsAP);


                    db.insert("FamilyInfo", null, values);

                }


                //Relationships Table

                publishProgress("Loading Default Values Relationships ...." + 90 + "%", "10");
                // RelationshipDet is emptied and filled a second time here, so its final rows come
                // from this pass.
                db.execSQL("Create table IF NOT EXISTS RelationshipDet(RId int,RDesc String,IsVisible Boolean,ShowId Double,RQualifier String)");
                db.execSQL("delete from RelationshipDet");
                reset = stmt.executeQuery("Select RId, RDesc, IsVisible, ShowId, RQualifier from RelationshipDet order by RId");

                while (reset.next()) {
                    int rid;
                    String rdesc;
                    boolean relisvisible ;
                    Double relshowid;
                    String rqualifier;
                    rid = reset.getInt("RId");
                    rdesc = reset.getString("RDesc");
                    relisvisible = reset.getBoolean("IsVisible");
                    relshowid = reset.getDouble("ShowId");
                    rqualifier = reset.getString("RQualifier");

                    ContentValues values = new ContentValues();
                    values.put("RId", rid);
                    values.put("RDesc", rdesc);
                    values.put("IsVisible", relisvisible);
                    values.put("ShowId", relshowid);
                    values.put("RQualifier", rqualifier);
                    db.insert("RelationshipDet", null, values);
                }
                //Blood Groups Table
                publishProgress("Loading Default Values Blood Groups ...." + 95 + "%", "10");
                // BloodGroups is likewise emptied and refilled again, so its final rows come from
                // this pass.
                db.execSQL("Create table IF NOT EXISTS BloodGroups(BGId int,BGName String)");
                db.execSQL("delete from BloodGroups");
                reset = stmt.executeQuery("Select BGId, BGName from BloodGroups order by BGId");

                while (reset.next()) {
                    int bgid;
                    String BGName ;
                    bgid = reset.getInt("BGId");
                    BGName = reset.getString("BGName");

                    ContentValues values = new ContentValues();
                    values.put("BGId", bgid);
                    values.put("BGName", BGName);

                    db.insert("BloodGroups", null, values);

                }

            }
            catch (Exception ex)
            {
                // Tables copied before the failure keep their new rows, and the table being copied
                // may be partly filled.
                ex.printStackTrace();
                // not registered on this phone until every table is copied: the OTP screen stays for another try
                getApplicationContext().getSharedPreferences(Constants.preferncename, Context.MODE_PRIVATE).edit().putBoolean("isreg", false).commit();
                // A non-null result tells onPostExecute that the copy failed.
                return ex.toString();
            }
            // A null result tells onPostExecute that every step finished.
            return null;
        }
        @Override
        protected void onProgressUpdate(String... values) {
            try {
                // values[1] is the bar value as text, for example "10" sets the bar to 10; any
                // failure here is only logged, so progress display never stops the copy.
                progressBar.setProgress(Integer.parseInt(values[1]));
                TextView txt = findViewById(R.id.otp_loadingstatusid);
                txt.setText(values[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.INVISIBLE);
            // On failure this screen stays open, so the user can press verify again and rerun the
            // whole task.
            if (result != null) {
                Toast.makeText(Otpverification.this, "The data could not be loaded, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            // The activity is finished before the restart is scheduled and the process ends.
            Otpverification.this.finish();
            Intent intent = new Intent(Otpverification.this, SplashActivity.class);
            // FLAG_CANCEL_CURRENT cancels any existing pending intent with the same request code
            // and target before making a new one.
            PendingIntent mPendingIntent = PendingIntent.getActivity(Otpverification.this, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) Otpverification.this.getSystemService(Context.ALARM_SERVICE);
            // RTC uses wall-clock time and does not wake the device; the alarm fires about 100 ms
            // from now.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);

            // Ending the process clears static state such as the Constants fields; the alarm set
            // above is what starts SplashActivity again in a new process.
            System.exit(0);


        }







    }
}
