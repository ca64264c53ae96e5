/*
 * Callable declared over a DeviceUtils source, with a result typed only as Object.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.DeviceUtils;

import java.util.concurrent.Callable;

public final class zzho implements Callable {
  public DeviceUtils zza;

  public zzho(DeviceUtils source) {}

  @Override
  public final Object call() {
    throw null;
  }
}
