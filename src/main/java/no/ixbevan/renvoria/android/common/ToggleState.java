/*
 * Wraps a single enabled flag fixed at construction.
 */
package no.ixbevan.renvoria.android.common;

public final class ToggleState {
    private final boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
