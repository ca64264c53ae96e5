/*
 * Holds fixed lookup data for four HostApp types: a minimum version and a package name for each,
 * plus an ordered list of the same four types. Both maps use the same keys, and Guava's builder
 * rejects duplicate keys when the class initializes.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

/**
 * A mapping of {@link HostApp} types to their package names and minimum versions, plus a fixed
 * list of the host apps.
 */
public final class HostAppConstants {
  public static final ImmutableMap minVersionsByHostApp =
      ImmutableMap.builder()
          .put(HostApp.HOST_APP_HAM, 3061514L)
          .put(HostApp.HOST_APP_MIG, 63397229L)
          .put(HostApp.HOST_APP_DUET, 3775507L)
          .put(HostApp.HOST_APP_FAKE_TACHYON, 0L)
          .build();

  public static final ImmutableMap packageNamesByHostApp =
      ImmutableMap.builder()
          .put(HostApp.HOST_APP_HAM, "com.google.android.apps.meetings")
          .put(HostApp.HOST_APP_MIG, "com.google.android.gm")
          .put(HostApp.HOST_APP_DUET, "com.google.android.apps.tachyon")
          .put(HostApp.HOST_APP_FAKE_TACHYON, "com.google.android.apps.faketachyon")
          .build();

  /**
   * This order differs from the maps' insertion order, which is the order their iteration follows.
   */
  public static final ImmutableList hostAppOrder =
      ImmutableList.of(
          HostApp.HOST_APP_FAKE_TACHYON,
          HostApp.HOST_APP_DUET,
          HostApp.HOST_APP_HAM,
          HostApp.HOST_APP_MIG);
}
