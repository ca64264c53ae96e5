package com.google.android.gms.internal.meet_zenvotra;

import java.util.function.Function;

/** Checks if the {@code byte[]} representing a session response contains data. */
public final class SessionResponsePresenceCheck implements Function {

  @Override
  public final Object apply(Object byteArray) {
    int marker = SessionDetectionCallback.STATIC_INIT_MARKER;
    // An empty array counts as no response; a null array would throw here.
    return ((byte[]) byteArray).length > 0;
  }
}
