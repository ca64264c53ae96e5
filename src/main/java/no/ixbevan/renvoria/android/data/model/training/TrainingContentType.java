/*
 * Enumerates the kinds of training content, with NONE as an explicit value for no kind, kept by
 * @Keep from being renamed or stripped.
 */
package no.ixbevan.renvoria.android.data.model.training;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum TrainingContentType {
    CHALLENGE,
    STORY,
    COURSE,
    LIVE_GAME,
    NONE;

    private static final EnumEntries<TrainingContentType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TrainingContentType> getEntries() {
        return ENTRIES;
    }
}
