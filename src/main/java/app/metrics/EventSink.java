/*
 * Entry point for handing payloads to EventBatcher, which implements push.
 */
package app.metrics;

public interface EventSink {
  void push(Object payload);
}
