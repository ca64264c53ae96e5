/*
 * Holds the one BytesConverter that BytesConverter.getInstance returns.
 */
package com.google.android.gms.internal.meet_zenvotra;

final class ConverterHolder {
  private static final BytesConverter converter = new BytesConverter(null);

  static BytesConverter get() {
    return converter;
  }
}
