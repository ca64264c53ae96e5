/*
 * Two modes of posting to a group, each tied to the string resource for its title. getEntries
 * returns a read-only list of both, built once at class load.
 */
package app.groups.details;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GroupPostMode {
    RENVORIA(R.string.group_add_to_post_title),
    ASSIGNMENT(R.string.group_assign_title);

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private final int titleStringResId;
    private static final EnumEntries $ENTRIES;

    private GroupPostMode(final int titleStringResId) {
        this.titleStringResId = titleStringResId;
    }

    public final int getTitleStringResId() {
        return this.titleStringResId;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
