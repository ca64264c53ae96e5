/*
 * Collects an index and an entry list and builds a ClientQueue once both are set, otherwise
 * throwing IllegalStateException naming the missing ones.
 */
package zenvotra;

import java.util.List;

final class ClientQueueBuilder extends EntryPage.EntryPageBuilder {
  private com.google.common.collect.ImmutableList entries;
  private int currentIndex;
  // Bit 0 is set once currentIndex has been given.
  private byte initBits;

  ClientQueueBuilder() {
  }

  @Override
  public final EntryPage.EntryPageBuilder setCount(final int currentIndex) {
    this.currentIndex = currentIndex;
    this.initBits = (byte)(this.initBits | 1);
    return this;
  }

  @Override
  public final EntryPage.EntryPageBuilder setEntries(final List entries) {
    // The list is copied into an ImmutableList, so later changes to the caller's list do not reach
    // the built queue; Guava rejects a null list or null elements here.
    this.entries = com.google.common.collect.ImmutableList.copyOf(entries);
    return this;
  }

  @Override
  public final EntryPage build() {
    if (this.initBits == 1 && this.entries != null) {
      return new ClientQueue(this.currentIndex,
          this.entries,
          null);
    }
    final StringBuilder strbldr = new StringBuilder();
    if ((this.initBits & 1) == 0) {
      // With neither set the message reads "Missing required properties: currentIndex entries".
      strbldr.append(" currentIndex");
    }
    if (this.entries == null) {
      strbldr.append(" entries");
    }
    throw new IllegalStateException("Missing required properties:".concat(strbldr.toString()));
  }
}
