package com.google.android.gms.internal.meet_zenvotra;

/** Runnable that does nothing. */
public final class NoOpRunnable implements Runnable {
  /**
   * Used where a Runnable is required but no action is needed.
   */
  @Override
  public final void run() {
    // noop.
  }
}
