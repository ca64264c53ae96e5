/*
 * Holds the client queue and server parameters, either of which may be null, and gives them
 * null-tolerant equality, hashing and a readable string.
 */
package zenvotra;

/** Defined the queue for co-watching */
final class CoWatchingQueueImpl extends CoWatchingQueue {
  private final EntryPage clientQueue;
  private final ServerQueueParams serverQueueParams;

  CoWatchingQueueImpl(
      final EntryPage clientQueue,
      final ServerQueueParams serverQueueParams,
      CoWatchingQueueAccess _accessCtr) {
    this.clientQueue = clientQueue;
    this.serverQueueParams = serverQueueParams;
  }

  @Override
  public final EntryPage getClientQueue() {
    return clientQueue;
  }

  @Override
  public final ServerQueueParams getServerQueueParams() {
    return serverQueueParams;
  }

  @Override
  public final boolean equals(final Object _object) {
    if (_object == this) {
      return true;
    }
    if (_object instanceof CoWatchingQueue) {
      final CoWatchingQueue other = (CoWatchingQueue) _object;
      // Two nulls count as equal, and because the other side is read through accessors this can
      // equal any CoWatchingQueue with matching parts; for example, CoWatchingQueue.EMPTY equals
      // another queue built with nothing set.
      return (this.clientQueue == null
              ? other.getClientQueue() == null
              : this.clientQueue.equals(other.getClientQueue()))
          && (this.serverQueueParams == null
              ? other.getServerQueueParams() == null
              : this.serverQueueParams.equals(other.getServerQueueParams()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null field contributes 0, which keeps hashCode consistent with the null-equals-null rule
    // in equals.
    h ^= (this.clientQueue == null ? 0 : this.clientQueue.hashCode());
    h *= 1000003;
    h ^= (this.serverQueueParams == null ? 0 : this.serverQueueParams.hashCode());
    return h;
  }

  @Override
  public final String toString() {
    final ServerQueueParams s_serverQueueParams = this.serverQueueParams;
    // The label reads CoWatchingQueue, the public type name, rather than this class's name.
    return "CoWatchingQueue{"
        + "clientQueue="
        + this.clientQueue
        + ", "
        + "serverQueueParams="
        + s_serverQueueParams
        + "}";
  }
}
