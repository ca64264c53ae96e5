/*
 * Holds the one PackageNameRegistry created at class initialization and returns it from
 * getInstance().
 */
package com.google.android.gms.internal.meet_zenvotra;

final class PackageLookupHolder {
  private static final PackageNameRegistry INSTANCE = new PackageNameRegistry(/* unused= */ null);

  static PackageNameRegistry getInstance() {
    return INSTANCE;
  }
}
