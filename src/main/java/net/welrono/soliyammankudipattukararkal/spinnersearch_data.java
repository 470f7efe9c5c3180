/*
 * Holds one choice for the search list: an int value and the text shown for it;
 * spinnersearch_adapter filters on the text and shows both.
 */
package net.welrono.soliyammankudipattukararkal;

import java.io.Serializable;

public class spinnersearch_data implements Serializable {
    int valuemember;
    String displaymember;

    public int getValuemember() {
        return valuemember;
    }

    public void setValuemember(int valuemember) {
        this.valuemember = valuemember;
    }

    public String getDisplaymember() {
        return displaymember;
    }

    public void setDisplaymember(String displaymember) {
        this.displaymember = displaymember;
    }
}
