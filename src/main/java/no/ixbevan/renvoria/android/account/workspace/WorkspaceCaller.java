/*
 * Lists the screens that can request workspace data, each with a flag saying whether a cached
 * response is used: true for SPLASH_SCREEN and HOME_SCREEN, false for PROFILE_CHOOSER and PROFILE.
 */
package no.ixbevan.renvoria.android.account.workspace;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WorkspaceCaller {
    PROFILE_CHOOSER(false),
    PROFILE(false),
    SPLASH_SCREEN(true),
    HOME_SCREEN(true);
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Fixed per constant at declaration, so changing a screen's caching behaviour means editing
     * its constant.
     */
    private final boolean usedCachedResponse;

    WorkspaceCaller(boolean usedCachedResponse) {
        this.usedCachedResponse = usedCachedResponse;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final boolean getUsedCachedResponse() {
        return this.usedCachedResponse;
    }
}
