/*
 * Failure handler for a future chain. It reports the Throwable through zzia.zze and then always
 * throws, using its fixed message zza, so it never returns a future.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import zenvotra.ZenvotraException;
import zenvotra.ExceptionFactory;

public final class zzhy implements AsyncFunction {
  public final String zza;

  public zzhy(String str) {
    this.zza = str;
  }

  @Override
  public final ListenableFuture apply(
      Object input) throws Exception {
    Throwable throwable = (Throwable) input;
    zzia.zze(throwable);
    // A ZenvotraException keeps its error code in the new exception; any other Throwable gets the
    // plain message-only form.
    if (throwable instanceof ZenvotraException) {
      throw ExceptionFactory.createWithErrorCode(
          zza,
          ((ZenvotraException) throwable).getErrorCode());
    }
    throw ExceptionFactory.create(zza);
  }
}
