/*
 * Load states for loading and a retryable error, listed by getEntries as EnumEntries built from
 * values().
 */
package app.kids.playlists;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadingState {
    LOADING,
    TRY_AGAIN_ERROR;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
