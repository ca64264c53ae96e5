/*
 * Marker type for PlayerStateConverter's package-private constructor; the holder passes null.
 */
package com.google.android.gms.internal.meet_zenvotra;

public final class PlayerStateConverterTag {

  public PlayerStateConverterTag() {}
}
