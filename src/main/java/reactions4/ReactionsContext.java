/*
 * Enumerates four constants and exposes them as a Kotlin EnumEntries list, built once in a static
 * initializer from values().
 */
package reactions4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReactionsContext {
    CHALLENGE,
    LIVE_GAME,
    TEST_YOURSELF,
    CHALLENGE_SOLTEREX_PODIUM;
    
    private static final EnumEntries ENTRIES;

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
