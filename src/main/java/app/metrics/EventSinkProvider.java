/*
 * Dagger factory for the EventSink binding: it builds an EventBatcher over the injected
 * DefaultEventStore, starts it and returns it typed only as EventSink. start queues loading of
 * persisted events on the executor and registers the batcher with the lifecycle observer, so the
 * batcher is live as soon as get() returns.
 */
package app.metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import events.DefaultEventStore;
import javax.inject.Provider;

import java.util.concurrent.ScheduledExecutorService;

public final class EventSinkProvider implements Factory<EventSink> {
  private final Provider<DefaultEventStore> eventStoreProvider;
  private final Provider<ScheduledExecutorService> executorProvider;
  private final Provider<ActivityLifecycleObserver> lifecycleProvider;

  private EventSinkProvider(
      Provider<DefaultEventStore> eventStoreProvider,
      Provider<ScheduledExecutorService> executorProvider,
      Provider<ActivityLifecycleObserver> lifecycleProvider) {
    this.eventStoreProvider = eventStoreProvider;
    this.executorProvider = executorProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  public static Factory<EventSink> create(
      Provider<DefaultEventStore> eventStoreProvider,
      Provider<ScheduledExecutorService> executorProvider,
      Provider<ActivityLifecycleObserver> lifecycleProvider) {
    return new EventSinkProvider(eventStoreProvider, executorProvider, lifecycleProvider);
  }

  @Override
  public final EventSink get() {
    DefaultEventStore eventStore = eventStoreProvider.get();
    ScheduledExecutorService executor = executorProvider.get();
    ActivityLifecycleObserver lifecycle = lifecycleProvider.get();
    // Batch size 10: the tenth pending push triggers an immediate flush; smaller groups wait for
    // the 30 000 ms scheduled flush or an activity stop.
    EventBatcher metricsStore = new EventBatcher(eventStore, executor, lifecycle, 10);
    // Must run before returning, otherwise persisted events are never restored and activity stops
    // never flush this batcher.
    metricsStore.start();
    return Preconditions.checkNotNull(
        metricsStore, "Cannot return null from a non-@Nullable @Provides method");
  }
}
