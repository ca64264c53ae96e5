/*
 * Immutable value holding an entry list and an index; equality and hashing cover both fields, and
 * equals accepts any EntryPage with matching getCount and getEntries.
 */
package zenvotra;

final class ClientQueue extends EntryPage {
  private final int currentIndex;
  private final com.google.common.collect.ImmutableList entries;

  ClientQueue(
      final int currentIndex,
      final com.google.common.collect.ImmutableList entries,
      ClientQueueAccess _accessCtr) {
    this.currentIndex = currentIndex;
    this.entries = entries;
  }

  @Override
  public final int getCount() {
    // getCount reports currentIndex, not the size of entries.
    return currentIndex;
  }

  @Override
  public final com.google.common.collect.ImmutableList getEntries() {
    return entries;
  }

  @Override
  public final boolean equals(final Object _object) {
    if (_object == this) {
      return true;
    }
    if (_object instanceof EntryPage) {
      final EntryPage other = (EntryPage) _object;
      return this.currentIndex == other.getCount() && this.entries.equals(other.getEntries());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes each field in turn with the 1000003 multiplier; for currentIndex 2 the first step
    // yields 1000003 ^ 2 = 1000001 before entries is mixed in.
    int h = 1;
    h *= 1000003;
    h ^= this.currentIndex;
    h *= 1000003;
    h ^= this.entries.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    final String s_entries = this.entries.toString();
    return "ClientQueue{"
        + "currentIndex="
        + this.currentIndex
        + ", "
        + "entries="
        + s_entries
        + "}";
  }
}
