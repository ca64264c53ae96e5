/*
 * Dagger factory that returns a new LoginStartEventFactory on each get(), passing it the
 * PluginRegistry taken from the wrapped provider.
 */
package metrics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginStartEventFactoryProvider implements Factory {
    private final Provider kitEventFactoryProvider;

    private LoginStartEventFactoryProvider(Provider kitEventFactoryProvider) {
        this.kitEventFactoryProvider = kitEventFactoryProvider;
    }

    public static Factory create(Provider kitEventFactory) {
        return new LoginStartEventFactoryProvider(kitEventFactory);
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the provider yields anything other than a
        // PluginRegistry.
        return new LoginStartEventFactory((PluginRegistry) kitEventFactoryProvider.get());
    }
}
