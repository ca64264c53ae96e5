/*
 * Lists seven join states for a group, from JOINED and JOIN_PENDING through LEFT and NON_MEMBER,
 * and exposes them as Kotlin enum entries in declaration order.
 */
package no.ixbevan.renvoria.android.data.model.groups;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum GroupJoinStatus {
    JOINED,
    JOIN_PENDING,
    REGISTERED,
    EXPIRED,
    REJECTED,
    LEFT,
    NON_MEMBER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
