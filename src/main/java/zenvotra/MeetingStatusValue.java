/*
 * Values are set through the constructor and read back through getStatus and getRecordingInfo.
 * equals, hashCode and toString call methods on both fields directly, so both must be non-null.
 */
package zenvotra;

/**
 * Immutable value pair of status and recording info; equality accepts any MeetingStatus, not
 * only this class.
 */
final class MeetingStatusValue extends MeetingStatus {
  private final MeetingState status;
  private final RecordingInfo recordingInfo;

  MeetingStatusValue(MeetingState status, RecordingInfo recordingInfo) {
    this.status = status;
    this.recordingInfo = recordingInfo;
  }

  @Override
  public final RecordingInfo getRecordingInfo() {
    return this.recordingInfo;
  }

  @Override
  public final MeetingState getStatus() {
    return this.status;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (other instanceof MeetingStatus) {
      MeetingStatus otherMeetingStatusInfo = (MeetingStatus) other;
      // Both the meeting state and the recording info must match for the two values to be equal.
      if (this.status.equals(otherMeetingStatusInfo.getStatus())
          && this.recordingInfo.equals(otherMeetingStatusInfo.getRecordingInfo())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash is ((status hash ^ 1000003) * 1000003) ^ recording hash, with int overflow
    // wrapping, so the result depends on which field holds which value.
    return (((this.status.hashCode() ^ 1000003) * 1000003) ^ this.recordingInfo.hashCode());
  }

  @Override
  public final String toString() {
    return new StringBuilder().append("MeetingStatus{status=").append(status.toString()).append(", recordingInfo=").append(recordingInfo.toString()).append("}").toString();
  }
}
