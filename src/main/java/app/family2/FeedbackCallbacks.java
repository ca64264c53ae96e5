/*
 * Two no-argument callbacks, one for cancelling and one for submitting.
 */
package app.family2;

public interface FeedbackCallbacks {
    void onCancel();

    void onSubmit();
}
