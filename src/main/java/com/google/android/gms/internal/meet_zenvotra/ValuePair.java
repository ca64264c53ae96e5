/*
 * Two-value holder; BaseStateStore.getSnapshot returns one built from its value and context.
 */
package com.google.android.gms.internal.meet_zenvotra;

public abstract class ValuePair {
  public ValuePair() {}

  public abstract Object getFirst();

  public abstract Object getSecond();
}
