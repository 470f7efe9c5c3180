package net.welrono.soliyammankudipattukararkal;

/**
 * Short English month names, as SQL Server reads them in dates like 05-Mar-1980.
 */
public class GetMonthName {
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    // month runs 1 to 12
    public static String GetMonthName(int month) {
        return MONTHS[month - 1];
    }
}
