/*
 * Plain holder for one RequiredMaterials row, holding id, description, display order and active
 * flag. The loading task sets it field by field and the adapter reads it.
 */
package net.welrono.soliyammankudipattukararkal;

public class requiredmaterials_data {
    int RMId;
    String RMDesc;
    int ShowId;
    /**
     * Boxed, so getActive returns null until setActive is called.
     */
    Boolean isActive;

    public int getRMId() {
        return RMId;
    }

    public void setRMId(int RMId) {
        this.RMId = RMId;
    }

    public String getRMDesc() {
        return RMDesc;
    }

    public void setRMDesc(String RMDesc) {
        this.RMDesc = RMDesc;
    }

    public int getShowId() {
        return ShowId;
    }

    public void setShowId(int showId) {
        ShowId = showId;
    }

    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }
}
