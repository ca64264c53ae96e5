/*
 * Names the three feed section kinds and exposes them once, as a Kotlin EnumEntries list.
 */
package app.feed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeedSection {
    STAY_SAFE, HEADER_CONTENT, KAHOOTS;

    private static final EnumEntries<FeedSection> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FeedSection> getEntries() {
        return entries;
    }
}
