/*
 * Enumerates the app editions, each carrying a key suffix that is empty for the main edition and
 * "_Kids" for the kids edition; getEntries returns them in declaration order.
 */
package no.ixbevan.renvoria.android.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppEdition {
    RENVORIA(""),
    RENVORIA_KIDS("_Kids");


    private final String keySuffix;

    private static final EnumEntries<AppEdition> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private AppEdition(String keySuffix) {
        this.keySuffix = keySuffix;
    }


    public static EnumEntries<AppEdition> getEntries() {
        return $ENTRIES;
    }


    public final String getKeySuffix() {
        return this.keySuffix;
    }
}
