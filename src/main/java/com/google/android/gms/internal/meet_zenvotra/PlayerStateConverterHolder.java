/*
 * Holds the one PlayerStateConverter, built at class initialization, that getInstance returns.
 */
package com.google.android.gms.internal.meet_zenvotra;

final class PlayerStateConverterHolder {
  private static final PlayerStateConverter converter = new PlayerStateConverter(null);

  static PlayerStateConverter get() {
    return converter;
  }
}
