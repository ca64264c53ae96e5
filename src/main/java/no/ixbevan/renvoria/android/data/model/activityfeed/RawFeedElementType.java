/*
 * Kinds of feed element, shared by RawFeedModel and ActivityFeedEnrichedModel to tell entries
 * apart.
 */
package no.ixbevan.renvoria.android.data.model.activityfeed;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum RawFeedElementType {
    CHALLENGE_CREATED,
    CHALLENGE_ENDED,
    RENVORIA_CREATED,
    RENVORIA_DRAFT_CREATED,
    GAME_PODIUM_SHARED,
    LIVE_GAME_FINISHED,
    COURSE_CREATED,
    COURSE_INSTANCE_CREATED,
    COURSE_ENDED,
    COURSE_PODIUM_SHARED,
    GROUP_RENVORIA_ADDED,
    GROUP_POST_ADDED;

    /**
     * Built once from values(), so getEntries lists the constants in declaration order. Reordering
     * or inserting constants changes that order and every ordinal.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
