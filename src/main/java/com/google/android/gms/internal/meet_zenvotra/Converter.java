package com.google.android.gms.internal.meet_zenvotra;

/** Converts a value to another representation. */
public interface Converter {
  /**
   * Implementations may throw for input types they do not support.
   */
  Object convert(Object value);
}
