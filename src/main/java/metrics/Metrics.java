package metrics;

/**
 * Counts login kit operations: UserDataFetcher records each fetch as an event and the time a
 * successful fetch took.
 */
public interface Metrics {
    void recordEvent(String name);

    void recordDuration(String name, long millis);
}
