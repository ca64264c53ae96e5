/*
 * Billing periods, each holding the resource id used for its label. QUARTERLY points to a plurals
 * resource rather than a plain string, so resolving its label needs a quantity.
 */
package no.ixbevan.renvoria.android.account.billing;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionPeriod {
    WEEKLY(R.string.per_week),
    MONTHLY(R.string.per_month),
    QUARTERLY(R.plurals.period_number_of_months),
    YEARLY(R.string.per_year);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int periodId;

    SubscriptionPeriod(int periodId) {
        this.periodId = periodId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getPeriodId() {
        return periodId;
    }
}
