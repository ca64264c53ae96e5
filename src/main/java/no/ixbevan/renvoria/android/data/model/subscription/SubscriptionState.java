/*
 * Lists five subscription states: ACTIVE, INACTIVE, CANCELED, FUTURE and EXPIRED.
 * SubscriptionBundleItemModel stores one of them, but its isValid check does not read it.
 */
package no.ixbevan.renvoria.android.data.model.subscription;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum SubscriptionState {
    ACTIVE,
    INACTIVE,
    CANCELED,
    FUTURE,
    EXPIRED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
