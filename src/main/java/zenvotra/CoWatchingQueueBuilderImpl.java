/*
 * Records a client queue and server parameters and builds a CoWatchingQueueImpl from them without
 * validation, so unset or null fields stay null.
 */
package zenvotra;

final class CoWatchingQueueBuilderImpl extends CoWatchingQueue.CoWatchingQueueBuilder {
  private EntryPage clientQueue;

  CoWatchingQueueBuilderImpl() {
  }

  @Override
  public final CoWatchingQueue.CoWatchingQueueBuilder setClientQueue(final EntryPage clientQueue) {
    this.clientQueue = clientQueue;
    return this;
  }

  private ServerQueueParams serverQueueParams;

  @Override
  public final CoWatchingQueue.CoWatchingQueueBuilder setServerQueueParams(final ServerQueueParams serverQueueParams) {
    this.serverQueueParams = serverQueueParams;
    return this;
  }

  @Override
  public final CoWatchingQueue build() {
    // Each build returns a new instance from the current fields, and the access argument is passed
    // as null.
    return new CoWatchingQueueImpl(this.clientQueue,
        this.serverQueueParams,
        null);
  }
}
