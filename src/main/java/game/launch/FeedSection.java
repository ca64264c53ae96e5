/*
 * Fixed set of sources, each holding a label; toString returns that label rather than the constant
 * name, so string concatenation and logging show the label.
 */
package game.launch;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Where a renvoria was opened from; each constant carries a label string.
 */
public enum FeedSection {
    IN_PROGRESS("In progress"),
    IN_PROGRESS_EXPIRED("In progress expired"),
    FEATURED("Featured"),
    TOP_PICKS("Top picks"),
    CAMPAIGN_LIST("horizontal-collection"),
    CAMPAIGN_FULLSCREEN("fullscreen-collection"),
    HOMESCREEN("Homescreen"),
    REPORTS("Reports"),
    MY_KAHOOTS("My kahoots"),
    MY_FAVORITES("My favorites"),
    DEEPLINK("Deep Link"),
    UNIVERSAL_LINK("Universal Link"),
    CHALLENGE("Challenge"),
    CHALLENGE_CREATED("Challenge Created"),
    SEARCH("Search"),
    FINISHED_LIVE_GAME("Live Game"),
    QUIT_LIVE_GAME("Quit Live Game"),
    ORG_KAHOOTS("Org kahoots"),
    SHARED_KAHOOTS("Shared with Me"),
    WORK_GROUP("Work Group"),
    RESUME_AFTER_GAMEPLAY("Resume"),
    REPORT("Report"),
    DASHBOARD("Dashboard"),
    CORPORATE_AREA("Corparea"),
    STUDY("Study"),
    USER("User"),
    PREVIEW_AFTER_CREATION("Preview Renvoria"),
    STUDY_GROUP("League"),
    COURSE("Course"),
    GROUP("Group"),
    CUSTOM_SEARCH_PAGE("Custom Search Page"),
    WAYS_TO_PLAY("Play Screen"),
    CHANNELS("Channels");

    /**
     * Built once from values(), so getEntries returns the same list in declaration order on every
     * call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String reason;

    FeedSection(String reason) {
        this.reason = reason;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getReason() {
        return reason;
    }

    /**
     * TOP_PICKS prints as Top picks while name() still gives TOP_PICKS; valueOf expects the
     * constant name, so valueOf("Top picks") throws IllegalArgumentException.
     */
    @Override
    public String toString() {
        return reason;
    }
}
