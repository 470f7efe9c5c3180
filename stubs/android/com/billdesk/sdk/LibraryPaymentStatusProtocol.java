/*
 * Stand-in for the BillDesk payment SDK's callback type (the SDK is not served anywhere). The app
 * hands an implementation to PaymentOptions, which gives it the gateway's answer.
 */
package com.billdesk.sdk;

import android.app.Activity;
import android.os.Parcelable;

public interface LibraryPaymentStatusProtocol extends Parcelable {
    void paymentStatus(String status, Activity context);
}
