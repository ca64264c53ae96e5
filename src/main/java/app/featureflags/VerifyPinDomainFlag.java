/*
 * Singleton string config value for the verify-PIN domain, read from the config content; the
 * fallback is null, so callers may receive no domain at all.
 */
package app.featureflags;

import abtesting.ConfigValue;

public final class VerifyPinDomainFlag extends ConfigValue<String> {

    public static final VerifyPinDomainFlag INSTANCE = new VerifyPinDomainFlag();

    private VerifyPinDomainFlag() { }

    @Override
    protected String fallbackValue() {
        return null;
    }

    @Override
    protected String primaryValue() {
        return getConfigContent().getVerifyPinDomain();
    }
}
