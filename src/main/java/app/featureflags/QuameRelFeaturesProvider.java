package app.featureflags;

import dagger.internal.Factory;

/**
 * Provider returning a new QuameRelFeaturesFlag per get(); the provider itself is a lazy
 * holder singleton.
 */
public final class QuameRelFeaturesProvider implements Factory<QuameRelFeaturesFlag> {

    private static abstract class Holder {
        private static final QuameRelFeaturesProvider INSTANCE = new QuameRelFeaturesProvider();

        static QuameRelFeaturesProvider getInstance() {
            return INSTANCE;
        }
    }

    public static QuameRelFeaturesProvider getInstance() {
        return Holder.getInstance();
    }

    @Override
    public QuameRelFeaturesFlag get() {
        return newFlag();
    }

    public static QuameRelFeaturesFlag newFlag() {
        return new QuameRelFeaturesFlag();
    }
}
