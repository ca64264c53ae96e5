/*
 * Lists reasons why read-aloud is unavailable, each carrying the string resource id of its
 * message. ReadAloudStatus.isOutdated tests for RENVORIA_IS_OUTDATED by identity.
 */
package app.readaloud2;

public enum ReadAloudUnavailableReason {
    LANGUAGE_NOT_SUPPORTED(com.renvoria.kids.R.string.read_aloud_menu_toggle_language_not_supported),
    RENVORIA_IS_OUTDATED(com.renvoria.kids.R.string.read_aloud_menu_toggle_renvoria_outdated),
    TALK_BACK_ENABLED(com.renvoria.kids.R.string.read_aloud_menu_toggle_talk_back),
    SHOW_COURSE_INTRO(com.renvoria.kids.R.string.read_aloud_menu_disabled_talk_back);

    private final int stringReason;

    ReadAloudUnavailableReason(int stringReason) {
        this.stringReason = stringReason;
    }

    public final int getStringReason() {
        return this.stringReason;
    }

    /**
     * Returns all enum entries, in the order they're declared.
     */
    
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values() during class initialisation, and getEntries returns this same list
     * every time.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
