/*
 * Marker type for BytesConverter's package-private constructor; ConverterHolder passes null for
 * it.
 */
package com.google.android.gms.internal.meet_zenvotra;

public final class ConstructorTag {

  public ConstructorTag() {}
}
