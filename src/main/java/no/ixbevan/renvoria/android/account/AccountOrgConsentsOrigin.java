package no.ixbevan.renvoria.android.account;

import app.collections2.a_2;
import app.collections2.b_2;

/**
 * Each origin carries the string reported to analytics, so renaming a constant leaves reported
 * values unchanged.
 */
public enum AccountOrgConsentsOrigin {
    LOGIN("Login"),
    STARTUP("Startup"),
    ORG_PROTECTED_CONTENT("Organisation Login");

    private static final a_2 $ENTRIES = b_2.a(values());
    private final String analyticsValue;

    AccountOrgConsentsOrigin(String analyticsValue) {
        this.analyticsValue = analyticsValue;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getAnalyticsValue() {
        return analyticsValue;
    }
}
