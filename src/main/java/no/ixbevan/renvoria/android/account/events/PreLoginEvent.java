/*
 * Event with no fields; receivers learn everything from its type alone.
 */
package no.ixbevan.renvoria.android.account.events;

public final class PreLoginEvent {

    public static final int $stable = 0;
}
