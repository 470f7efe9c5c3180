/*
 * Plain holder for one push notification: an integer id plus title, body, date-time and thumbnail
 * strings. The messaging service fills it from a message's data keys and broadcasts its fields,
 * and the list adapter reads the getters to fill a row. Unset fields stay 0 or null.
 */
package net.welrono.soliyammankudipattukararkal;

public class NotificationItem_Data {
    int notificationid;
    String msgtitle, msgbody, msgdatetime, thumbnail;

    public int getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(int notificationid) {
        this.notificationid = notificationid;
    }

    public String getMsgtitle() {
        return msgtitle;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public String getMsgbody() {
        return msgbody;
    }

    public void setMsgbody(String msgbody) {
        this.msgbody = msgbody;
    }

    public String getMsgdatetime() {
        return msgdatetime;
    }

    public void setMsgdatetime(String msgdatetime) {
        this.msgdatetime = msgdatetime;
    }



    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
