/*
 * Dagger factory that builds a new SequencedEventPusher on each get() from the SequenceIdGenerator
 * and EventBatcher providers.
 */
package metrics;

import app.metrics.EventBatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SequencedEventPusherProvider implements Factory {
    private final Provider sequenceIdGeneratorProvider;
    private final Provider nextProvider;

    private SequencedEventPusherProvider(Provider sequenceIdGeneratorProvider, Provider nextProvider) {
        this.sequenceIdGeneratorProvider = sequenceIdGeneratorProvider;
        this.nextProvider = nextProvider;
    }

    public static Factory create(Provider sequenceIdGenerator, Provider next) {
        return new SequencedEventPusherProvider(sequenceIdGenerator, next);
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call. Pushers share one counter only if the
        // generator provider returns the same instance each time.
        return new SequencedEventPusher((SequenceIdGenerator) sequenceIdGeneratorProvider.get(), (EventBatcher) nextProvider.get());
    }
}
