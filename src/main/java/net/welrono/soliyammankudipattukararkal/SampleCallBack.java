/*
 * Receives the payment result from the gateway library and opens onlinepaymentstatus from the
 * gateway's own activity, passing the status string under "status".
 */
package net.welrono.soliyammankudipattukararkal;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.billdesk.sdk.LibraryPaymentStatusProtocol;

/**
 * Handed to the payment gateway's screen; shows the gateway's answer on onlinepaymentstatus.
 */
public class SampleCallBack implements LibraryPaymentStatusProtocol, Parcelable {

    /**
     * A public no-argument constructor, which CREATOR also uses to rebuild the object.
     */
    public SampleCallBack() {
    }

    @Override
    public void paymentStatus(String status, Activity context) {
        Intent intent = new Intent(context, onlinepaymentstatus.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written because the class has no fields, so createFromParcel can return a new
     * empty instance and the parcel round trip loses nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SampleCallBack> CREATOR = new Creator<SampleCallBack>() {
        @Override
        public SampleCallBack createFromParcel(Parcel in) {
            return new SampleCallBack();
        }

        @Override
        public SampleCallBack[] newArray(int size) {
            return new SampleCallBack[size];
        }
    };
}
