/*
 * Holds no state; it only defines a constant $stable of zero.
 */
package no.ixbevan.renvoria.android.analytics;

public final class DidPlayFirstGameEvent {
    public static final int $stable = 0;
}
