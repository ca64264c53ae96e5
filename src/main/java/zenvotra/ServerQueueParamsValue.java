/*
 * Immutable queue parameters, a queue id and a version, compared by value; the class extends
 * PushEnabledEvent and prints itself as ServerQueueParams.
 */
package zenvotra;

final class ServerQueueParamsValue extends PushEnabledEvent {

  private final String queueId;
  private final long queueVersion;

  /**
   * The third argument is not stored.
   */
  ServerQueueParamsValue(String queueId, long queueVersion, ImagePickerViewModel marker) {
    this.queueId = queueId;
    this.queueVersion = queueVersion;
  }

  @Override
  public String getQueueId() {
    return queueId;
  }

  @Override
  public long getQueueVersion() {
    return queueVersion;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any PushEnabledEvent with an equal id and the same version counts as equal.
    if (o instanceof PushEnabledEvent) {
      PushEnabledEvent that = (PushEnabledEvent) o;
      return (this.queueId.equals(that.getQueueId()))
          && (this.queueVersion == that.getQueueVersion());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= queueId.hashCode();
    h$ *= 1000003;
    // The 64-bit version is folded to an int by XORing its high half into its low half. For
    // version 5 the high half is 0, so this term is 5.
    h$ ^= (int) ((queueVersion >>> 32) ^ queueVersion);
    return h$;
  }

  @Override
  public String toString() {
    String actualQueueId = queueId;
    long actualQueueVersion = queueVersion;
    return "ServerQueueParams"
        + "{"
        + "queueId="
        + actualQueueId
        + ", "
        + "queueVersion="
        + actualQueueVersion
        + "}";
  }
}
