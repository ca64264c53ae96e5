/*
 * Three visibility scopes, each carrying a string value equal to its constant name and read
 * through getValue. getEntries returns the same list object on every call.
 */
package app.badges;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VisibilityScope {
    USER("USER"),
    ORGANISATION("ORGANISATION"),
    ALL("ALL");

    private static final EnumEntries<VisibilityScope> entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    VisibilityScope(String wireValue) { value = wireValue; }

    public static EnumEntries<VisibilityScope> getEntries() {
        return entries;
    }

    public final String getValue() { return value; }
}
