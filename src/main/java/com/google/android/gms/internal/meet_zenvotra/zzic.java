/*
 * Runnable wrapper that reports any RuntimeException through zzia.zze instead of letting it
 * escape. This matters for fixed-rate tasks, because an exception thrown out of a periodic run
 * stops all later runs.
 */
package com.google.android.gms.internal.meet_zenvotra;

public final class zzic implements Runnable {
  public final Runnable zza;

  public zzic(Runnable task) {
    this.zza = task;
  }

  @Override
  public final void run() {
    Runnable task = this.zza;
    try {
      task.run();
    } catch (RuntimeException e) {
      zzia.zze(e);
    }
  }
}
