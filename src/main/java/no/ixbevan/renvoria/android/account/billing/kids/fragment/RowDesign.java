/*
 * Enum of three row design values, DEFAULT, CHILD_PROFILES and LEARNING_CHALLENGES, with
 * getEntries returning them in declaration order.
 */
package no.ixbevan.renvoria.android.account.billing.kids.fragment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RowDesign {
    DEFAULT,
    CHILD_PROFILES,
    LEARNING_CHALLENGES;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
