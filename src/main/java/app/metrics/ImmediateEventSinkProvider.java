/*
 * Dagger factory that builds an EventSink over ConfigEventStore, which the constructor call shows
 * is an EventStore. It uses a batch size of 1 and starts the batcher before returning it, so each
 * pushed payload is persisted and then uploaded in its own batch.
 */
package app.metrics;

import config.ConfigEventStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.concurrent.ScheduledExecutorService;

public final class ImmediateEventSinkProvider implements Factory<EventSink> {
  private final Provider<ConfigEventStore> apiProvider;
  private final Provider<ScheduledExecutorService> executorProvider;
  private final Provider<ActivityLifecycleObserver> lifecycleProvider;

  private ImmediateEventSinkProvider(
      Provider<ConfigEventStore> apiProvider,
      Provider<ScheduledExecutorService> executorProvider,
      Provider<ActivityLifecycleObserver> lifecycleProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  public static Factory<EventSink> create(
      Provider<ConfigEventStore> apiProvider,
      Provider<ScheduledExecutorService> executorProvider,
      Provider<ActivityLifecycleObserver> lifecycleProvider) {
    return new ImmediateEventSinkProvider(apiProvider, executorProvider, lifecycleProvider);
  }

  @Override
  public final EventSink get() {
    ConfigEventStore configApi = apiProvider.get();
    ScheduledExecutorService executor = executorProvider.get();
    ActivityLifecycleObserver lifecycle = lifecycleProvider.get();
    // With batch size 1, push(p) leaves pendingEvents at {p}, and the check 1 >= 1 calls flush at
    // once, so the 30 000 ms timer is never armed by a push.
    EventBatcher eventSink = new EventBatcher(configApi, executor, lifecycle, 1);
    eventSink.start();
    return Preconditions.checkNotNull(
        eventSink, "Cannot return null from a non-@Nullable @Provides method");
  }
}
