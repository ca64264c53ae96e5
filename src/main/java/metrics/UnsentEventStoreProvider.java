/*
 * Dagger factory that builds a new UnsentEventStore on each get() from four providers:
 * preferences, sequence id generator, MetricsApi client and events serializer.
 */
package metrics;

import android.content.SharedPreferences;

import app.metrics.MetricsApi;
import dagger.internal.Factory;
import com.snapchat.kit.sdk.core.metrics.EventsSerializer;
import javax.inject.Provider;

public final class UnsentEventStoreProvider implements Factory {
    private final Provider preferencesProvider;
    private final Provider sequenceIdGeneratorProvider;
    private final Provider clientProvider;
    private final Provider serializerProvider;

    /**
     * Providers are taken in the same order as the UnsentEventStore constructor's parameters, so
     * they pass straight through.
     */
    private UnsentEventStoreProvider(Provider preferencesProvider, Provider sequenceIdGeneratorProvider, Provider clientProvider, Provider serializerProvider) {
        this.preferencesProvider = preferencesProvider;
        this.sequenceIdGeneratorProvider = sequenceIdGeneratorProvider;
        this.clientProvider = clientProvider;
        this.serializerProvider = serializerProvider;
    }

    public static Factory create(Provider preferences, Provider sequenceIdGenerator, Provider client, Provider serializer) {
        return new UnsentEventStoreProvider(preferences, sequenceIdGenerator, client, serializer);
    }

    @Override
    public final Object get() {
        // Every provider is queried per call, and each cast throws ClassCastException if a
        // provider yields the wrong type.
        return new UnsentEventStore((SharedPreferences) preferencesProvider.get(), (SequenceIdGenerator) sequenceIdGeneratorProvider.get(), (MetricsApi) clientProvider.get(), (EventsSerializer) serializerProvider.get());
    }
}
