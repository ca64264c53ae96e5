/*
 * Three kids levels, each mapped to a fixed tag string that starts with a hash. getTag returns
 * that tag, and getEntries lists all three in declaration order.
 */
package app.kids3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KidsLevel {
    LOW("#kids_level1"),
    MEDIUM("#kids_level2"),
    HIGH("#kids_level3");

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private final String tag;
    private static final EnumEntries $ENTRIES;

    private KidsLevel(final String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
