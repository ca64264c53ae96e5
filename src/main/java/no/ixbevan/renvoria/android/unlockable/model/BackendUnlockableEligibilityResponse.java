/*
 * Wraps the single eligible flag of a backend unlockable check, kept through shrinking by @Keep
 * and changeable through its setter after construction.
 */
package no.ixbevan.renvoria.android.unlockable.model;

import androidx.annotation.Keep;

@Keep
public final class BackendUnlockableEligibilityResponse {
    public static final int $stable = 8;
    private boolean eligible;

    public BackendUnlockableEligibilityResponse(boolean eligible) {
        this.eligible = eligible;
    }

    public final boolean getEligible() {
        return eligible;
    }

    public final void setEligible(boolean eligible) {
        this.eligible = eligible;
    }
}
