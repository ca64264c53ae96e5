/*
 * Kind of profile in use, either UNSPECIFIED or KIDS; getEntries returns the entries list built
 * once at class load.
 */
package no.ixbevan.renvoria.android.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfileType {
    UNSPECIFIED,
    KIDS;

    private static final EnumEntries<ProfileType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ProfileType> getEntries() {
        return $ENTRIES;
    }
}
