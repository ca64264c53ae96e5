/*
 * Dagger component that turns one KitDependencies object into the analytics and core
 * sub-components. Callers obtain a Builder through builder(), pass a non-null value to
 * setDependencies, then call build(). The constructor feeds a provider of the EventSink queue into
 * KitStorageModule and wraps the result in DoubleCheck. As a result, one KitStorage is created
 * lazily and then shared by every getAnalyticsComponent and getCoreComponent call. The other
 * values are read from the dependencies again each time a core component is requested.
 */
package app.norsavel.component;

import android.content.Context;

import app.metrics.EventSink;
import com.snapchat.kit.sdk.core.metrics.model.KitPluginType;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import norsavel.analytics.AnalyticsComponent;
import norsavel.analytics.AnalyticsComponentFactory;
import norsavel.context.KitDependencies;
import norsavel.core.CoreComponent;
import norsavel.core.CoreComponentFactory;
import norsavel.plugin.PluginRegistry;
import norsavel.storage.KitPluginModule;
import norsavel.storage.KitStorage;
import norsavel.storage.KitStorageModule;

public final class DaggerKitComponent implements KitComponent {
    private KitDependencies dependencies;
    private Provider<KitStorage> storeProvider;
    /**
     * Supplies the operational-metrics EventSink queue that the storage module is built from.
     */
    private Provider<EventSink> configProvider;

    private static final class ConfigProvider implements Provider<EventSink> {
        private final KitDependencies dependencies;

        ConfigProvider(KitDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public EventSink get() {
            // Each get() asks the dependencies again. A null queue makes checkNotNull throw
            // NullPointerException with the given message.
            return Preconditions.checkNotNull(
                    this.dependencies.operationalMetricsQueue(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private DaggerKitComponent(Builder builder) {
        this.dependencies = builder.dependencies;
        // This provider must exist before storeProvider, because storeProvider is built from it.
        this.configProvider = new ConfigProvider(builder.dependencies);
        this.storeProvider = DoubleCheck.provider(KitStorageModule.create(this.configProvider));
    }

    @Override
    public AnalyticsComponent getAnalyticsComponent() {
        return AnalyticsComponentFactory.create(this.storeProvider.get());
    }

    @Override
    public CoreComponent getCoreComponent() {
        // Each argument read from the dependencies, except pluginFlag, is null-checked before the
        // factory call, so a missing context, client id, redirect URL, event queue, plugin
        // registry or plugin type fails here. The registry is first wrapped by
        // KitPluginModule.create, and storeProvider.get() supplies the shared storage.
        return CoreComponentFactory.create(
                Preconditions.checkNotNull(
                        this.dependencies.context(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        this.dependencies.clientId(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        this.dependencies.redirectUrl(),
                        "Cannot return null from a non-@Nullable component method"),
                this.storeProvider.get(),
                Preconditions.checkNotNull(
                        this.dependencies.analyticsEventQueue(),
                        "Cannot return null from a non-@Nullable component method"),
                KitPluginModule.create(
                        Preconditions.checkNotNull(
                                this.dependencies.pluginRegistry(),
                                "Cannot return null from a non-@Nullable component method")),
                Preconditions.checkNotNull(
                        this.dependencies.kitPluginType(),
                        "Cannot return null from a non-@Nullable component method"),
                this.dependencies.pluginFlag());
    }

    public static final class Builder {
        private KitDependencies dependencies;

        private Builder() {
        }

        /**
         * @return {@link KitComponent}
         */
        public final KitComponent build() {
            // Stops build() from running without setDependencies, since every provider reads from
            // dependencies.
            if (this.dependencies == null)
                throw new IllegalStateException(KitDependencies.class.getCanonicalName() + " must be set");

            return new DaggerKitComponent(this);
        }

        /**
         * @param dependencies the {@link KitDependencies}
         * @return  {@link app.norsavel.component.DaggerKitComponent.Builder}
         */
        public final Builder setDependencies(KitDependencies dependencies) {
            // Rejects null immediately, so build() only ever sees a set value or none at all.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
