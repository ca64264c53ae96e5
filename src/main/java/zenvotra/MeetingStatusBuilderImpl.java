/*
 * Builds a MeetingStatusValue from a required status and recording info; the setters reject null
 * immediately, and build fails if either was never set.
 */
package zenvotra;

final class MeetingStatusBuilderImpl extends MeetingStatus.MeetingStatusBuilder {
  private MeetingStatus.MeetingState status;
  private RecordingInfo recordingInfo;

  MeetingStatusBuilderImpl() {
  }

  @Override
  public final MeetingStatus build() {
    if (this.status == null || this.recordingInfo == null) {
      // Lists every missing name; with neither set the message is "Missing required properties:
      // status recordingInfo".
      final StringBuilder strbldr = new StringBuilder();
      if (this.status == null) {
        strbldr.append(" status");
      }
      if (this.recordingInfo == null) {
        strbldr.append(" recordingInfo");
      }
      throw new IllegalStateException("Missing required properties:".concat(strbldr.toString()));
    }
    return new MeetingStatusValue(this.status,
        this.recordingInfo);
  }

  @Override
  public final MeetingStatus.MeetingStatusBuilder setRecordingInfo(final RecordingInfo recordingInfo) {
    // Null is rejected here, so the null checks in build only catch fields that were never set.
    if (recordingInfo == null) {
      throw new NullPointerException("Null recordingInfo");
    }
    this.recordingInfo = recordingInfo;
    return this;
  }

  @Override
  public final MeetingStatus.MeetingStatusBuilder setStatus(final MeetingStatus.MeetingState status) {
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    return this;
  }
}
