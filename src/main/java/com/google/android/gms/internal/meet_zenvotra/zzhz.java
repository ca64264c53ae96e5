/*
 * Failure handler that reports the Throwable through zzia.zzf with a message template and
 * arguments, then returns a completed void future. The failure is absorbed and the chain continues
 * with a null value.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class zzhz implements AsyncFunction {
  public final String zza;
  public final Object[] zzb;

  public zzhz(String message, Object[] args) {
    this.zza = message;
    this.zzb = args;
  }

  @Override
  public final ListenableFuture apply(
      Object input) {
    zzia.zzf((Throwable) input, zza, zzb);
    return Futures.immediateVoidFuture();
  }
}
