/*
 * Receives a result as ViewTintUtils, submits a task to the stored executor with Futures.submit,
 * and passes the resulting future to zzia.zza with the message "Failed to apply state."
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.Futures;

import zenvotra.DeviceUtils;
import zenvotra.ViewTintUtils;

import java.util.concurrent.Executor;

final class zzhd implements zzib {

  private DeviceUtils zza;
  private final Executor zzb;

  private zzhd(DeviceUtils state, Executor executor) {
    this.zzb = executor;
  }

  static zzhd zza(DeviceUtils state, Executor executor) {
    return new zzhd(state, executor);
  }

  @Override
  public final void zzb(Object result) {
    ViewTintUtils state = (ViewTintUtils) result;
    zzia.zza(Futures.submit((Runnable) () -> {
              throw null;
            }, zzb), "Failed to apply state.");
  }
}
