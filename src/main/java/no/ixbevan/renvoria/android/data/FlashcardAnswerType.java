/*
 * Two answers to a flashcard: study it later or got it. @Keep protects the names from shrinking.
 */
package no.ixbevan.renvoria.android.data;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum FlashcardAnswerType {
    STUDY_LATER,
    GOT_IT;

    private static final EnumEntries<FlashcardAnswerType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FlashcardAnswerType> getEntries() {
        return $ENTRIES;
    }
}
