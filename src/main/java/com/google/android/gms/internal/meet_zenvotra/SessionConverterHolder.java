/*
 * Holds the one SessionConverter, built at class initialization, that getInstance and
 * PlayerStateConverter use.
 */
package com.google.android.gms.internal.meet_zenvotra;

final class SessionConverterHolder {
  private static final SessionConverter converter = new SessionConverter(null);

  static SessionConverter get() {
    return converter;
  }
}
