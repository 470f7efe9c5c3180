/*
 * Stand-in for the auto image slider library (com.smarteist:autoimageslider, served nowhere).
 * The indicator animation is kept but not drawn: the stand-in's dots switch without animation.
 */
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    SLIDE
}
