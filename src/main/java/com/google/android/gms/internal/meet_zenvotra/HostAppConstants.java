package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.collect.t_2;
import com.google.common.collect.v_2;

/**
 * A mapping of {@link HostApp} types to their package names and minimum versions, plus a fixed
 * list of the host apps.
 */
public final class HostAppConstants {
  /**
   * Minimum versions per host app, as long values. The fake entry requires version 0, so any
   * installed version meets it.
   */
  public static final v_2 minVersionsByHostApp =
      v_2.b()
          .f(HostApp.HOST_APP_HAM, 3061514L)
          .f(HostApp.HOST_APP_MIG, 63397229L)
          .f(HostApp.HOST_APP_DUET, 3775507L)
          .f(HostApp.HOST_APP_FAKE_TACHYON, 0L)
          .c();

  public static final v_2 packageNamesByHostApp =
      v_2.b()
          .f(HostApp.HOST_APP_HAM, "com.google.android.apps.meetings")
          .f(HostApp.HOST_APP_MIG, "com.google.android.gm")
          .f(HostApp.HOST_APP_DUET, "com.google.android.apps.tachyon")
          .f(HostApp.HOST_APP_FAKE_TACHYON, "com.google.android.apps.faketachyon")
          .c();

  /**
   * Fixed order in which host apps are listed. The fake entry comes first and MIG comes last.
   */
  public static final t_2 hostAppOrder =
      t_2.A(
          HostApp.HOST_APP_FAKE_TACHYON,
          HostApp.HOST_APP_DUET,
          HostApp.HOST_APP_HAM,
          HostApp.HOST_APP_MIG);
}
