/*
 * Three-value enum; getEntries returns a Kotlin entries list built once from values().
 */
package app.press.tags;

public enum PressTag {
    PRESS_TAG,
    PRESS_LANGUAGE,
    PRESS_GRADE;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
