/*
 * Key names for creator channel analytics properties, held as static constants on a class whose
 * only instance is INSTANCE. The username key is spelled "channel_creator_username", with no
 * underscore inside username.
 */
package no.ixbevan.renvoria.android.analytics.channel;

public final class CreatorChannelsAnalyticProperties {
    public static final int $stable = 0;
    public static final CreatorChannelsAnalyticProperties INSTANCE = new CreatorChannelsAnalyticProperties();

    private CreatorChannelsAnalyticProperties() {}

    public static final String CHANNEL_ID = "channel_id";
    public static final String CHANNEL_TITLE = "channel_title";
    public static final String CHANNEL_CREATOR_USER_NAME = "channel_creator_username";
}
