/*
 * Adds atomic compare-and-set and value reading and writing to a Subscription that is also a
 * StateFlow.
 */
package app.report;

import kotlinx.coroutines.flow.StateFlow;

public interface MutableValue extends StateFlow, Subscription {
    boolean compareAndSet(Object expect, Object update);

    @Override
    Object getValue();

    void setValue(Object value);
}
