/*
 * Runnable that pulls a zzju result from the supplier and applies its zzpx to the owner's zza.
 */
package com.google.android.gms.internal.meet_zenvotra;

import java.util.function.Supplier;

public final class zzht implements Runnable {
  public final zzhu zza;
  public final Supplier zzb;

  public zzht(
      zzhu owner, Supplier future) {
    this.zza = owner;
    this.zzb = future;
  }

  @Override
  public final void run() {
    zzju updateResult = (zzju) zzb.get();
    // Only status code 2 is applied; any other code drops the result silently.
    if (updateResult.zzb() == 2) {
      zzhu stateHolder = zza;
      zzpx update = updateResult.zza();
      stateHolder.zza.zzg(update);
    }
  }
}
