/*
 * Event holding a single integer error code, given at construction and returned by getErrorCode.
 */
package no.ixbevan.renvoria.android.account.events;

public class DidFailUpdateUserDataEvent {

    private int errorCode;

    public DidFailUpdateUserDataEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

}
