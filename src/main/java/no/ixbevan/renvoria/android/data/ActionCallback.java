/*
 * Callback that reports an action as either done or failed with a message.
 */
package no.ixbevan.renvoria.android.data;

public interface ActionCallback {
    void onDone();

    void onFailure(String message);
}
