/*
 * Records the most recently started activity and, when that same activity stops, queues each
 * registered batcher's flush task on the injected executor. EventBatcher.start adds batchers
 * through registerBatcher, and the Application delivers the callbacks after
 * LifecycleObserverProvider registers this observer. Android starts the next activity before
 * stopping the previous one, so moving between activities replaces currentActivity first and does
 * not trigger a flush.
 */
package app.metrics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import javax.inject.Inject;

final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
  /**
   * Plain ArrayList with no locking or duplicate check, so a batcher registered twice is flushed
   * twice per stop.
   */
  private final List<EventBatcher> batchers;
  private final ScheduledExecutorService executor;

  /**
   * Held weakly so this observer does not keep a finished activity reachable; null until the first
   * start and after that activity is destroyed.
   */
  private WeakReference<Activity> currentActivity;

  @Inject
  ActivityLifecycleObserver(ScheduledExecutorService executor) {
    this.executor = executor;
    this.batchers = new ArrayList<>();
  }

  final void registerBatcher(EventBatcher batcher) {
    batchers.add(batcher);
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public final void onActivityDestroyed(Activity activity) {
    // Compared by identity so that destroying an older activity leaves the newer reference in
    // place.
    if (currentActivity != null && activity == currentActivity.get()) {
      currentActivity = null;
    }
  }

  @Override
  public final void onActivityPaused(Activity activity) {}

  @Override
  public final void onActivityResumed(Activity activity) {}

  @Override
  public final void onActivitySaveInstanceState(
      Activity activity, Bundle outState) {}

  @Override
  public final void onActivityStarted(final Activity activity) {
    currentActivity = new WeakReference<>(activity);
  }

  @Override
  public final void onActivityStopped(final Activity activity) {
    // Only a stop of the activity recorded by the latest onActivityStarted flushes; a stop of any
    // other activity is ignored.
    if (currentActivity != null && activity == currentActivity.get()) {
      for (EventBatcher batcher : batchers) {
        // Flush runs later on the executor thread, not on the callback thread.
        executor.execute(batcher.getFlushRunnable());
      }
    }
  }
}
