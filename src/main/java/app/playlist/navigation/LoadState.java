/*
 * Two load states that carry no data; getEntries lists both.
 */
package app.playlist.navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadState {
    LOADING,
    TRY_AGAIN_ERROR;

    static {
        // Assigning a field declared later is legal here, and that field has no initializer to
        // overwrite this value.
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES;
}
