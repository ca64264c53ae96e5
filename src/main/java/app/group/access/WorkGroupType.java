/*
 * Work group kinds, each carrying a lower-case value string read through getValue; getEntries
 * returns the constants built once from values().
 */
package app.group.access;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WorkGroupType {
    TRAINING("training"),
    STANDARD("standard");

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private final String value;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    WorkGroupType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
