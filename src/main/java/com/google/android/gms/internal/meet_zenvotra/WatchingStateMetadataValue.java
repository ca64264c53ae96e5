/*
 * Immutable value wrapping one non-null ImmutableMap, returned by getActions; equality and hashing
 * depend only on that map.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.collect.ImmutableMap;

final class WatchingStateMetadataValue extends KeyedActions {
  private final ImmutableMap intentCounterMap;

  WatchingStateMetadataValue(ImmutableMap intentCounterMap) {
    if (intentCounterMap == null) {
      throw new NullPointerException("Null intentCounterMap");
    }
    this.intentCounterMap = intentCounterMap;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any KeyedActions, so this object equals another implementation whose
    // getActions() returns an equal map.
    if (o instanceof KeyedActions) {
      KeyedActions that = (KeyedActions) o;
      return this.intentCounterMap.equals(that.getActions());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash is 1000003 XOR the map's hash, so an empty map, whose hash is 0, gives 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= intentCounterMap.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return "WatchingStateMetadata{"
        + "intentCounterMap=" + intentCounterMap.toString()
        + "}";
  }

  @Override
  public final ImmutableMap getActions() {
    return intentCounterMap;
  }
}
