/*
 * Holds one office bearer's record: two ids, a ledger id, a name, a designation, a photo path and
 * a show flag, each read and written through a plain getter and setter.
 */
package net.welrono.soliyammankudipattukararkal;

public class OfficeBearers_Data {
    int OBId;
    /**
     * LedgerId and ShowInAPP are boxed, so they start as null and their getters can return null,
     * while OBId and DId start at 0.
     */
    Double LedgerId;
    Boolean ShowInAPP;
    int DId;
    String Designation;
    String PhotoPath;
    String LedgerName;

    public int getOBId() {
        return OBId;
    }

    public void setOBId(int OBId) {
        this.OBId = OBId;
    }

    public Double getLedgerId() {
        return LedgerId;
    }

    public void setLedgerId(Double ledgerId) {
        LedgerId = ledgerId;
    }

    public Boolean getShowInAPP() {
        return ShowInAPP;
    }

    public void setShowInAPP(Boolean showInAPP) {
        ShowInAPP = showInAPP;
    }

    public int getDId() {
        return DId;
    }

    public void setDId(int DId) {
        this.DId = DId;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getLedgerName() {
        return LedgerName;
    }

    public void setLedgerName(String ledgerName) {
        LedgerName = ledgerName;
    }
}
