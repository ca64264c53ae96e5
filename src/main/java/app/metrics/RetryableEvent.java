package app.metrics;

import java.util.Objects;

/**
 * An event payload together with how many times its upload has been retried.
 */
public final class RetryableEvent {
  private int retryCount;
  private Object payload;

  public RetryableEvent(Object payload) {
    this(payload, 0);
  }

  public RetryableEvent(Object payload, int retryCount) {
    this.retryCount = retryCount;
    this.payload = payload;
  }

  final void incrementRetryCount() {
    this.retryCount += 1;
  }

  public final int getRetryCount() {
    return retryCount;
  }

  public final Object getPayload() {
    return payload;
  }

  /**
   * Equality depends on both the payload and the retry count. After a retry increments the count,
   * the event no longer equals its earlier state. hashCode uses the same fields.
   */
  @Override
  public final boolean equals(final Object other) {
    if (!(other instanceof RetryableEvent)) {
      return false;
    }
    final RetryableEvent otherEvent = (RetryableEvent) other;
    return Objects.equals(this.retryCount, otherEvent.retryCount)
        && Objects.equals(this.payload, otherEvent.payload);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(retryCount, payload);
  }
}
