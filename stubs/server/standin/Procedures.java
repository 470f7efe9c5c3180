/*
 * Stand-in for the stored procedures of the temple trust's SQL Server: each one does on the H2 tables of
 * sqlserver.sql what its T-SQL namesake does (selects the member's rows, stores a request and returns its id) and
 * returns exactly the columns the app reads. Values come by name (case-insensitive); outs are put back by name.
 */
package standin;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Procedures {

    private Procedures() {
    }

    private static final String FAMILY_REQUEST = "LedgerID,KulamID,AddLine1,AddLine2,FamilyName,StateID,DistrictID,TalukID,"
            + "PanchayatID,KKID,IsCommunicationAddressAvaiable,TempAddLine1,TempAddLine2,TempStateID,TempDistrictID,TempTalukID,"
            + "TempPanchayatID,TempKKID";
    private static final String NEW_MEMBER = "EMPId,SNo,Name,RelationshipID,DOB,GenderID,Age,BGId,MobileNo,MobileNo2,EMail,"
            + "AadhaarNo,ImagePath,EduQualification,Profession,RasiId,StarId";
    private static final String MEMBER_REQUEST = "LedgerID,MemberType,MemberID,SNO,ImageFileName,Name,RelationshipID,GenderID,DOB,"
            + "BloodGroupID,EMail,MobileNo,AadharNo,EducationalQualification,Profession";
    private static final String MEMBER_REQUEST_V1 = MEMBER_REQUEST + ",RasiId,StarId,ismarkedfordelete,isNewMemberRequest";

    private static final String USER_INFO = "SELECT l.LedgerName, COALESCE(k.KulamName, '') AS KulamName, l.MemberId,"
            + " m.homescreenmessagetitle, m.homescreenmessagetext, m.homescreenmessagetext2, l.LedgerId, l.PhotoPath"
            + " FROM Ledgers l LEFT JOIN Kulams k ON k.KulamId = l.KulamId CROSS JOIN HomeScreenMessages m WHERE l.MobileNo1 = ?";
    private static final String TAXATION = "SELECT SubId, SubName, SubAmount, Paid, SubAmount - Paid AS Balance FROM ("
            + "SELECT d.SubId, s.SubName, d.SubAmount, d.PaidAmount + COALESCE((SELECT SUM(e.Amount) FROM CollectionEntries e"
            + " WHERE e.Paid AND e.MemberLedgerId = d.LedgerId AND e.SubId = CAST(d.SubId AS VARCHAR(10))), 0) AS Paid"
            + " FROM SubscriptionDues d JOIN Subscriptions s ON s.SubId = d.SubId WHERE d.LedgerId = ?) x ORDER BY SubId";
    private static final String FAMILY = "SELECT f.KulamId, f.AddLine1, f.AddLine2, f.tempAddLine1, f.tempAddLine2, f.StateId,"
            + " f.DistrictId, f.TaulkId, f.VTPanchayatId, f.KukKiramamid, f.isCPAddressSame, f.tempStateId, f.tempDistrictId,"
            + " f.tempTaulkId, f.tempPanchayatId, f.tempKukKiramamid, f.FamilyName, f.FatheRorHusbandName,"
            + " CASE WHEN EXISTS (SELECT 1 FROM FamilyDetailsUpdateRequests r WHERE r.LedgerID = f.LedgerId AND r.Status = 'W')"
            + " THEN '1' ELSE '0' END AS IsAP FROM FamilyInfo f WHERE f.LedgerId = ?";
    private static final String MEMBERS = "SELECT CASE WHEN m.RelationshipId = -1 THEN 'FH' ELSE 'Member' END AS ST, m.EMPId,"
            + " m.MemberId, m.SNo, m.Name, m.RelationshipId, m.DOB, m.GenderId,"
            + " COALESCE(DATEDIFF(YEAR, m.DOB, CURRENT_DATE), m.Age) AS Age, m.BGId, m.MobileNo, m.MobileNo2, m.EMail,"
            + " m.AadhaarNo, m.ImagePath, m.EduQualification, m.Profession, CAST(CASE WHEN EXISTS (SELECT 1 FROM"
            + " FamilyMembersUpdateRequests r WHERE r.LedgerID = m.EMPId AND r.MemberID = m.MemberId AND r.Status = 'W')"
            + " THEN 1 ELSE 0 END AS BIT) AS isAP FROM FamilyMembers m WHERE m.EMPId = ? ORDER BY m.SNo";
    private static final String MEETINGS = "SELECT m.MeetingId, m.MeetDescription, m.MDate, m.MTiming, a.AttStatus"
            + " FROM Meetings m JOIN MeetingAttendance a ON a.MeetingId = m.MeetingId WHERE a.LedgerId = ? ORDER BY m.MDate DESC";
    private static final String BOOKINGS = "SELECT s.UEId, s.SlotId, CAST(s.SlotDate AS VARCHAR(10)) AS SlotDate,"
            + " FORMATDATETIME(s.SlotDate, 'dd-MM-yyyy') AS SlotDateDisp, FORMATDATETIME(s.TimeFrom, 'HH:mm:ss') AS TimeFrom,"
            + " FORMATDATETIME(s.TimeTo, 'HH:mm:ss') AS TimeTo, s.Estimate, s.MACB, b.BId, b.LedgerId, b.isNonMember, b.isGroup,"
            + " b.NMorGroupName, b.NMorGroupAddress, b.NMorGroupContactNo, b.AdvanceCollected, b.BookedByLedgerId,"
            + " FORMATDATETIME(b.Bookedon, 'dd-MM-yyyy') AS Bookedon"
            + " FROM UbayamSlots s LEFT JOIN UbayamBookings b ON b.SlotId = s.SlotId WHERE s.UEId = ? ORDER BY s.SlotId";

    /** Each procedure's parameters (ins and outs), as SQL Server would check them. */
    private static final Map<String, String> PARAMETERS = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    static {
        PARAMETERS.put("GetIndividualAPPUserInfo", "MobileNo1");
        PARAMETERS.put("IndAPP_GetTaxationandCollectionDet", "LedgerId");
        PARAMETERS.put("GetIndAPP_FamilyDetails", "LedgerId");
        PARAMETERS.put("GetFamilyMembersListforIndApp", "LedgerId");
        PARAMETERS.put("APP_IndGetMeetingAttendance", "LedgerId");
        PARAMETERS.put("app_GetBookingDetails", "UEID");
        PARAMETERS.put("InsertFamilyDetailsUpdateRequest", FAMILY_REQUEST + ",RId,RaisedOn");
        PARAMETERS.put("InsertImageUploads", "Dummy,IUId");
        PARAMETERS.put("InsertFamilyDetthroughAPP", NEW_MEMBER + ",MemberId");
        PARAMETERS.put("InsertFamilyMembersDetaisUpdate", MEMBER_REQUEST + ",RId,RIdtoOverRided,RaisedOn");
        PARAMETERS.put("InsertFamilyMembersDetaisUpdateV1", MEMBER_REQUEST_V1 + ",RId,RIdtoOverRided,RaisedOn");
        PARAMETERS.put("InsertGatewaypayments", "GWD,GWPId");
    }

    static boolean exists(String name) {
        return PARAMETERS.containsKey(name);
    }

    /** Runs the procedure with the named values p; returns its rows (null if it has none) and puts its outs in p. */
    static ResultSet run(Connection c, String name, Map<String, Object> p) throws SQLException {
        String parameters = PARAMETERS.get(name);
        if (parameters == null) {
            throw new SQLException("Could not find stored procedure '" + name + "'.", "42000", 2812);
        }
        // Only names that are not parameters are rejected; SQL Server also fails a call that
        // leaves out a parameter with no default (error 201), and this stub never checks for that.
        for (String key : p.keySet()) {
            if (!("," + parameters + ",").toLowerCase().contains("," + key.toLowerCase() + ",")) {
                throw new SQLException("@" + key + " is not a parameter for procedure " + name + ".", "42000", 8145);
            }
        }
        switch (name.toLowerCase()) {
            case "getindividualappuserinfo": return query(c, USER_INFO, p.get("MobileNo1"));
            case "indapp_gettaxationandcollectiondet": return query(c, TAXATION, p.get("LedgerId"));
            case "getindapp_familydetails": return query(c, FAMILY, p.get("LedgerId"));
            case "getfamilymemberslistforindapp": return query(c, MEMBERS, p.get("LedgerId"));
            case "app_indgetmeetingattendance": return query(c, MEETINGS, p.get("LedgerId"));
            case "app_getbookingdetails": return query(c, BOOKINGS, p.get("UEID"));
            case "insertfamilydetailsupdaterequest":
                // the new request replaces the family's waiting one
                update(c, "UPDATE FamilyDetailsUpdateRequests SET Status = 'R' WHERE LedgerID = ? AND Status = 'W'", p.get("LedgerID"));
                p.put("RaisedOn", new Timestamp(System.currentTimeMillis()));
                p.put("RId", insert(c, "FamilyDetailsUpdateRequests", p, FAMILY_REQUEST + ",RaisedOn"));
                return null;
            case "insertimageuploads":
                p.put("IUId", insert(c, "ImageUploads", p, "Dummy"));
                return null;
            case "insertfamilydetthroughapp":
                p.put("SNo", scalar(c, "SELECT COALESCE(MAX(SNo), 0) + 1 FROM FamilyMembers WHERE EMPId = ?", p.get("EMPId")));
                p.put("DOB", date(p.get("DOB")));
                p.put("MemberId", insert(c, "FamilyMembers", p, NEW_MEMBER));
                return null;
            case "insertfamilymembersdetaisupdate":
                memberRequest(c, p, MEMBER_REQUEST);
                return null;
            case "insertfamilymembersdetaisupdatev1":
                memberRequest(c, p, MEMBER_REQUEST_V1);
                return null;
            default: // insertgatewaypayments
                p.put("GWPId", insert(c, "GatewayPayments", p, "GWD"));
                return null;
        }
    }

    /** Stores a change request for a member; it replaces the member's waiting request (RIdtoOverRided, else 0). */
    private static void memberRequest(Connection c, Map<String, Object> p, String columns) throws SQLException {
        Object waiting = scalar(c, "SELECT MAX(RId) FROM FamilyMembersUpdateRequests WHERE LedgerID = ? AND MemberID = ? AND Status = 'W'",
                p.get("LedgerID"), p.get("MemberID"));
        p.put("RIdtoOverRided", waiting == null ? 0 : waiting);
        p.put("RaisedOn", new Timestamp(System.currentTimeMillis()));
        p.put("DOB", date(p.get("DOB")));
        p.put("RId", insert(c, "FamilyMembersUpdateRequests", p, columns + ",RIdtoOverRided,RaisedOn"));
        update(c, "UPDATE FamilyMembersUpdateRequests SET Status = 'R' WHERE RId = ?", waiting);
    }

    private static ResultSet query(Connection c, String sql, Object value) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        ps.setObject(1, value);
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    private static Object scalar(Connection c, String sql, Object... values) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getObject(1) : null;
            }
        }
    }

    private static void update(Connection c, String sql, Object value) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setObject(1, value);
            ps.executeUpdate();
        }
    }

    /** Inserts the values p of the given columns (names from this class, values as parameters); returns the new id. */
    private static int insert(Connection c, String table, Map<String, Object> p, String columns) throws SQLException {
        String[] names = columns.split(",");
        String sql = "INSERT INTO " + table + "(" + columns + ") VALUES (" + String.join(",", Collections.nCopies(names.length, "?")) + ")";
        try (PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < names.length; i++) ps.setObject(i + 1, p.get(names[i]));
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys()) {
                return keys.next() ? keys.getInt(1) : 0;
            }
        }
    }

    /** A date as SQL Server converts it: a date value, or text like 1980-03-12, 12-Mar-1980 or 12-03-1980. */
    private static Object date(Object v) throws SQLException {
        if (v == null || v instanceof java.util.Date) return v;
        String s = v.toString().trim();
        if (s.isEmpty()) return null;
        // Text like 12-03-1980 is always read day first here; SQL Server reads such text by the
        // session's DATEFORMAT, which is month first (mdy) under us_english.
        for (String format : new String[] {"yyyy-MM-dd", "dd-MMM-yyyy", "dd-MM-yyyy", "dd/MM/yyyy"}) {
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.ENGLISH);
            f.setLenient(false);
            try {
                return new Date(f.parse(s).getTime());
            } catch (ParseException e) {
                // next format
            }
        }
        throw new SQLException("Conversion failed when converting date and/or time from character string.", "22007", 241);
    }

    /** A literal of an exec text: 'text' (with '' for '), N'text', NULL or a number. */
    static Object literal(String v) {
        if (v.startsWith("'") || v.regionMatches(true, 0, "N'", 0, 2)) {
            return v.substring(v.indexOf('\'') + 1, v.length() - 1).replace("''", "'");
        }
        if (v.equalsIgnoreCase("NULL")) return null;
        try {
            return new BigDecimal(v);
        } catch (NumberFormatException e) {
            return v;
        }
    }
}
