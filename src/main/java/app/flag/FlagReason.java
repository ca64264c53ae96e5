/*
 * Reasons a user can pick when flagging content, each with an Android string resource for its
 * dialog label and a distinct lowercase backend value.
 */
package app.flag;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum FlagReason {
    MISLEADING(R.string.dialog_flag_reason_item_misleading, "misleading"),
    OFFENSIVE(R.string.dialog_flag_reason_item_offensive, "offensive"),
    SPAM(R.string.dialog_flag_reason_item_spam, "spam"),
    COPYRIGHT(R.string.dialog_flag_reason_item_copyright, "copyright"),
    MISINFORMATION(R.string.dialog_flag_reason_item_misinformation, "misinformation");

    private static final EnumEntries $ENTRIES;
    private final int stringId;
    private final String backendValue;

    static {
        // values() returns the constants in declaration order, MISLEADING to MISINFORMATION, and
        // getEntries() keeps that order.
        FlagReason[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }

    FlagReason(int stringId, String backendValue) {
        this.stringId = stringId;
        this.backendValue = backendValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the string sent to the backend; for example, SPAM gives "spam".
     */
    public final String getBackendValue() {
        return this.backendValue;
    }

    public final int getStringId() {
        return this.stringId;
    }
}
