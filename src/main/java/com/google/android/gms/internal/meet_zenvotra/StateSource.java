package com.google.android.gms.internal.meet_zenvotra;

/** Common source for shared state and context. */
public interface StateSource {

  /**
   * Sets the context and applies the value. Returns 2 when the value was replaced and 1 when it
   * was left unchanged.
   */
  int applyUpdate(Object value, Object context, int effectType);

  ValuePair getSnapshot();
}
