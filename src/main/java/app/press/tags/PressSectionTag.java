/*
 * Two-value enum whose Kotlin entries list is built once from values() at class load.
 */
package app.press.tags;

public enum PressSectionTag {
    PRESS_KAHOOTS_SECTION_TAG,
    PRESS_COURSES_SECTION_TAG;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
