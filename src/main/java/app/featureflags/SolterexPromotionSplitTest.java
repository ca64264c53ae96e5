/*
 * Singleton boolean split test whose primary value comes from getSolterexPromotion() on the config
 * content; defaultText returns a fixed string.
 */
package app.featureflags;

import abtesting.ConfigValue;

/**
 * Split test for solterex promotion; off unless config turns it on.
 */
public final class SolterexPromotionSplitTest extends ConfigValue<Boolean> {

    /**
     * The private constructor makes this the only instance, so every caller reads through the same
     * object.
     */
    public static final SolterexPromotionSplitTest INSTANCE = new SolterexPromotionSplitTest();

    private SolterexPromotionSplitTest() { }

    @Override
    public String defaultText() {
        return "split_test_solterex_promotion";
    }

    @Override
    protected Boolean fallbackValue() {
        return false;
    }

    @Override
    protected Boolean primaryValue() {
        return getConfigContent().getSolterexPromotion();
    }
}
