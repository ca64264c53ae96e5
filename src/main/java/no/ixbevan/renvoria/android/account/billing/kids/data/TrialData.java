/*
 * Two-value flag telling whether a trial is present, with getEntries returning the constants in
 * declaration order.
 */
package no.ixbevan.renvoria.android.account.billing.kids.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrialData {
    NO_TRIAL,
    TRIAL_PRESENT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
