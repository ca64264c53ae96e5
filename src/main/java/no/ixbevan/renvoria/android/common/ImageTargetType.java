/*
 * Lists the three places an image can be attached, COVER, QUESTION and ANSWER, each paired with
 * the analytics event types for adding and removing it.
 */
package no.ixbevan.renvoria.android.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import no.ixbevan.renvoria.android.analytics.Analytics;

public enum ImageTargetType {
    COVER(
        Analytics.EventType.ADD_COVER_IMAGE,
        Analytics.EventType.REMOVE_COVER_IMAGE
    ),
    QUESTION(
        Analytics.EventType.ADD_QUESTION_MEDIA,
        Analytics.EventType.REMOVE_QUESTION_MEDIA
    ),
    ANSWER(
        Analytics.EventType.ADD_ANSWER_IMAGE,
            Analytics.EventType.REMOVE_ANSWER_IMAGE
    );

    /**
     * Built once from values() in declaration order and returned by getEntries, matching the
     * Kotlin entries list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final Analytics.EventType addEvent;
    private final Analytics.EventType removeEvent;

    ImageTargetType(Analytics.EventType addEvent, Analytics.EventType removeEvent) {
        this.addEvent = addEvent;
        this.removeEvent = removeEvent;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final Analytics.EventType getAddEvent() {
        return addEvent;
    }

    public final Analytics.EventType getRemoveEvent() {
        return removeEvent;
    }
}
