/*
 * Field-less event type; instances carry no data, so only the class identifies it.
 */
package no.ixbevan.renvoria.android.account.billing;

public final class DidFailReceiveSubscriptionConfigEvent {
    public static final int $stable = 0;
}
