/*
 * Dagger factory that builds a PluginRegistry from three providers: client id, plugin type and the
 * React Native flag. Each get() call reads all three providers and returns a new registry, while
 * the static helper builds one directly from plain values.
 */
package metrics;

import com.snapchat.kit.sdk.core.metrics.model.KitPluginType;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class KitEventFactoryProvider implements Factory {
    private final Provider pluginTypeProvider;
    private final Provider clientIdProvider;
    private final Provider fromReactNativeProvider;

    /**
     * Parameter order is client id, plugin type, flag, matching create and the PluginRegistry
     * constructor.
     */
    private KitEventFactoryProvider(Provider clientIdProvider, Provider pluginTypeProvider, Provider fromReactNativeProvider) {
        this.clientIdProvider = clientIdProvider;
        this.pluginTypeProvider = pluginTypeProvider;
        this.fromReactNativeProvider = fromReactNativeProvider;
    }

    public static Factory create(Provider clientId, Provider pluginType, Provider isReactNative) {
        return new KitEventFactoryProvider(clientId, pluginType, isReactNative);
    }

    public static PluginRegistry createKitEventFactory(String clientId, KitPluginType pluginType, boolean isReactNative) {
        return new PluginRegistry(clientId, pluginType, isReactNative);
    }

    @Override
    public final Object get() {
        // The Boolean from the third provider is unboxed into a boolean constructor argument, so a
        // null there throws NullPointerException.
        return new PluginRegistry((String) clientIdProvider.get(), (KitPluginType) pluginTypeProvider.get(), (Boolean) fromReactNativeProvider.get());
    }
}
