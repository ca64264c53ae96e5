/*
 * Abstract value pairing an EntryPage client queue with ServerQueueParams, obtained through
 * newBuilder; the package-private constructor keeps subclasses inside this package.
 */
package zenvotra;

/** Defined the queue for co-watching */
public abstract class CoWatchingQueue {
  /**
   * Built with no setters called, so both fields are null.
   */
  public static final CoWatchingQueue EMPTY = newBuilder().build();

  CoWatchingQueue() {
  }

  public static CoWatchingQueueBuilder newBuilder() {
    return new CoWatchingQueueBuilderImpl();
  }

  public abstract EntryPage getClientQueue();

  public abstract ServerQueueParams getServerQueueParams();

  public abstract static class CoWatchingQueueBuilder {
    public abstract CoWatchingQueueBuilder setClientQueue(EntryPage queue);

    public abstract CoWatchingQueueBuilder setServerQueueParams(ServerQueueParams params);

    public abstract CoWatchingQueue build();
  }
}
