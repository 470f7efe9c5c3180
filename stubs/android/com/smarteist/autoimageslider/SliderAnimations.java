/*
 * Stand-in for the auto image slider library (com.smarteist:autoimageslider, served nowhere).
 * The page transform is kept but not drawn: the stand-in switches pages without animation.
 */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    CUBEINROTATIONTRANSFORMATION
}
