/*
 * Immutable event holding one integer error code, set at construction and read through
 * getErrorCode.
 */
package no.ixbevan.renvoria.android.account.events;

public final class CreateStubUserFailedEvent {

    public static final int $stable = 0;
    private final int errorCode;

    public CreateStubUserFailedEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
