/*
 * Immutable RecordingInfo that wraps the RecordingState set by RecordingInfoBuilder.
 */
package zenvotra;

final class RecordingInfoValue extends RecordingInfo {
  private final RecordingState status;

  RecordingInfoValue(RecordingState status) {
    this.status = status;
  }

  @Override
  public final RecordingState getState() {
    return this.status;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    // Any RecordingInfo with an equal state is equal to this one, whatever its class.
    if (other instanceof RecordingInfo) {
      return this.status.equals(((RecordingInfo) other).getState());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash is 1000003 XOR the state's hash.
    return (1000003 ^ this.status.hashCode());
  }

  @Override
  public final String toString() {
    return new StringBuilder().append("RecordingInfo{status=").append(status.toString()).append("}").toString();
  }
}
