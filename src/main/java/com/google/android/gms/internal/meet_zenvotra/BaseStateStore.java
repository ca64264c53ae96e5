/*
 * Keeps one value and its context under a single lock; subclasses decide through compareValues
 * when a new value counts as a change and react through onValueChanged when one is stored.
 */
package com.google.android.gms.internal.meet_zenvotra;

/** Store for a shared value and its context, guarded by a lock. */
class BaseStateStore implements StateSource {
  protected final String name;
  protected final long version;
  protected final Object lock = new Object();
  private String description = "";

  protected BaseStateStore(String name, long version, Object value, Object context) {
    this.name = name;
    this.version = version;
    this.value = value;
    this.context = context;
  }

  protected Object value;
  protected Object context;

  protected void onValueChanged(Object value) {}

  /**
   * Returns 1 for a match and 2 otherwise; a null current value never matches.
   */
  protected int compareValues(Object value, Object other) {
    return value != null && value.equals(other) ? 1 : 2;
  }

  @Override
  public final ValuePair getSnapshot() {
    synchronized (lock) {
      return new ValuePairImpl(value, context);
    }
  }

  @Override
  public final int applyUpdate(Object value, Object context, int effectType) {
    synchronized (lock) {
      // Context is replaced even when the value is then skipped.
      this.context = context;
      return applyValue(value, effectType);
    }
  }

  protected final String getDescription() {
    return description;
  }

  public final void setDescription(String description) {
    synchronized (lock) {
      this.description = description;
    }
  }

  /**
   * Callers must hold lock; returns 1 when skipped and 2 when stored. Only effect type 1 consults
   * compareValues, so type 2 stores even an equal non-null value.
   */
  protected final int applyValue(Object newValue, int effectType) {
    if (newValue == null || (effectType == 1) && (compareValues(value, newValue) == 1)) {
      return 1;
    }
    value = newValue;
    onValueChanged(newValue);
    return 2;
  }
}
