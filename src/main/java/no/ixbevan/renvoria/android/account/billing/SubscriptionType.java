/*
 * Lists four subscription kinds and builds their EnumEntries once, at class load, for Kotlin
 * callers.
 */
package no.ixbevan.renvoria.android.account.billing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionType {
    STANDARD, CONTENT, CHANNEL, ALL;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
