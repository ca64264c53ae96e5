/*
 * Optionally schedules a repeating notifier and keeps the handle so it can be cancelled later.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.ListenableScheduledFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class zzid {
  private final ScheduledFuture zza;

  private zzid(ListenableScheduledFuture future) {
    this.zza = future;
  }

  /**
   * Cancels without interrupting a run in progress; with a null future, as when ticking is
   * disabled, nothing happens.
   */
  final void zzb() {
    Future localFuture = this.zza;
    if (localFuture != null) {
      localFuture.cancel(false);
    }
  }

  /**
   * When tickInterval.zzd() is true nothing is scheduled. Otherwise the first delay equals the
   * period: with a 500 ms interval, runs fall at 500, 1000, 1500 ms and so on. toMillis truncates,
   * so 1.5 ms becomes 1 ms.
   */
  static zzid zza(
      zzgg tickInterval, Runnable notifier, ListeningScheduledExecutorService scheduler) {
    if (tickInterval.zzd()) {
      return new zzid(null);
    }
    ListenableScheduledFuture future =
        scheduler.scheduleAtFixedRate(
            new zzic(notifier),
            tickInterval.zza().toMillis(),
            tickInterval.zza().toMillis(),
            TimeUnit.MILLISECONDS);
    return new zzid(future);
  }
}
