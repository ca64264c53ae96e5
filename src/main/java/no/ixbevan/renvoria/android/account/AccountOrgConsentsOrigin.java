/*
 * Lists the three places the organisation consents flow can start from, each carrying a fixed
 * label that getAnalyticsValue returns.
 */
package no.ixbevan.renvoria.android.account;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountOrgConsentsOrigin {
    LOGIN("Login"),
    STARTUP("Startup"),
    ORG_PROTECTED_CONTENT("Organisation Login");

    /**
     * Built once from values(), so getEntries returns the constants in declaration order: LOGIN,
     * STARTUP, ORG_PROTECTED_CONTENT.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String analyticsValue;

    AccountOrgConsentsOrigin(String analyticsValue) {
        this.analyticsValue = analyticsValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getAnalyticsValue() {
        return analyticsValue;
    }
}
