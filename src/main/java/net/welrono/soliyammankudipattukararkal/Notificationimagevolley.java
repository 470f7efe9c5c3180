/*
 * Keeps a static reference to itself from onCreate and creates one Volley queue lazily on the
 * first request, which all later requests share.
 */
package net.welrono.soliyammankudipattukararkal;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: holds the one Volley request queue.
 */
public class Notificationimagevolley extends Application {
    private static Notificationimagevolley mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null if called before the Application's onCreate has run.
     */
    public static synchronized Notificationimagevolley getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            // Using the application context lets the queue outlive any activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
