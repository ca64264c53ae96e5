package ui.profile;

import app.collections2.a_2;
import app.collections2.b_2;

/**
 * Entries come from values() once, when the class loads; getEntries always returns that instance.
 */
public enum ProfileAction {
    PROFILE,
    ADD_PROFILE;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
