package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.SessionUpdate;

import java.util.function.Consumer;

/** Publishes a session update of type {@code UNKNOWN} while the session is active. */
public final class UnknownStatusConsumer implements Consumer {
  @Override
  public final void accept(Object obj) {
    ClientConfig clientConfig = (ClientConfig) obj;
    if (clientConfig.getSessionState().isActive()) {
      SessionUpdater sessionUpdater = clientConfig.getSessionUpdater();
      SessionUpdate.Builder builder = SessionUpdate.newBuilder();
      builder.setType(SessionUpdate.UpdateType.UNKNOWN);
      sessionUpdater.publishUpdate(builder.build());
    }
  }
}
