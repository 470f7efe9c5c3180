package net.welrono.soliyammankudipattukararkal;

public class Config {
    // false: a registered start refreshes the tables from the server before the home screen
    public static final boolean SKIPDownload = false;
    public static final String FACEBOOK_URL = "https://www.facebook.com/exampletemple";
    public static final String FACEBOOK_PAGE_ID = "exampletemple";
}
