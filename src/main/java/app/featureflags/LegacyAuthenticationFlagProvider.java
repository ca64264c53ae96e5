/*
 * Dagger factory for LegacyAuthenticationFlag. The factory itself is a lazily created singleton
 * held in Holder, but get() and newFlag() build a new flag on every call, so no flag instance is
 * shared.
 */
package app.featureflags;

import dagger.internal.Factory;

public final class LegacyAuthenticationFlagProvider implements Factory<LegacyAuthenticationFlag> {

    private static abstract class Holder {
        private static final LegacyAuthenticationFlagProvider INSTANCE = new LegacyAuthenticationFlagProvider();

        static LegacyAuthenticationFlagProvider getInstance() {
            return INSTANCE;
        }
    }

    public static LegacyAuthenticationFlagProvider getInstance() {
        return Holder.getInstance();
    }

    @Override
    public LegacyAuthenticationFlag get() {
        return newFlag();
    }

    public static LegacyAuthenticationFlag newFlag() {
        return new LegacyAuthenticationFlag();
    }
}
