package no.ixbevan.renvoria.android.account.billing;

import app.collections2.a_2;
import app.collections2.b_2;

public enum SubscriptionType {
    STANDARD, CONTENT, CHANNEL, ALL;

    /**
     * Built once from values(), so callers share one list instead of getting a new array on every
     * call.
     */
    private static final a_2 ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return ENTRIES;
    }
}
