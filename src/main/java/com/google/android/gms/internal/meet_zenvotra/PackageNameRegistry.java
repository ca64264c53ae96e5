/*
 * Maps numeric add-on ids to fixed names through a static ImmutableMap. getPackageName returns the
 * stored name, or an empty string for an unknown id, and getInstance returns the holder's shared
 * instance.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.collect.ImmutableMap;

/**
 * Names of known Meet add-ons, keyed by numeric id.
 */
public final class PackageNameRegistry implements PackageNameLookup {
  private static final ImmutableMap packageNamesById = ImmutableMap.builder()
      .put(845714248040L, "youtube")
      .put(523214873043L, "youtube-music")
      .put(583859152812L, "testapp")
      .put(32147523519L, "samsung-notes")
      .put(878579687799L, "renvoria")
      .put(135083966748L, "spotify")
      .build();

  private PackageNameRegistry() {
    throw null;
  }

  PackageNameRegistry(PrivateCtorToken unused) {}

  public static PackageNameRegistry getInstance() {
    return PackageLookupHolder.getInstance();
  }

  @Override
  public final String getPackageName(long appId) {
    // For example, 583859152812L yields "testapp", while an id absent from the map yields "".
    return (String) packageNamesById.getOrDefault(appId, "");
  }
}
