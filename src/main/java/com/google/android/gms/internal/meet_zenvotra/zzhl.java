/*
 * Runnable that takes a ListenableFuture from the supplier and attaches a zzhq callback bound to
 * the owner. The direct executor runs that callback on whichever thread completes the future, or
 * at once on the caller if the future is already done.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.function.Supplier;

public final class zzhl implements Runnable {
  public final zzhs zza;
  public final Supplier zzb;

  public zzhl(zzhs owner, Supplier future) {
    this.zza = owner;
    this.zzb = future;
  }

  @Override
  public final void run() {
    Futures.addCallback((ListenableFuture) zzb.get(),
                new zzhq(zza),
                MoreExecutors.directExecutor());
  }
}
