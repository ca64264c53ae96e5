/*
 * Singleton split test whose value is a MobileUsersDataWrapper read from the config content; the
 * fallback is a new wrapper built with its no-argument constructor on each call.
 */
package app.featureflags;

import abtesting.ConfigValue;
import no.ixbevan.renvoria.android.abtesting.wrapper.MobileUsersDataWrapper;

public final class PlayerLimitSplitTest extends ConfigValue<MobileUsersDataWrapper> {

    public static final PlayerLimitSplitTest INSTANCE = new PlayerLimitSplitTest();

    private PlayerLimitSplitTest() { }

    @Override
    public String defaultText() {
        return "split_tool_player_limit";
    }

    /**
     * Reports only the basic player limit inside the business section of resolve()'s result,
     * turned into text by String.valueOf, not the whole wrapper.
     */
    @Override
    public String asString() {
        return String.valueOf(resolve().getBusiness().getBasicPlayerLimit());
    }

    @Override
    protected MobileUsersDataWrapper fallbackValue() {
        return new MobileUsersDataWrapper();
    }

    @Override
    protected MobileUsersDataWrapper primaryValue() {
        return getConfigContent().getMobileUsersData();
    }
}
