package com.google.android.gms.internal.meet_zenvotra;

/** Holder of the singleton {@link SessionDetectionFactory}. */
final class SessionDetectionHolder {
  /**
   * Created when this holder is first loaded, giving a single shared factory.
   */
  private static final SessionDetectionFactory INSTANCE = new SessionDetectionFactory();

  static SessionDetectionFactory getInstance() {
    return INSTANCE;
  }
}
