/*
 * A plain holder filled through its setters. Only PostOffice and Pincode have getters; the other
 * fields are read directly, which their package-private access allows within this package.
 */
package net.welrono.soliyammankudipattukararkal;

/**
 * One village (Kukkiramam) with its post office and PIN.
 */
public class Kukkiramams_Data {
    int KId;
    String KName;
    String PostOffice;
    String Pincode;
    int VTPanchayatId;
    /**
     * The coordinates are stored as strings; nothing here checks or parses them.
     */
    String Latitude;
    String Longitude;

    public void setKId(int KId) {
        this.KId = KId;
    }

    public void setKName(String KName) {
        this.KName = KName;
    }

    public String getPostOffice() {
        return PostOffice;
    }

    public void setPostOffice(String postOffice) {
        PostOffice = postOffice;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public void setVTPanchayatId(int VTPanchayatId) {
        this.VTPanchayatId = VTPanchayatId;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
