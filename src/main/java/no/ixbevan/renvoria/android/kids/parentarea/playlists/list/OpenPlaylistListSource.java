/*
 * Lists where the playlist list can be opened from, each with its type string; getEntries returns
 * the cached entries.
 */
package no.ixbevan.renvoria.android.kids.parentarea.playlists.list;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Keep stops code shrinking from removing or renaming these constants.
 */
@Keep
public enum OpenPlaylistListSource {
    PARENTS_AREA("Quiz Games Settings"),
    QUIZ_GAMES_CARD("Kids-Homescreen");

    private static final EnumEntries<OpenPlaylistListSource> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String type;

    OpenPlaylistListSource(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public static EnumEntries<OpenPlaylistListSource> getEntries() {
        return $ENTRIES;
    }
}
