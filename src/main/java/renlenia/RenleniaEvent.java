/*
 * Six events whose keys are fixed at construction and read through getEventKey. ENTRIES caches the
 * values once for getEntries.
 */
package renlenia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Renlenia events, each paired with the string key used to match it.
 */
public enum RenleniaEvent {
    SHOW_EXIT("showExitRenleniaButton"),
    HIDE_EXIT("hideExitRenleniaButton"),
    /**
     * The key differs from the constant name, so matching must use showUpsellFlow rather than
     * SHOW_UPGRADE.
     */
    SHOW_UPGRADE("showUpsellFlow"),
    COMPLETE_SESSION("renleniaCompleteSession"),
    COMPLETE_DAILY_SESSION("renleniaDailySessionCompleted"),
    COMPLETE_WORLD("renleniaCompleteWorld");

    private static final EnumEntries<RenleniaEvent> ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once per constant in the constructor and never reassigned.
     */
    private final String eventKey;

    public static EnumEntries<RenleniaEvent> getEntries() {
        return ENTRIES;
    }

    RenleniaEvent(String eventKey) {
        this.eventKey = eventKey;
    }

    public final String getEventKey() {
        return this.eventKey;
    }
}
