/*
 * Dagger factory that binds EventBatcher itself rather than EventSink, backed by the injected
 * MetricsEventStore with batch size 10. The batcher is started before return, so restored events
 * are queued and activity stops trigger its flush.
 */
package app.metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import storage.MetricsEventStore;

import java.util.concurrent.ScheduledExecutorService;

public final class MetricsEventBatcherProvider implements Factory<EventBatcher> {
  private final Provider<MetricsEventStore> storeProvider;
  private final Provider<ScheduledExecutorService> executorProvider;
  private final Provider<ActivityLifecycleObserver> lifecycleProvider;

  private MetricsEventBatcherProvider(
      Provider<MetricsEventStore> storeProvider,
      Provider<ScheduledExecutorService> executorProvider,
      Provider<ActivityLifecycleObserver> lifecycleProvider) {
    this.storeProvider = storeProvider;
    this.executorProvider = executorProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  public static Factory<EventBatcher> create(
      Provider<MetricsEventStore> storeProvider,
      Provider<ScheduledExecutorService> executorProvider,
      Provider<ActivityLifecycleObserver> lifecycleProvider) {
    return new MetricsEventBatcherProvider(storeProvider, executorProvider, lifecycleProvider);
  }

  @Override
  public final EventBatcher get() {
    MetricsEventStore store = storeProvider.get();
    ScheduledExecutorService executor = executorProvider.get();
    ActivityLifecycleObserver lifecycle = lifecycleProvider.get();
    // Example: nine pushes only arm the 30 000 ms flush, and the tenth reaches 10 >= 10 and
    // uploads all ten at once.
    EventBatcher metricsStore = new EventBatcher(store, executor, lifecycle, 10);
    // Skipping start would leave persisted metrics unloaded and the batcher unregistered with the
    // lifecycle observer.
    metricsStore.start();
    return Preconditions.checkNotNull(
        metricsStore, "Cannot return null from a non-@Nullable @Provides method");
  }
}
