/*
 * Gives the role held in a group: ADMIN, MEMBER or NONE. With no SerializedName tags, Gson would
 * match the constant names exactly as written.
 */
package no.ixbevan.renvoria.android.data.model.groups;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum GroupMembership {
    ADMIN,
    MEMBER,
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
