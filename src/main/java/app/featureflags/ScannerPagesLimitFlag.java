/*
 * Singleton integer config value for the scanner pages limit, read from the config content; the
 * fallback is zero.
 */
package app.featureflags;

import abtesting.ConfigValue;

public final class ScannerPagesLimitFlag extends ConfigValue<Integer> {

    public static final ScannerPagesLimitFlag INSTANCE = new ScannerPagesLimitFlag();

    private ScannerPagesLimitFlag() { }

    @Override
    protected Integer fallbackValue() {
        return 0;
    }

    @Override
    protected Integer primaryValue() {
        return getConfigContent().getScannerPagesLimit();
    }
}
