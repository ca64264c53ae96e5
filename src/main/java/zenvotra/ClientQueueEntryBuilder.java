/*
 * Builds a ClientQueueEntry from a label (entryId) and a value (mediaId); the setters reject null
 * at once and build throws IllegalStateException listing whichever are unset.
 */
package zenvotra;

final class ClientQueueEntryBuilder extends LabeledValue.LabeledValueBuilder {
  private String mediaId;
  private String entryId;

  ClientQueueEntryBuilder() {
  }

  @Override
  public final LabeledValue.LabeledValueBuilder setLabel(final String entryId) {
    if (entryId == null) {
      throw new NullPointerException("Null entryId");
    }
    this.entryId = entryId;
    return this;
  }

  @Override
  public final LabeledValue.LabeledValueBuilder setValue(final String mediaId) {
    if (mediaId == null) {
      throw new NullPointerException("Null mediaId");
    }
    this.mediaId = mediaId;
    return this;
  }

  @Override
  public final LabeledValue build() {
    if (this.mediaId != null && this.entryId != null) {
      return new ClientQueueEntry(this.mediaId,this.entryId,null);
    }
    // Reached only when a field is missing; with neither set the message is "Missing required
    // properties: mediaId entryId", with mediaId listed first.
    final StringBuilder strbldr = new StringBuilder();
    if (this.mediaId == null) {
      strbldr.append(" mediaId");
    }
    if (this.entryId == null) {
      strbldr.append(" entryId");
    }
    throw new IllegalStateException("Missing required properties:".concat(strbldr.toString()));
  }
}
