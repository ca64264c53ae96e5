package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.StatusSource;

import java.util.function.Consumer;

/** Publishes the session update of a {@link StatusSource} while the session is active. */
public final class StatusUpdateConsumer implements Consumer {
  public final StatusSource statusSource;

  public StatusUpdateConsumer(StatusSource statusSource) {
    this.statusSource = statusSource;
  }

  @Override
  public final void accept(Object obj) {
    ClientConfig clientConfig = (ClientConfig) obj;
    // Updates are dropped unless the session is active. Nothing is queued for later.
    if (clientConfig.getSessionState().isActive()) {
      clientConfig.getSessionUpdater().publishUpdate(statusSource.getSessionUpdate());
    }
  }
}
