/*
 * Holds static, app-wide values: the SQL Server driver and connection settings, the local SQLite
 * file and preferences names, the web service and image base addresses, and the signed-in member's
 * session fields. Every field is mutable and shared by the whole process, so a value one screen
 * writes is the value every other screen reads next.
 */
package net.welrono.soliyammankudipattukararkal;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Connection details of the trust's servers and the values of the signed-in member's session.
 * driver and connString can be replaced by the system properties memberapp.sqlserver.driver and
 * memberapp.sqlserver.url (the build points them at the SQL Server stand-in).
 */
public class Constants {
    /**
     * System.getProperty returns the default given here when the property is unset, so without the
     * property the built-in driver class and connection URL are used.
     */
    public static String driver = System.getProperty("memberapp.sqlserver.driver", "net.sourceforge.jtds.jdbc.Driver");
    public static String connString = System.getProperty("memberapp.sqlserver.url", "jdbc:jtds:sqlserver://sqlserver.temple.example:1433/SoliyammanTrust");
    public static String DBusername = "memberapp";
    public static String DBpassword = "memberapp";

    public static String SQLDBLiteName = "soliyammanmembers.db";
    public static String preferncename = "soliyammanmemberprefs";

    public static String webapipath = "http://api.temple.example/memberapp/";
    public static String smsgatewayAPI = "http://sms.gateway.example/api/sendsms.aspx";
    public static String familymembersimagepath = "http://members.example/memberphotos/";
    /**
     * Built once when the class loads, so a later change to familymembersimagepath leaves this
     * path as it was.
     */
    public static String noimagepath = familymembersimagepath + "nophoto.png";
    public static String notificationsimagepath = "http://members.example/notificationimages/";
    public static String coverstoryimagesdownloadpath = "http://members.example/coverstories/";
    public static String upcomingeventsimagepath = "http://members.example/upcomingevents/";
    public static String varianddonationcollection_checksumgenerationAPI = "https://erp.example/varianddonationchecksum/calculateandreturnchecksum.aspx";
    public static String varianddonationcollection_createaccountsentry_sendnotification_sendsmsAPI = "https://erp.example/varianddonationchecksum/makecollectionentry.aspx";
    public static String annadhanamcollection_createaccountsentry_sendnotification_sendsmsAPI = "https://erp.example/annadhanamchecksum/makeannadhanacollectionentry.aspx";

    // the signed-in member
    public static Double LedgerId = 0.0;
    /**
     * Each session string starts empty and stays empty until something assigns it; LedgerId
     * likewise starts at 0.0.
     */
    public static String mobileno = "";
    public static String appusernamevalue = "";
    public static String appimagevalue = "";
    public static String KulamName = "";
    public static String MemberId = "";
    public static String homescreenmessagetitle = "";
    public static String homescreenmessagetext = "";
    public static String homescreenmessagetext2 = "";
    public static String device_id = "";
    public static String selectedpartyphotopath = "";
    public static String selectedpartydesignation = "";

    /**
     * These start as Uri.EMPTY rather than null, so reading one before it is assigned gives an
     * empty Uri instead of null.
     */
    public static Uri imgtobepassed = Uri.EMPTY;
    public static Uri imgcollectedfromdb = Uri.EMPTY;
    /**
     * Replaced with a new list, in ShowIndex order, each time a Coverstoryadapter is built; slider
     * positions index into it.
     */
    public static ArrayList<HomeCoverStories_Data> homecoverstoriesdatalist = new ArrayList<>();
    public static SQLiteDatabase db;
    public static Boolean iscalledfromspecialgroups = false;
}
