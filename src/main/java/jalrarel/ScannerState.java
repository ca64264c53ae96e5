/*
 * Lists three scanner states. entries builds their list once instead of copying values() on every
 * call.
 */
package jalrarel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScannerState {
    ENABLED,
    LIMIT_REACHED,
    INVISIBLE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
