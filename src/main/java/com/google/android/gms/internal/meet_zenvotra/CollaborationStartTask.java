/*
 * Turns a collaboration starting state into a CollaborationStartedInfo and hands it to the
 * client's listener, running as a task on the client's executor. The starting data is copied as it
 * is, and both URLs are parsed into Uri values before the info is built.
 */
package com.google.android.gms.internal.meet_zenvotra;

import android.net.Uri;

import zenvotra.CoactivityListener;
import zenvotra.CollaborationStartedInfo;

/** A {@link Runnable} that reports the start of a collaboration to the listener. */
public final class CollaborationStartTask implements Runnable {
  public final LiveSharingIpcHandler ipcHandler;
  public final CollaborationStartingState startingState;

  public CollaborationStartTask(
      LiveSharingIpcHandler ipcHandler, CollaborationStartingState startingState) {
    this.ipcHandler = ipcHandler;
    this.startingState = startingState;
  }

  @Override
  public void run() {
    CoactivityListener coactivityListener =
        ((ClientConfig) AddonClientImpl.getClientConfig(ipcHandler.addonClient).get())
            .getListener();
    // A null state is rejected with an AssertionError only after the listener has been looked up,
    // so the listener is never called for it.
    if (startingState == null) {
      throw new AssertionError("Empty collaboration starting state proto");
    }

    CollaborationStartedInfo.Builder builder = CollaborationStartedInfo.builder();
    builder.setStartingData(startingState.getStartingData());
    builder.setMainUri(Uri.parse(startingState.getMainUrl()));
    builder.setSecondaryUri(Uri.parse(startingState.getSecondaryUrl()));
    coactivityListener.onCollaborationStarted(builder.build());
  }
}
