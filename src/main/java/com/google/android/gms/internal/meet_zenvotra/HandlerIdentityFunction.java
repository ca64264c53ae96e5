package com.google.android.gms.internal.meet_zenvotra;

import android.os.Handler;

import java.util.function.Function;

/** Identity function designed to cast an {@link Object} to a {@link Handler}. */
public final class HandlerIdentityFunction implements Function{

  @Override
  public final Object apply(Object handler) {
    // The cast throws ClassCastException for a non-Handler argument instead of passing it on.
    return (Handler) handler;
  }
}
