/*
 * Dagger factory that creates the lifecycle observer on the injected executor and registers it
 * with the Application. That registration makes it receive callbacks for every activity, which is
 * what lets batchers flush when the current activity stops.
 */
package app.metrics;

import android.app.Application;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.concurrent.ScheduledExecutorService;

public final class LifecycleObserverProvider implements Factory<ActivityLifecycleObserver> {
  private final Provider<Context> contextProvider;
  private final Provider<ScheduledExecutorService> executorProvider;

  private LifecycleObserverProvider(
      Provider<Context> contextProvider,
      Provider<ScheduledExecutorService> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  public static Factory<ActivityLifecycleObserver> create(
      Provider<Context> contextProvider,
      Provider<ScheduledExecutorService> executorProvider) {
    return new LifecycleObserverProvider(contextProvider, executorProvider);
  }

  @Override
  public final ActivityLifecycleObserver get() {
    Context ctx = contextProvider.get();
    ScheduledExecutorService executor = executorProvider.get();
    ActivityLifecycleObserver observer = new ActivityLifecycleObserver(executor);
    // The cast requires the application context to be an Application; any other type throws
    // ClassCastException here.
    Application app = (Application) ctx.getApplicationContext();
    // Registration happens on every get(), so each call adds another observer with its own empty
    // batcher list.
    app.registerActivityLifecycleCallbacks(observer);
    return Preconditions.checkNotNull(
        observer, "Cannot return null from a non-@Nullable @Provides method");
  }
}
