/*
 * Immutable value holding which of four general-section rows are shown, plus a derived anyVisible
 * flag. Equality, hashing and toString use only the four input flags, since anyVisible follows
 * from them.
 */
package app.kids.ui;

public final class GeneralSectionVisibility {
    private final boolean accountSettings;
    /**
     * Computed once in the constructor as the OR of the four flags, so it is true when at least
     * one row is shown; for example, (false, false, true, false) gives true and all false gives
     * false.
     */
    private final boolean anyVisible;
    private final boolean logOut;
    private final boolean manageSubscription;
    private final boolean restorePurchase;

    /**
     * Argument order is accountSettings, manageSubscription, restorePurchase, logOut, which
     * differs from the field declaration order; all four are booleans, so swapped arguments
     * compile silently.
     */
    public GeneralSectionVisibility(boolean accountSettings, boolean manageSubscription, boolean restorePurchase, boolean logOut) {
        this.accountSettings = accountSettings;
        this.manageSubscription = manageSubscription;
        this.restorePurchase = restorePurchase;
        this.logOut = logOut;
        this.anyVisible = accountSettings || manageSubscription || restorePurchase || logOut;
    }

    public final boolean getAccountSettings() {
        return this.accountSettings;
    }

    public final boolean getManageSubscription() {
        return this.manageSubscription;
    }

    public final boolean getRestorePurchase() {
        return this.restorePurchase;
    }

    public final boolean getLogOut() {
        return this.logOut;
    }

    public final boolean getAnyVisible() {
        return this.anyVisible;
    }

    @Override
    public String toString() {
        return "GeneralSectionVisibility(" + "accountSettings=" + this.accountSettings + ", " + "manageSubscription=" + this.manageSubscription + ", " + "restorePurchase=" + this.restorePurchase + ", " + "logOut=" + this.logOut + ")";
    }

    @Override
    public int hashCode() {
        // Folds the four flags in constructor order with the usual 31 multiplier; equal objects
        // get equal hashes because equals compares the same four fields.
        return (((((Boolean.hashCode(this.accountSettings) * 31) + Boolean.hashCode(this.manageSubscription)) * 31) + Boolean.hashCode(this.restorePurchase)) * 31) + Boolean.hashCode(this.logOut);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GeneralSectionVisibility)) {
            return false;
        }
        GeneralSectionVisibility generalSectionVisibility = (GeneralSectionVisibility) obj;
        return this.accountSettings == generalSectionVisibility.accountSettings && this.manageSubscription == generalSectionVisibility.manageSubscription && this.restorePurchase == generalSectionVisibility.restorePurchase && this.logOut == generalSectionVisibility.logOut;
    }
}
