package no.ixbevan.renvoria.android.common;

/**
 * Callback receiving one int, such as a player event code.
 */
public interface IntCallback {
    void onSelected(int value);
}
