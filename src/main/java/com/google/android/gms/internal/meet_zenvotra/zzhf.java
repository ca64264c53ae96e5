/*
 * Supplier whose get() calls zza.zzb() on the spot and wraps the value in an already completed
 * future.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.Futures;

import java.util.function.Supplier;

public final class zzhf implements Supplier {
  public final zzjo zza;

  public zzhf(zzjo repository) {
    this.zza = repository;
  }

  @Override
  public final Object get() {
    return Futures.immediateFuture(zza.zzb());
  }
}
