/*
 * Stateless singleton factory whose get() creates a new single-thread scheduled executor on each
 * call. With one thread, tasks queued on one executor run one at a time in submission order.
 */
package app.metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerProvider implements Factory<ScheduledExecutorService> {
  private static final SchedulerProvider INSTANCE = new SchedulerProvider();

  public static Factory<ScheduledExecutorService> getInstance() {
    return INSTANCE;
  }

  @Override
  public final ScheduledExecutorService get() {
    return Preconditions.checkNotNull(
        Executors.newSingleThreadScheduledExecutor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
