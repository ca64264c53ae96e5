/*
 * Enumerates five choices, each carrying a fixed label string returned by getAnalytics; getEntries
 * exposes them in declaration order.
 */
package no.ixbevan.renvoria.android.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DraftChoice {
    APP("App Version"),
    OTHER("Other Version"),
    CREATE_NEW("Create New"),
    DISCARD_DRAFT("Discard Draft"),
    CANCEL("Cancel");


    private final String analytics;

    private static final EnumEntries<DraftChoice> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private DraftChoice(String analytics) {
        this.analytics = analytics;
    }


    public static EnumEntries<DraftChoice> getEntries() {
        return $ENTRIES;
    }


    public final String getAnalytics() {
        return this.analytics;
    }
}
