/*
 * Routes one live sharing update, on the executor thread, to the client's co-doing handler or
 * co-watching handler, whichever one the update targets. An update whose handler was never created
 * is logged as a warning and dropped.
 */
package com.google.android.gms.internal.meet_zenvotra;

/** A {@link Runnable} that hands a live sharing state update to the co-doing or co-watching handler. */
public final class StateUpdateTask implements Runnable {
  public final LiveSharingIpcHandler ipcHandler;
  public final LiveSharingUpdate stateUpdate;

  public StateUpdateTask(LiveSharingIpcHandler ipcHandler, LiveSharingUpdate stateUpdate) {
    this.ipcHandler = ipcHandler;
    this.stateUpdate = stateUpdate;
  }

  @Override
  public void run() {
    // Co-doing is checked first, and every path in this branch returns. An update that carries
    // both kinds therefore never reaches the co-watching check, even when the co-doing handler is
    // absent.
    if (stateUpdate.hasCoDoingUpdate()) {
      if (AddonClientImpl.getCoDoingHandler(ipcHandler.addonClient).isPresent()) {
        ((CoDoingHandler) AddonClientImpl.getCoDoingHandler(ipcHandler.addonClient).get())
            .handleUpdate(stateUpdate);
        return;
      }

      AddonClientImpl.logger()
          .atWarning()
          .withInjectedLogSite(
              "com/google/android/meet/addons/internal/AddonClientImpl$LiveSharingIpcHandler",
              "lambda$handleStateUpdates$0",
              1083,
              "AddonClientImpl.java")
          .log("Received a co-doing update, but beginCoDoing() was never called.");
      return;
    }

    // An update with neither kind set falls through both checks and is ignored without logging.
    if (stateUpdate.hasCoWatchingUpdate()) {
      if (AddonClientImpl.getCoWatchingHandler(ipcHandler.addonClient).isPresent()) {
        ((CoWatchingHandler) AddonClientImpl.getCoWatchingHandler(ipcHandler.addonClient).get())
            .handleUpdate(stateUpdate);
        return;
      }

      AddonClientImpl.logger()
          .atWarning()
          .withInjectedLogSite(
              "com/google/android/meet/addons/internal/AddonClientImpl$LiveSharingIpcHandler",
              "lambda$handleStateUpdates$0",
              1091,
              "AddonClientImpl.java")
          .log("Received a co-watching update, but beginCoWatching() was never called.");
    }
  }
}
