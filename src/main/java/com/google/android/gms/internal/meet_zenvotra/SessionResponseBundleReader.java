package com.google.android.gms.internal.meet_zenvotra;

import android.os.Bundle;

import java.util.function.Function;

/** Transforms a {@link Bundle} into its S11Y session detection response field. */
public final class SessionResponseBundleReader implements Function {

  @Override
  public final Object apply(Object bundle) {
    // Reading the field forces SessionDetectionCallback to be initialized first.
    int marker = SessionDetectionCallback.STATIC_INIT_MARKER;
    return ((Bundle) bundle).getByteArray("S11Y_SESSION_DETECTION_RESPONSE");
  }
}
