/*
 * Turns a RecordingState into a RecordingInfo with only its status set.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.RecordingInfo;

/** Converts a {@link RecordingState} to a public {@link RecordingInfo}. */
public final class RecordingStateConverter implements Converter {

  public static final RecordingInfo toRecordingStatus(RecordingState recordingState) {
    var recordingBuilder = RecordingInfo.builder();
    RecordingInfo.RecordingStatus status;
    // Status 3 gives NOT_RECORDING and 4 gives RECORDING; every other status falls back to UNKNOWN
    // instead of throwing.
    switch (recordingState.getStatus() - 2) {
      case 1:
        status = RecordingInfo.RecordingStatus.NOT_RECORDING;
        break;
      case 2:
        status = RecordingInfo.RecordingStatus.RECORDING;
        break;
      default:
        status = RecordingInfo.RecordingStatus.UNKNOWN;
        break;
    }
    recordingBuilder.setStatus(status);
    return recordingBuilder.build();
  }

  @Override
  public final Object convert(Object proto) {
    throw null;
  }
}
