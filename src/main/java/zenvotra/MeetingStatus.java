package zenvotra;

/**
 * Provides status related to the meeting
 */
public abstract class MeetingStatus {
  MeetingStatus() {
  }

  public abstract MeetingState getStatus();

  public abstract RecordingInfo getRecordingInfo();

  /**
   * Builder for the {@link MeetingStatus}.
   */
  public abstract static class MeetingStatusBuilder {
    public abstract MeetingStatusBuilder setStatus(MeetingState status);

    public abstract MeetingStatusBuilder setRecordingInfo(RecordingInfo recordingInfo);

    public abstract MeetingStatus build();
  }

  public static MeetingStatusBuilder builder() {
    // Each call returns a new builder, and build fails unless both status and recording info were
    // set.
    return new MeetingStatusBuilderImpl();
  }

  /**
   * The state of the Meeting
   */
  public static enum MeetingState {
    NO_MEETING,
    MEETING,
    ADDON_SESSION,
  }
}
