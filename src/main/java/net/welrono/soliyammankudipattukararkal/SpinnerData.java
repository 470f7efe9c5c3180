package net.welrono.soliyammankudipattukararkal;

/**
 * One spinner item: the text shown, the id behind it (kept as text, parsed by the callers) and
 * the image shown beside the text.
 */
public class SpinnerData {
    String displaymember;
    String valuemember;
    int image;

    public String getDisplaymember() {
        return displaymember;
    }

    public void setDisplaymember(String displaymember) {
        this.displaymember = displaymember;
    }

    public String getValuemember() {
        return valuemember;
    }

    public void setValuemember(String valuemember) {
        this.valuemember = valuemember;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
