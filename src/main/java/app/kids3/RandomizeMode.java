/*
 * Two randomize settings, each mapped to a fixed hash-prefixed tag. getTag returns that tag, and
 * getEntries returns both in declaration order.
 */
package app.kids3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RandomizeMode {
    RANDOMIZE("#randomize"),
    NO_RANDOMIZE("#no_randomize");

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private final String tag;
    private static final EnumEntries $ENTRIES;

    private RandomizeMode(final String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
