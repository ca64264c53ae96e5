/*
 * Event pairing a primary-usage string with an Account. Both are set at construction, kept in
 * package-private fields and returned by the getters.
 */
package no.ixbevan.renvoria.android.account.events;

import no.ixbevan.renvoria.android.account.Account;

public class DidCreateStubUserEvent {
    String primaryUsage;
    Account user;

    public DidCreateStubUserEvent(String primaryUsage, Account user) {
        this.primaryUsage = primaryUsage;
        this.user = user;
    }

    public String getPrimaryUsage() {
        return primaryUsage;
    }

    public Account getUser() {
        return user;
    }

}
