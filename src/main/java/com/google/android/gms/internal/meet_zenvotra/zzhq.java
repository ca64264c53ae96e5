/*
 * FutureCallback bound to a zzhs owner. Failures are reported through zzia.zze, and a successful
 * zzpx is passed to zzg on the object returned by zzhs.zza(owner).
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.FutureCallback;

final class zzhq implements FutureCallback {
  final zzhs zza;

  zzhq(zzhs owner) {
    this.zza = owner;
  }

  @Override
  public final void onFailure(Throwable t) {
    zzia.zze(t);
  }

  @Override
  public final void onSuccess(Object result) {
    zzpx update = (zzpx) result;
    // A RuntimeException while applying the update is reported through zzia.zze rather than thrown
    // out of the callback.
    try {
      zzhs.zza(zza).zzg(update);
    } catch (RuntimeException e) {
      zzia.zze(e);
    }
  }
}
