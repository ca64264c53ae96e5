/*
 * Two analytics key constants for game character choices, one for a selected avatar and one for a
 * selected item, on a single-instance class.
 */
package no.ixbevan.renvoria.android.analytics.character;

public final class GameCharacterAnalyticsProperties {
    public static final int $stable = 0;
    public static final GameCharacterAnalyticsProperties INSTANCE = new GameCharacterAnalyticsProperties();

    private GameCharacterAnalyticsProperties() { }

    public static final String CHARACTER_AVATAR_SELECTED = "avatar_selected";
    public static final String CHARACTER_ITEM_SELECTED = "item_selected";
}
