/*
 * Enumerates the places a creator channel is reached or acted on from, each with the label that
 * getValue returns.
 */
package no.ixbevan.renvoria.android.analytics.channel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Entries carry their analytics label; DISCOVER sends "Search", matching RenvoriaPosition.DISCOVER.
 */
public enum CreatorChannelsAnalyticPositions {
    VERIFIED_PAGE("Verified Page"),
    DEEP_LINK("Deep Link"),
    /**
     * Sends the generic label "Banner", unlike CONTENT_UPSELL_BANNER, which carries its full name.
     */
    CHANNEL_UNSUBSCRIBE_BANNER("Banner"),
    MANAGE_CONTENT_SUBSCRIPTION("Manage Content Subscription"),
    DISCOVER("Search"),
    ALL_CHANNELS("All Channels"),
    CONTENT_UPSELL_BANNER("Content Upsell Banner");

    /**
     * Entry list built once from values(); getEntries hands out this same instance each time.
     */
    private static final EnumEntries<CreatorChannelsAnalyticPositions> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;
    CreatorChannelsAnalyticPositions(String value) {
        this.value = value;
    }

    public static EnumEntries<CreatorChannelsAnalyticPositions> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
