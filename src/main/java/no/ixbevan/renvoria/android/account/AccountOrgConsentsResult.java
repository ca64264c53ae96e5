package no.ixbevan.renvoria.android.account;

import app.collections2.a_2;
import app.collections2.b_2;

/**
 * Outcome of the org consents flow, one of approval, refusal or the user logging out.
 */
public enum AccountOrgConsentsResult {
    CONSENTS_APPROVED,
    CONSENTS_NOT_APPROVED,
    USER_LOGGED_OUT;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
