/*
 * Supplies SwipeDetector's axis and hears each touch-down reset.
 */
package no.ixbevan.renvoria.android.common;

public interface SwipeListener {

    public int getLayoutOrientation();
    public void onGestureReset();
}
