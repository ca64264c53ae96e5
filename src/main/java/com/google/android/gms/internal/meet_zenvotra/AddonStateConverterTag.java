/*
 * Marker type for the package-private AddonStateConverter constructor; the holder passes null for
 * it.
 */
package com.google.android.gms.internal.meet_zenvotra;

public final class AddonStateConverterTag {

  public AddonStateConverterTag() {}
}
