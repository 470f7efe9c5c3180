/*
 * Receives Firebase push messages, stores each message body in the local UnClearedNote table, and
 * turns the message's data fields into a NotificationItem_Data. That object drives a system
 * notification and a local broadcast. Messages that carry a notification part and come from
 * /topics/chat are stored as chat, and all others as regular. sendNotification fetches the
 * thumbnail with getBitmapFromURL on the calling thread, posts the notification, then broadcasts
 * the same fields under the pushNotification action.
 */
package net.welrono.soliyammankudipattukararkal;

import static android.content.ContentValues.TAG;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Reopened for every incoming message and closed at the end of the handler, so it holds no
     * open handle between messages.
     */
    SQLiteDatabase db;
    private NotificationUtils notificationUtils;
/**
 * Set to chat or regular for each message; only the regular branch reads it back when storing the
 * row.
 */
String receivednotetype;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Opening and the IF NOT EXISTS create run on every message, so the table exists before
        // either branch inserts.
        db  = openOrCreateDatabase(Constants.SQLDBLiteName, MODE_PRIVATE, null);
        db.execSQL("Create table IF NOT EXISTS UnClearedNote (ShowId " +
                "  INTEGER PRIMARY KEY AUTOINCREMENT ,MsgTxt varchar,notetype varchar)");

        // A chat-topic message without a notification part falls through to the regular branch.
        if (remoteMessage.getNotification() != null && remoteMessage.getFrom().equals("/topics/chat"))
        {

            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            receivednotetype="chat";
            String messagebody=remoteMessage.getNotification().getBody();
            ContentValues contentValues = new ContentValues();
            contentValues.put("MsgTxt", messagebody);
            contentValues.put("notetype","chat");
            db.insert("UnClearedNote", null, contentValues);
            NotificationItem_Data dt = new NotificationItem_Data();
            // Data fields are read by key; notificationid must parse as an int.
            dt.setNotificationid(Integer.parseInt(remoteMessage.getData().get("notificationid")));
            dt.setMsgtitle(remoteMessage.getData().get("msgtitle"));
            dt.setMsgdatetime(remoteMessage.getData().get("msgdatetime"));
            dt.setMsgbody(remoteMessage.getData().get("msgbody"));
            dt.setThumbnail(remoteMessage.getData().get("thumbnail"));

            // sendNotification sets the shown title and text from dt's msgtitle and msgbody, not
            // from the body and title passed here.
            sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), dt);
        }
        else

        {
            // a data-only message has no notification part: its body comes with the data
            String messagebody=remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : remoteMessage.getData().get("msgbody");
            Log.d(TAG, "Message Notification Body: " + messagebody);
            receivednotetype="regular";
            ContentValues contentValues = new ContentValues();
            contentValues.put("MsgTxt", messagebody);
            contentValues.put("notetype",receivednotetype);
            // The row is inserted before the id is parsed, so a message whose notificationid fails
            // to parse stays stored. The catch below then skips both the notification and the
            // broadcast.
            db.insert("UnClearedNote", null, contentValues);

            try
                {
NotificationItem_Data dt = new NotificationItem_Data();
                dt.setNotificationid(Integer.parseInt(remoteMessage.getData().get("notificationid")));
                dt.setMsgtitle(remoteMessage.getData().get("msgtitle"));
                dt.setMsgdatetime(remoteMessage.getData().get("msgdatetime"));
                dt.setMsgbody(remoteMessage.getData().get("msgbody"));
                // Regular messages take the thumbnail from the notification's image URL, when it
                // has one, instead of the data's thumbnail.
                dt.setThumbnail(remoteMessage.getNotification() != null && remoteMessage.getNotification().getImageUrl() != null
                        ? remoteMessage.getNotification().getImageUrl().toString() : remoteMessage.getData().get("thumbnail"));

            sendNotification(messagebody, dt.getMsgtitle(), dt);

            }
            catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
        }
        db.close();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Builds a notification whose tap opens Notificationlist, with dt's thumbnail as the big
     * picture and large icon, then broadcasts dt's fields. Receivers must read Msgdatetime and
     * Thumbnail with those capitalised keys.
     */
    private void sendNotification(String body,String title, NotificationItem_Data dt) {
        Intent i = new Intent(this, Notificationlist.class);

        i.putExtra("notificationid", generateRandom());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is another random value from 1000 to 9998. PendingIntents for the same
        // Intent are told apart by request code, and FLAG_ONE_SHOT lets this one fire once.
        PendingIntent pIntent = PendingIntent.getActivity(this, generateRandom(), i,PendingIntent.FLAG_ONE_SHOT);
        // use System.currentTimeMillis() to have a unique ID for the pending intent
        PendingIntent okActionIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, 0);
        String image_url=dt.getThumbnail();
        // Blocks until the download finishes; a failed fetch gives null, which then goes to
        // bigPicture and setLargeIcon.
        Bitmap bitmap = getBitmapFromURL(image_url);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "notify_001");

        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText("");
        builder.setContentIntent(pIntent);
        builder.setSmallIcon(R.drawable.ic_stat_noteicon);

        builder.setContentTitle(dt.getMsgtitle());
        builder.setContentText(dt.getMsgbody());
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setAutoCancel(false);
        builder.setStyle(s);
        builder.addAction(R.drawable.ic_action_facebook,"OK",okActionIntent).build();
        builder.setLargeIcon(bitmap);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        String channelId = "Your_channel_id";
        // The channel is created and attached only on API 26 and up, and notify runs only there.
        // It uses fixed id 0, so each new post replaces the previous one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
            notificationManager.notify(0, builder.build());
        }
        // an open notifications list (Notificationlist) stores and shows the push
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pushNotification").putExtra("notificationid", dt.getNotificationid())
                .putExtra("msgtitle", dt.getMsgtitle()).putExtra("msgbody", dt.getMsgbody())
                .putExtra("Msgdatetime", dt.getMsgdatetime()).putExtra("Thumbnail", dt.getThumbnail()));

    }
    /**
     * Downloads and decodes an image synchronously. Any exception, including a null or malformed
     * URL or a failed connection, is printed and gives null.
     */
    public Bitmap getBitmapFromURL(String strURL)
    {
        try
        {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * nextInt(8999) gives 0 to 8998, so the result spans 1000 to 9998; for example, 8998 + 1000 =
     * 9998. A new Random is made on each call.
     */
    public int generateRandom(){
        Random random = new Random();
        return random.nextInt(8999) + 1000;
    }


    /**
     * setFlags replaces any flags already on intent with NEW_TASK and CLEAR_TASK, so the launch
     * starts a fresh task. The notificationUtils field is replaced on every call.
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {

        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }
}
