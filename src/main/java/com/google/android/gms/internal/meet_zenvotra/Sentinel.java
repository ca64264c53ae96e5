package com.google.android.gms.internal.meet_zenvotra;

/** Placeholder context object used by {@link SimpleStateStore}. */
public final class Sentinel {
  /**
   * Shared context object for every SimpleStateStore, since a session key store carries no
   * per-update context.
   */
  static final Sentinel instance = new Sentinel();

  private Sentinel() {}
}
