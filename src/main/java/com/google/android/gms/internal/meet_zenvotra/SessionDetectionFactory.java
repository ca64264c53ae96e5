/*
 * Stateless; getInstance returns the shared instance created once by SessionDetectionHolder.
 */
package com.google.android.gms.internal.meet_zenvotra;

public final class SessionDetectionFactory {
  SessionDetectionFactory() {}

  /** Returns the singleton instance. */
  public static SessionDetectionFactory getInstance() {
    return SessionDetectionHolder.getInstance();
  }
}
