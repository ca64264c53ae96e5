/*
 * Adapts a Runnable to a Supplier; get() runs it and always returns null.
 */
package com.google.android.gms.internal.meet_zenvotra;

import java.util.function.Supplier;

public final class zzhx implements Supplier {
  public final Runnable zza;

  public zzhx(Runnable r) {
    this.zza = r;
  }

  @Override
  public final Object get() {
    zza.run();
    return null;
  }
}
