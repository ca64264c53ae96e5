package no.ixbevan.renvoria.android.data.model.playlists;

import androidx.annotation.Keep;

import app.collections2.EnumEntries;
import app.collections2.EnumEntriesKt;

@Keep
public enum HashtagOperator {
    AND,
    OR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
