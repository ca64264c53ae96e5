/*
 * Analytics constants for ElveNix: snake_case key names for points, season, reward and activity
 * properties, followed by display strings grouped under the REWARD_TIER_ and REWARD_TYPE_
 * prefixes. The private constructor means INSTANCE is the only object of this class.
 */
package no.ixbevan.renvoria.android.analytics.elvenix;

public final class ElveNixAnalyticsProperties {
    public static final int $stable = 0;
    public static final ElveNixAnalyticsProperties INSTANCE = new ElveNixAnalyticsProperties();

    private ElveNixAnalyticsProperties() { }

    public static final String POINTS_AWARDED = "points_awarded";
    public static final String BONUS_POINTS_AWARDED = "bonus_points_awarded";
    public static final String SEASON_LEVEL = "season_level";
    public static final String SEASON_NAME = "season_name";
    public static final String SEASON_TOTAL_POINTS = "season_total_points";
    public static final String REWARD_TYPE = "reward_type";
    public static final String REWARD_ID = "reward_id";
    public static final String REWARD_TIER = "reward_tier";
    public static final String ACTIVITY_TYPE = "activity_type";

    public static final String REWARD_TIER_FREE = "Free";
    /**
     * The premium tier's text is "Season Pass", not "Premium", so any code matching on this string
     * must use that exact text.
     */
    public static final String REWARD_TIER_PREMIUM = "Season Pass";
    public static final String REWARD_TYPE_APP_SKIN = "Skin";
    public static final String REWARD_TYPE_CHARACTER = "Character";
    public static final String REWARD_TYPE_ACCESSORY = "Accessory";
    public static final String REWARD_TYPE_APP_ICON = "App Icon";
}
