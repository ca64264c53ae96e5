/*
 * Immutable pair of a mediaId and an entryId exposed as a LabeledValue, with entryId as the label
 * and mediaId as the value.
 */
package zenvotra;

final class ClientQueueEntry extends LabeledValue {
  private final String mediaId;
  private final String entryId;

  ClientQueueEntry(final String mediaId, final String entryId, ClientQueueEntryAccess _accessCtr) {
    this.mediaId = mediaId;
    this.entryId = entryId;
  }

  @Override
  public final String getLabel() {
    return entryId;
  }

  @Override
  public final String getValue() {
    return mediaId;
  }

  @Override
  public final boolean equals(final Object _object) {
    if (_object == this) {
      return true;
    }
    if (_object instanceof LabeledValue) {
      final LabeledValue other = (LabeledValue) _object;
      // Compares through accessors, so it can equal any LabeledValue with the same two strings;
      // both fields are non-null when built through ClientQueueEntryBuilder.
      return this.mediaId.equals(other.getValue())
          && this.entryId.equals(other.getLabel());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Same 1000003 mixing as the other value types here: the mediaId hash first, then the entryId
    // hash.
    int h = 1;
    h *= 1000003;
    h ^= this.mediaId.hashCode();
    h *= 1000003;
    h ^= this.entryId.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "ClientQueueEntry{"
        + "mediaId="
        + this.mediaId
        + ", "
        + "entryId="
        + this.entryId
        + "}";
  }
}
