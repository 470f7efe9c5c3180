/*
 * Stand-in for the auto image slider library (com.smarteist:autoimageslider, served nowhere):
 * the listener told of a tap on an indicator dot.
 */
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public class DrawController {
    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
