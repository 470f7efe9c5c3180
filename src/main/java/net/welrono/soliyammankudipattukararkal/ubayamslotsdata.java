/*
 * A plain holder for one booking slot. It uses wrapper types, so every field can be null until its
 * setter is called. Only the date display, times, name, estimate, ledger id and the two flags have
 * getters, which ubayamslotsadapter reads; the other fields are only ever set.
 */
package net.welrono.soliyammankudipattukararkal;

/**
 * One booking slot of an ubayam event, as copied into tempBooking.
 */
public class ubayamslotsdata {
    Integer UEId, SlotId, BId;
    String SlotDate, SlotDateDisp, TimeFrom, TimeTo, NMorGroupName, NMorGroupAddress, NMorGroupContactNo;
    /**
     * LedgerId is a Double: ubayamslotsadapter compares it with 0 and shows its intValue.
     */
    Double Estimate, MACB, LedgerId, AdvanceCollected;
    /**
     * Boolean objects that stay null unless set; the adapter reads null as false.
     */
    Boolean isGroup, isNonMember;

    public void setUEId(Integer UEId) {
        this.UEId = UEId;
    }

    public void setSlotId(Integer slotId) {
        SlotId = slotId;
    }

    public void setBId(Integer BId) {
        this.BId = BId;
    }

    public void setSlotDate(String slotDate) {
        SlotDate = slotDate;
    }

    public String getSlotDateDisp() {
        return SlotDateDisp;
    }

    public void setSlotDateDisp(String slotDateDisp) {
        SlotDateDisp = slotDateDisp;
    }

    public String getTimeFrom() {
        return TimeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        TimeFrom = timeFrom;
    }

    public String getTimeTo() {
        return TimeTo;
    }

    public void setTimeTo(String timeTo) {
        TimeTo = timeTo;
    }

    /**
     * This one name field holds either the non-member's name or the group's name, and the adapter
     * prints it for both cases.
     */
    public String getNMorGroupName() {
        return NMorGroupName;
    }

    public void setNMorGroupName(String NMorGroupName) {
        this.NMorGroupName = NMorGroupName;
    }

    public void setNMorGroupAddress(String NMorGroupAddress) {
        this.NMorGroupAddress = NMorGroupAddress;
    }

    public void setNMorGroupContactNo(String NMorGroupContactNo) {
        this.NMorGroupContactNo = NMorGroupContactNo;
    }

    public Double getEstimate() {
        return Estimate;
    }

    public void setEstimate(Double estimate) {
        Estimate = estimate;
    }

    public void setMACB(Double MACB) {
        this.MACB = MACB;
    }

    public Double getLedgerId() {
        return LedgerId;
    }

    public void setLedgerId(Double ledgerId) {
        LedgerId = ledgerId;
    }

    public void setAdvanceCollected(Double advanceCollected) {
        AdvanceCollected = advanceCollected;
    }

    public Boolean getGroup() {
        return isGroup;
    }

    public Boolean getNonMember() {
        return isNonMember;
    }

    public void setGroup(Boolean group) {
        isGroup = group;
    }

    public void setNonMember(Boolean nonMember) {
        isNonMember = nonMember;
    }
}
