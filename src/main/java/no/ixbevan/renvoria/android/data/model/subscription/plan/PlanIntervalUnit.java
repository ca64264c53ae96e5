/*
 * Lists the three calendar units a plan interval can be counted in. @Keep stops shrinking from
 * renaming or stripping them, and getEntries() exposes them as an immutable list.
 */
package no.ixbevan.renvoria.android.data.model.subscription.plan;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum PlanIntervalUnit {
    DAYS,
    WEEKS,
    MONTHS;

    private static final EnumEntries<PlanIntervalUnit> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PlanIntervalUnit> getEntries() {
        return ENTRIES;
    }
}
