package com.google.android.gms.internal.meet_zenvotra;

import android.os.Bundle;

import java.util.function.Function;

/** Transforms a {@link Bundle} into its S11Y session detection response field. */
public final class SessionResponseExtractor implements Function {

  @Override
  public final Object apply(Object bundle) {
    // Reading the field forces MeetingStatusReceiver to be initialized before the bundle is read.
    int marker = MeetingStatusReceiver.STATIC_INIT_MARKER;
    // Returns null when the key is missing, which the Optional map chain turns into empty.
    return ((Bundle) bundle).getByteArray("S11Y_SESSION_DETECTION_RESPONSE");
  }
}
