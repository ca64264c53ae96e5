/*
 * Supplier that, on each get(), asks the zzhs host's zze for a result, passing null first and the
 * stored zzjq session second.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.DeviceUtils;

import java.util.function.Supplier;

public final class zzhi implements Supplier {
  public final zzhs zza;
  public DeviceUtils zzb;
  public final zzjq zzc;

  public zzhi(
      zzhs host, DeviceUtils listener, zzjq session) {
    this.zza = host;
    this.zzc = session;
  }

  @Override
  public final Object get() {
    return zza.zze(null, zzc);
  }
}
