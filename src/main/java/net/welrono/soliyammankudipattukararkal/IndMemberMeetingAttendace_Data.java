/*
 * Plain holder for one member's attendance at one meeting: an id, a description, date and time
 * kept as text, and a boxed attendance flag, each exposed through a getter and setter.
 */
package net.welrono.soliyammankudipattukararkal;

public class IndMemberMeetingAttendace_Data {
    int MeetingId;
    String MeetDescription;
    String MDate;
    String MTiming;
    Boolean AttStatus;

    public int getMeetingId() {
        return MeetingId;
    }

    public void setMeetingId(int meetingId) {
        MeetingId = meetingId;
    }

    public String getMeetDescription() {
        return MeetDescription;
    }

    public void setMeetDescription(String meetDescription) {
        MeetDescription = meetDescription;
    }

    public String getMDate() {
        return MDate;
    }

    public void setMDate(String mDate) {
        MDate = mDate;
    }

    public String getMTiming() {
        return MTiming;
    }

    public void setMTiming(String MTiming) {
        this.MTiming = MTiming;
    }

    /**
     * AttStatus is null until set, so unboxing it into a boolean throws NullPointerException.
     */
    public Boolean getAttStatus() {
        return AttStatus;
    }

    public void setAttStatus(Boolean attStatus) {
        AttStatus = attStatus;
    }
}
