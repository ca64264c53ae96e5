/*
 * States of a follow control, from unset through checking to following, not following, hidden or
 * error.
 */
package follow;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FollowState {
    NONE,
    CHECKING_FOLLOWING_STATE,
    NOT_FOLLOWING,
    FOLLOWING,
    HIDE_FOLLOW_BUTTON,
    ERROR;

    /**
     * Built once from values(), so getEntries returns the same list in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
