/*
 * PlaybackStateStore casts its context to this and reads the map's keys as ActionType.
 */
package com.google.android.gms.internal.meet_zenvotra;

import com.google.common.collect.ImmutableMap;

/** Actions keyed by type. */
public abstract class KeyedActions {

  public KeyedActions() {}

  public abstract ImmutableMap getActions();
}
