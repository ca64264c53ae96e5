/*
 * Lists the three outcomes of the organisation consents flow, and getEntries returns them as a
 * Kotlin EnumEntries list in declaration order.
 */
package no.ixbevan.renvoria.android.account;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountOrgConsentsResult {
    CONSENTS_APPROVED,
    CONSENTS_NOT_APPROVED,
    USER_LOGGED_OUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
