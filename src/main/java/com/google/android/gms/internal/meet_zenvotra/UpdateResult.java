package com.google.android.gms.internal.meet_zenvotra;

/** The result of applying an outbound update. */
public abstract class UpdateResult {
  /**
   * 2 when the store's value was replaced and 1 when it was left unchanged.
   */
  public abstract int getResultCode();

  public abstract LiveSharingUpdate getUpdate();
}
