package app.metrics;

import java.util.List;

public interface EventStore {
  /** @param events batch of events to be persisted */
  void persist(List<RetryableEvent> events);

  /** @return a list of stored events */
  List<RetryableEvent> loadPersisted();

  /**
   * Uploads the given events
   *
   * @param events Unwrapped event payloads i.e. removes {@link RetryableEvent} wrappers
   * @param callback for receiving results of the upload
   */
  void upload(List<Object> events, UploadCallback callback);

  /**
   * Results of one upload; the batcher handles each outcome by posting work back onto its own
   * executor.
   */
  interface UploadCallback {
    void onSuccess();

    void onFailure(Error error);

    /**
     * Puts the batch back in the pending queue without spending a retry.
     */
    void onRetry();
  }
}
