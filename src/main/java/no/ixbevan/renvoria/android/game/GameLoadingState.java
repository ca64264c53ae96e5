/*
 * Five named loading states, START through DONE plus MEDIA_FAILED; getEntries lists them in
 * declaration order.
 */
package no.ixbevan.renvoria.android.game;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GameLoadingState {
    START,
    WAITING_FOR_MEDIA,
    QUESTION_TITLE,
    DONE,
    MEDIA_FAILED;

    private static final EnumEntries<GameLoadingState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<GameLoadingState> getEntries() {
        return $ENTRIES;
    }
}
