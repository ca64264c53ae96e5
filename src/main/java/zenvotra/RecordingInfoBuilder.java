/*
 * Builder for RecordingInfo with one required property, the recording state. setState rejects
 * null, and build refuses to run until the state is set.
 */
package zenvotra;

final class RecordingInfoBuilder extends RecordingInfo.RecordingInfoBuilder {
  private RecordingInfo.RecordingState status;

  RecordingInfoBuilder() {
  }

  @Override
  public final RecordingInfo.RecordingInfoBuilder setState(RecordingInfo.RecordingState status) {
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    return this;
  }

  @Override
  public final RecordingInfo build() {
    // Without a state, build throws IllegalStateException with the message "Missing required
    // properties: status".
    if (this.status != null) {
      return new RecordingInfoValue(this.status);
    }
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(" status");
    StringBuilder stringBuilder2 = new StringBuilder();
    stringBuilder2.append("Missing required properties:");
    stringBuilder2.append(stringBuilder);
    throw new IllegalStateException(stringBuilder2.toString());
  }
}
