/*
 * Receives live sharing callbacks for one add-on client and turns them into listener calls and
 * handler updates. Collaboration start, meeting state, participant metadata and state updates are
 * queued on the client's executor, so they run off the calling thread. Privilege changes are
 * converted and delivered directly on the calling thread. Shared state, such as the listener, the
 * session end tasks and the co-doing or co-watching handlers, is read through static accessors on
 * the client. A meeting state that ends the session runs endSession, which tears that state down
 * in a fixed order.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.CoactivityListener;
import zenvotra.CoactivitySession;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

final class LiveSharingIpcHandler implements LiveSharingListener {
  final AddonClientImpl addonClient;

  LiveSharingIpcHandler(AddonClientImpl addonClient, SessionHandlerFactory sessionHandlerFactory) {
    this.addonClient = addonClient;
  }

  /**
   * Tears a session down in order. The listener learns the reason first, while the handlers and
   * session still exist. Then the queued end tasks run, each present co-watching or co-doing
   * handler is stopped, and the session is cleared last.
   */
  private void endSession(CoactivityListener.SessionEndReason sessionEndReason) {
    ((ClientConfig) AddonClientImpl.getClientConfig(addonClient).get())
        .getListener()
        .onSessionEnded(sessionEndReason);
    AddonClientImpl.getSessionEndTasks(addonClient).forEach(Runnable::run);
    // Clearing only after forEach has finished avoids changing the collection during iteration,
    // and it keeps the same tasks from running again at a later session end.
    AddonClientImpl.getSessionEndTasks(addonClient).clear();
    if (AddonClientImpl.getCoWatchingHandler(addonClient).isPresent()) {
      AddonClientImpl.stopCoWatching(addonClient);
    }
    if (AddonClientImpl.getCoDoingHandler(addonClient).isPresent()) {
      AddonClientImpl.stopCoDoing(addonClient);
    }
    AddonClientImpl.clearSession(addonClient);
  }

  @Override
  public final void onCollaborationStarting(CollaborationStartingState collaborationStartingState) {
    // The task reads the listener when it runs on the executor, not when this callback arrives.
    AddonClientImpl.getExecutor(addonClient)
        .execute(new CollaborationStartTask(this, collaborationStartingState));
  }

  @Override
  public final void onMeetingStateUpdate(ConnectionState connectionState) {
    AddonClientImpl.getExecutor(addonClient)
        .execute(
            () -> {
              AddonClientImpl.logger()
                  .atInfo()
                  .withInjectedLogSite(
                      "com/google/android/meet/addons/internal/AddonClientImpl$LiveSharingIpcHandler",
                      "lambda$handleMeetingStateUpdate$3",
                      1156,
                      "AddonClientImpl.java")
                  .log("Received updated Meeting State : %s", connectionState.getMeetingState());
              // An update that arrives while disconnected is logged and dropped before any meeting
              // info is touched or any session end is considered.
              if (!AddonClientImpl.isConnected(addonClient)) {
                AddonClientImpl.logger()
                    .atWarning()
                    .withInjectedLogSite(
                        "com/google/android/meet/addons/internal/AddonClientImpl$LiveSharingIpcHandler",
                        "lambda$handleMeetingStateUpdate$3",
                        1162,
                        "AddonClientImpl.java")
                    .log("Received a meeting state update while disconnected");
                return;
              }

              // An invalid meeting info proto is logged as severe, but the switch below still
              // runs. A session-ending state therefore ends the session even when its info cannot
              // be converted.
              try {
                AddonClientImpl.updateMeetingInfo(
                    addonClient, ConnectionInfoConverter.toConnectionInfo(connectionState));
              } catch (AssertionError e) {
                AddonClientImpl.logger()
                    .atSevere()
                    .withCause(e)
                    .withInjectedLogSite(
                        "com/google/android/meet/addons/internal/AddonClientImpl$LiveSharingIpcHandler",
                        "lambda$handleMeetingStateUpdate$3",
                        1170,
                        "AddonClientImpl.java")
                    .log("Invalid meeting info proto.");
              }

              CoactivitySession.RecordingState recordingState =
                  CoactivitySession.RecordingState.UNKNOWN;
              // Only these meeting state ordinals end the session.
              switch (connectionState.getMeetingState().ordinal()) {
                case 8:
                  endSession(CoactivityListener.SessionEndReason.SESSION_ENDED_UNEXPECTEDLY);
                  return;
                case 7:
                  endSession(CoactivityListener.SessionEndReason.MEETING_ENDED_BY_USER);
                  return;
                case 9:
                  endSession(
                      CoactivityListener.SessionEndReason
                          .SESSION_ENDED_DUE_TO_RECORDING_STATE_SYNC_ISSUE);
                  return;
                case 4:
                  endSession(CoactivityListener.SessionEndReason.SESSION_ENDED_BY_USER);
                  return;
                default:
              }
            });
  }

  @Override
  public final void onParticipantMetadataUpdate(
      ParticipantMetadataUpdate participantMetadataUpdate) {
    // Empty updates are filtered here on the calling thread, so no task is queued for them. A list
    // holding only the empty metadata entry is not empty, so it still reaches the task.
    if (participantMetadataUpdate.getMetadataList().isEmpty()) {
      AddonClientImpl.logger()
          .atFine()
          .withInjectedLogSite(
              "com/google/android/meet/addons/internal/AddonClientImpl$LiveSharingIpcHandler",
              "handleParticipantMetadataSetUpdate",
              1105,
              "AddonClientImpl.java")
          .log("Participant metadata set is empty. Not updating delegate.");
      return;
    }

    AddonClientImpl.getExecutor(addonClient)
        .execute(new ParticipantMetadataUpdateTask(this, participantMetadataUpdate));
  }

  @Override
  public final void onPrivilegesRevoked(List grantedStates, List privilegeRevocations) {
    // Convert the granted states.
    List outGrantedList =
        (List)
            grantedStates.stream()
                .map(new AddonPrivilegeMapper(AddonClientImpl.getAddonStateConverter(addonClient)))
                .collect(Collectors.toCollection(ArrayList::new));
    List revocations = new ArrayList<>();
    for (PrivilegeRevocation pr : (List<PrivilegeRevocation>) privilegeRevocations) {
      AddonState revokedState = pr.getAddonState();
      revocations.add(AddonStateConverter.toAddonState(revokedState));
      AddonClientImpl.logger()
          .atFine()
          .withInjectedLogSite(
              "com/google/android/meet/addons/internal/AddonClientImpl$LiveSharingIpcHandler",
              "handlePrivilegeUpdate",
              1227,
              "AddonClientImpl.java")
          .log(
              "Privilege %s is now revoked due to these reasons: %s.",
              revokedState, pr.getReasons());
    }
    ((ClientConfig) AddonClientImpl.getClientConfig(addonClient).get()).getListener().onPrivilegesChanged(
      outGrantedList,
      revocations);
  }

  @Override
  public final void onStateUpdate(LiveSharingUpdate liveSharingUpdate) {
    // Whether the co-doing or the co-watching handler gets the update is decided when the task
    // runs, not when it is queued.
    AddonClientImpl.getExecutor(addonClient)
        .execute(new StateUpdateTask(this, liveSharingUpdate));
  }
}
