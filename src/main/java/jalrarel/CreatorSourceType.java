/*
 * Lists the five sources that CreatorSourceNames turns into keys. entries holds them once, in
 * declaration order.
 */
package jalrarel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CreatorSourceType {
    SCAN,
    TOPIC,
    PDF,
    URL,
    VIDEO;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
