/*
 * Four course states; getEntries returns them as a list in declaration order, built once when the
 * enum initializes.
 */
package playstate;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CourseStatus {
    LOCKED,
    PLAYABLE,
    COMPLETED,
    NONE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
