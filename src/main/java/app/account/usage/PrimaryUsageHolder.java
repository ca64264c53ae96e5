/*
 * Keeps one PrimaryUsage given at construction and returns that same reference from
 * getPrimaryUsage.
 */
package app.account.usage;

import no.ixbevan.renvoria.android.account.PrimaryUsage;

public class PrimaryUsageHolder {
    /**
     * Not final and package-private, so same-package code can reassign it.
     */
    PrimaryUsage primaryUsage;

    public PrimaryUsageHolder(PrimaryUsage primaryUsage) {
        this.primaryUsage = primaryUsage;
    }

    public PrimaryUsage getPrimaryUsage() {
        return this.primaryUsage;
    }
}
