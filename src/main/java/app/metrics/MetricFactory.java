/*
 * Builds counter and timer metrics wrapped in OpMetric, each stamped with the current wall-clock
 * time split into whole seconds and a nanosecond remainder.
 */
package app.metrics;

import com.snapchat.kit.sdk.core.metrics.model.CounterMetric;
import com.snapchat.kit.sdk.core.metrics.model.OpMetric;
import com.snapchat.kit.sdk.core.metrics.model.TimerMetric;
import com.snapchat.kit.sdk.core.metrics.model.Timestamp;

import java.util.concurrent.TimeUnit;

public abstract class MetricFactory {
  private static final long MILLIS_PER_SECOND = TimeUnit.SECONDS.toMillis(1);
  private static final int NANOS_PER_MILLI = (int) TimeUnit.MILLISECONDS.toNanos(1);

  /**
   * Example: now = 1234567 ms gives seconds 1234 and nanos 567 * 1 000 000 = 567 000 000; the
   * remainder is at most 999, so the product fits in an int.
   */
  private static Timestamp currentTimestamp() {
    long now = System.currentTimeMillis();
    return new Timestamp.Builder()
        .seconds(now / MILLIS_PER_SECOND)
        .nanos((int) (now % MILLIS_PER_SECOND) * NANOS_PER_MILLI)
        .build();
  }

  public static OpMetric counterMetric(String name, long count) {
    final CounterMetric counterMetric =
        new CounterMetric.Builder()
            .name(name)
            .count(count)
            .timestamp(currentTimestamp())
            .build();
    return new OpMetric.Builder().counter_metric(counterMetric).build();
  }

  /**
   * latency is stored unchanged as latency_millis, so callers must pass milliseconds.
   */
  public static OpMetric timerMetric(String name, long latency) {
    final TimerMetric timerMetric =
        new TimerMetric.Builder()
            .name(name)
            .latency_millis(latency)
            .timestamp(currentTimestamp())
            .build();
    return new OpMetric.Builder().timer_metric(timerMetric).build();
  }
}
