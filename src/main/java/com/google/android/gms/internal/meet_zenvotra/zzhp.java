/*
 * Function that reads an optional ImageEditorModel and forwards its duration to the session's zzc.
 * An empty Optional stands for position zero, so the session is still called with Duration.ZERO.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.ImageEditorModel;

import validation.CommonSkinData;

import java.time.Duration;
import java.util.Optional;

public final class zzhp implements CommonSkinData {
  public final zzjq zza;

  public zzhp(zzjq session) {
    this.zza = session;
  }

  @Override
  public final Object apply(Object object) {
    Optional optionalTime = (Optional) object;
    Duration playoutPosition = optionalTime.isPresent()
        ? ((ImageEditorModel) optionalTime.get()).getDuration()
        : Duration.ZERO;
    return zza.zzc(playoutPosition);
  }
}
