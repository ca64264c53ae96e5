/*
 * Marker type for SessionConverter's package-private constructor; the holder passes null.
 */
package com.google.android.gms.internal.meet_zenvotra;

public final class SessionConverterTag {

  public SessionConverterTag() {}
}
