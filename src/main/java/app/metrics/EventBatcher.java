package app.metrics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Serves as a batching layer between {@link EventSink} clients and the {@link EventStore} by
 * grouping incoming events and then calling the EventStore to upload said group. Pending and
 * in-flight events are persisted on every push and after each finished or failed upload; pending
 * events are flushed when the current activity stops.
 *
 * <p>This class manages in-flight events i.e. those being uploaded at a given moment, as well as
 * retries up to 1 time for all failed events.
 */
public final class EventBatcher implements EventSink {
  private final EventStore store;
  private final ScheduledExecutorService executor;

  private final int batchSize;

  /**
   * Both sets keep insertion order. They are touched only from tasks on the executor, which gives
   * no locking for them.
   */
  private final LinkedHashSet<RetryableEvent> pendingEvents = new LinkedHashSet<>();
  private final LinkedHashSet<RetryableEvent> inFlightEvents = new LinkedHashSet<>();
  /**
   * Holds the pending delayed flush, or null when none is scheduled, so that at most one is
   * queued.
   */
  private final AtomicReference<Future<?>> scheduledFlush = new AtomicReference<>();

  private final ActivityLifecycleObserver lifecycleObserver;

  EventBatcher(
      EventStore store,
      ScheduledExecutorService executor,
      ActivityLifecycleObserver lifecycleObserver,
      int batchSize) {
    this.store = store;
    this.executor = executor;
    this.batchSize = batchSize;
    this.lifecycleObserver = lifecycleObserver;
  }

  private static List<Object> unwrapPayloads(Collection<RetryableEvent> events) {
    final ArrayList<Object> payloads = new ArrayList<>(events.size());
    for (RetryableEvent event : events) {
      payloads.add(event.getPayload());
    }

    return payloads;
  }

  /**
   * Restores persisted events on the executor. When any are found, it schedules a flush 1 s later.
   */
  public final void start() {
    executor.execute(
        new Runnable() {
          @Override
          public final void run() {
            List<RetryableEvent> persisted = store.loadPersisted();
            if (persisted == null || persisted.isEmpty()) {
              return;
            }

            pendingEvents.addAll(persisted);
            // flush the restored events after a short delay
            scheduledFlush.set(executor.schedule(flushRunnable, 1000, TimeUnit.MILLISECONDS));
          }
        });
    lifecycleObserver.registerBatcher(this);
  }

  /**
   * Moves every pending event into the in-flight set and uploads them as one batch. A scheduled
   * flush is cancelled first, so only one flush runs for the same events.
   */
  final void flush() {
    final Future<?> flushFuture = scheduledFlush.getAndSet(null);
    if (flushFuture != null) {
      flushFuture.cancel(false);
    }
    if (pendingEvents.isEmpty()) {
      return;
    }

    final List<RetryableEvent> events = new ArrayList<>(pendingEvents);
    pendingEvents.clear();
    inFlightEvents.addAll(events);

    store.upload(
        unwrapPayloads(events),
        new EventStore.UploadCallback() {
          @Override
          public final void onFailure(Error error) {
            executor.execute(
                new Runnable() {
                  @Override
                  public final void run() {
                    // On failure, an event is requeued only while its retry count is still 0 and
                    // is then marked as retried. A second failure drops it.
                    inFlightEvents.removeAll(events);

                    for (RetryableEvent event : events) {
                      if (event.getRetryCount() <= 0) {
                        event.incrementRetryCount();
                        pendingEvents.add(event);
                      }
                    }

                    // Saves both pending and in-flight events, so a restart can still reload
                    // batches whose upload has not finished.
                    final List<RetryableEvent> allEvents = new ArrayList<>(pendingEvents);
                    allEvents.addAll(inFlightEvents);
                    store.persist(allEvents);
                  }
                });
          }

          @Override
          public final void onSuccess() {
            executor.execute(
                new Runnable() {
                  @Override
                  public final void run() {
                    inFlightEvents.removeAll(events);

                    final List<RetryableEvent> allEvents = new ArrayList<>(pendingEvents);
                    allEvents.addAll(inFlightEvents);
                    store.persist(allEvents);
                  }
                });
          }

          @Override
          public final void onRetry() {
            executor.execute(
                new Runnable() {
                  @Override
                  public final void run() {
                    // A retry requeues the batch with its retry counts left unchanged.
                    inFlightEvents.removeAll(events);
                    pendingEvents.addAll(events);
                  }
                });
          }
        });
  }

  /**
   * Passed to the scheduler and to the lifecycle observer, so both trigger the same flush.
   */
  private final Runnable flushRunnable =
      new Runnable() {
        @Override
        public final void run() {
          EventBatcher.this.flush();
        }
      };

  final Runnable getFlushRunnable() {
    return this.flushRunnable;
  }

  /** Add events to our pending event queue. A flush will occur if batch size is reached. */
  @Override
  public final void push(Object payload) {
    executor.execute(
        new Runnable() {
          @Override
          public final void run() {
            pendingEvents.add(new RetryableEvent(payload));

            // always persist events during push.
            final List<RetryableEvent> allEvents = new ArrayList<>(pendingEvents);
            allEvents.addAll(inFlightEvents);
            store.persist(allEvents);

            // Reaching batchSize flushes right away. Otherwise the first push schedules a flush
            // after 30 s, and later pushes reuse that schedule.
            if (pendingEvents.size() >= batchSize) {
              flush();
            } else if (scheduledFlush.get() == null) {
              scheduledFlush.set(
                  executor.schedule(flushRunnable, 30000, TimeUnit.MILLISECONDS));
            }
          }
        });
  }
}
