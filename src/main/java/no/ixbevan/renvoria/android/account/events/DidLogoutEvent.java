/*
 * Immutable logout event holding whether the user started the logout, plus the user name and
 * organisation UUID passed in.
 */
package no.ixbevan.renvoria.android.account.events;

public final class DidLogoutEvent {
    public static final int $stable = 0;
    private final String organisationUuid;
    private final String userName;
    private final boolean isUserInitiatedLogout;

    /**
     * Parameter order differs from field order: the flag, then user name, then organisation UUID.
     * Swapping the two strings still compiles.
     */
    public DidLogoutEvent(boolean isUserInitiatedLogout, String userName, String organisationUuid) {
        this.isUserInitiatedLogout = isUserInitiatedLogout;
        this.userName = userName;
        this.organisationUuid = organisationUuid;
    }

    public final String getOrganisationUuid() {
        return this.organisationUuid;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final boolean isUserInitiatedLogout() {
        return this.isUserInitiatedLogout;
    }
}
