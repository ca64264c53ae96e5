/*
 * Two-method callback that signals success or failure with no data.
 */
package no.ixbevan.renvoria.android.data;

public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
