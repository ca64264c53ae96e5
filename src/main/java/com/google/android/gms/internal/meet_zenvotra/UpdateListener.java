package com.google.android.gms.internal.meet_zenvotra;

/** Client that processes incoming live sharing updates. */
public interface UpdateListener {

  /**
   * Called once for each inbound update.
   */
  void processUpdate(LiveSharingUpdate update);
}
