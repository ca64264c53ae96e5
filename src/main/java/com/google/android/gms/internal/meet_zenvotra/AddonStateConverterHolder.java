/*
 * Holds the one AddonStateConverter, built at class initialization, that getInstance returns.
 */
package com.google.android.gms.internal.meet_zenvotra;

final class AddonStateConverterHolder {
  private static final AddonStateConverter converter = new AddonStateConverter(null);

  static AddonStateConverter get() {
    return converter;
  }
}
