/*
 * A Serializable holder for a chosen subscription, so it can travel as an Intent extra.
 * SubsAccLedgerId has a getter but no setter here, so it stays 0 unless code in the package
 * assigns the field directly.
 */
package net.welrono.soliyammankudipattukararkal;

import java.io.Serializable;

/**
 * The subscription a member chose to pay, handed to newvarianddonationpayments.
 */
public class varianddonationcollectable_data implements Serializable {
    int SubId;
    String SubName;
    int SubsAccLedgerId;

    public int getSubId() {
        return SubId;
    }

    public void setSubId(int subId) {
        SubId = subId;
    }

    public String getSubName() {
        return SubName;
    }

    public void setSubName(String subName) {
        SubName = subName;
    }

    public int getSubsAccLedgerId() {
        return SubsAccLedgerId;
    }

}
