package zenvotra;

/** Holds information about meeting recording state. */
public abstract class RecordingInfo {
  RecordingInfo() {
  }

  public abstract RecordingState getState();

  /** Builder for the {@link RecordingInfo}. */
  public abstract static class RecordingInfoBuilder {
    public abstract RecordingInfoBuilder setState(RecordingState status);

    public abstract RecordingInfo build();
  }

  public static RecordingInfoBuilder builder() {
    // Each call returns a new builder; state is the only property it sets.
    return new zenvotra.RecordingInfoBuilder();
  }

  /** The state of the Meeting Recording */
  public static enum RecordingState {
    UNKNOWN,
    NOT_RECORDING,
    RECORDING,
  }
}
