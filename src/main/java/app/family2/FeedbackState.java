package app.family2;

import app.collections2.EnumEntries;

import app.collections2.EnumEntriesKt;

/**
 * Only two states are defined; code switching on them has nothing else to handle.
 */
public enum FeedbackState {
    CREATING,
    ERROR;

    /**
     * Built once from values(), so getEntries() keeps declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
