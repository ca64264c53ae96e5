/*
 * Turns each meeting-status broadcast into at most one MeetingStatus for the listener. onReceive
 * prefers the result extras over the intent extras, pulls a byte array from the bundle and decodes
 * it into a SessionResponse, using DEFAULT_RESPONSE when there is no bundle or no array. The
 * meeting state then chooses the type: ADDON_SESSION for an add-on session that matches the
 * expected ids, otherwise MEETING or NO_MEETING from the conference flag.
 */
package com.google.android.gms.internal.meet_zenvotra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zenvotra.DocumentEntity;
import zenvotra.MeetingStatus;
import zenvotra.RecordingStatus;

import java.util.Optional;

/**
 * Receives meeting status changes and calls the associated observer.
 */
public final class MeetingStatusReceiver extends BroadcastReceiver {
  /** Read by the response functions so that this class is initialized before they run. */
  public static final int STATIC_INIT_MARKER;

  static {
    STATIC_INIT_MARKER = 0;
  }

  private static final Logger LOGGER = Logger.forName(
      "com/google/android/meet/addons/internal/sessiondetection/MeetingStatusBroadcastReceiver");

  /**
   * Fallback read whenever the broadcast carries no bundle or the bundle lacks the response array,
   * so the later steps always have a SessionResponse.
   */
  private static final SessionResponse DEFAULT_RESPONSE = (SessionResponse) SessionResponse.newBuilder()
      .setOptions(SessionOptions.newBuilder().setEnabled(false))
      .setAddon(Addon.newBuilder().setInfo(AddonInfo.getDefaultInstance()))
      .setRecordingState(RecordingState.newBuilder().setStatus(2))
      .build();

  private final DocumentEntity listener;
  private final String expectedAddonId;
  /**
   * With an expected id of 0, any session whose add-on id equals expectedAddonId matches. With 42,
   * only session id 42 matches, whatever its add-on id. A session id of 0 also matches an expected
   * id of 0.
   */
  private final long expectedSessionId;

  public MeetingStatusReceiver(DocumentEntity listener, String expectedAddonId, long expectedSessionId) {
    this.listener = listener;
    this.expectedAddonId = expectedAddonId;
    this.expectedSessionId = expectedSessionId;
  }

  /**
   * Parses the incoming intent into a {@link MeetingStatus} and notifies registered listener.
   */
  @Override
  public final void onReceive(Context context, Intent intent) {
    // Prefer the result extras over the extras of the intent.
    Optional response = Optional.ofNullable(
        getResultExtras(false) == null ? intent.getExtras() : getResultExtras(false));
    SessionResponse convertedSessionResponse;
    // If both the result extras and the intent extras are null, the Optional is empty; a warning
    // is logged before falling back.
    if (!response.isPresent()) {
      LOGGER.atWarning()
          .withLocation("com/google/android/meet/addons/internal/sessiondetection/MeetingStatusBroadcastReceiver", "parseResponse", 121, "MeetingStatusBroadcastReceiver.java")
          .log("Received an empty event notification from Meet side event bus.");
      convertedSessionResponse = DEFAULT_RESPONSE;
    } else {
      // A null array empties the Optional, and orElse then supplies the fallback. Bytes that fail
      // to parse throw InvalidResponseException out of onReceive.
      convertedSessionResponse = (SessionResponse) response
          .map(new SessionResponseExtractor())
          .map(new SessionResponseDecoder())
          .orElse(DEFAULT_RESPONSE);
    }
    // Converted once, so whichever type is sent carries the same recording status.
    RecordingStatus recordingStatus =
        RecordingStateConverter.toRecordingStatus(convertedSessionResponse.getRecordingState());
    LOGGER.atInfo()
        .withLocation("com/google/android/meet/addons/internal/sessiondetection/MeetingStatusBroadcastReceiver", "maybeNotifyListener", 87, "MeetingStatusBroadcastReceiver.java")
        .logf("Meeting status event of %s received.", convertedSessionResponse);
    // Kind 0 throws NullPointerException before any listener call. Kind 1 gets the add-on check,
    // and any other kind goes straight to the conference check.
    int kind = convertedSessionResponse.getMeetingState().getKind();
    if (kind == 0) {
      throw new NullPointerException();
    }
    if (kind == 1) {
      SessionInfo sessionInfo = convertedSessionResponse.getMeetingState().getSessionInfo();
      // Notify the live sharing experience host.
      if ((sessionInfo.getAddonId().equals(expectedAddonId) && expectedSessionId == 0L)
          || expectedSessionId == sessionInfo.getSessionId()) {
        LOGGER.atInfo()
            .withLocation("com/google/android/meet/addons/internal/sessiondetection/MeetingStatusBroadcastReceiver", "maybeNotifyListener", 90, "MeetingStatusBroadcastReceiver.java")
            .log("Notifying ongoing live sharing experience.");
        // Make MeetingStatus.Type.ADDON_SESSION.
        MeetingStatus.Builder builder = MeetingStatus.builder();
        builder.setType(MeetingStatus.Type.ADDON_SESSION);
        builder.setRecordingStatus(recordingStatus);
        listener.onMeetingStatusChange(builder.build());
        // Returning here keeps a matched add-on session from also being reported as a conference
        // state.
        return;
      }
    }
    // Otherwise report the conference state.
    if (convertedSessionResponse.getConference().isActive()) {
      LOGGER.atInfo()
          .withLocation("com/google/android/meet/addons/internal/sessiondetection/MeetingStatusBroadcastReceiver", "maybeNotifyListener", 100, "MeetingStatusBroadcastReceiver.java")
          .log("Notifying ongoing conference in Meet app.");
      // Make MeetingStatus.Type.MEETING.
      MeetingStatus.Builder builder = MeetingStatus.builder();
      builder.setType(MeetingStatus.Type.MEETING);
      builder.setRecordingStatus(recordingStatus);
      listener.onMeetingStatusChange(builder.build());
    } else if (!convertedSessionResponse.getConference().isActive()) {
      LOGGER.atInfo()
          .withLocation("com/google/android/meet/addons/internal/sessiondetection/MeetingStatusBroadcastReceiver", "maybeNotifyListener", 110, "MeetingStatusBroadcastReceiver.java")
          .log("Notifying no meeting in the Meet app.");
      // Make MeetingStatus.Type.NO_MEETING.
      MeetingStatus.Builder builder = MeetingStatus.builder();
      builder.setType(MeetingStatus.Type.NO_MEETING);
      builder.setRecordingStatus(recordingStatus);
      listener.onMeetingStatusChange(builder.build());
    }
  }
}
