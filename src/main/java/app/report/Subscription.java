/*
 * Joins a SharedFlow with a FlowCollector, so one object can be collected from and emitted to,
 * with close, boolean offer and a StateFlow view.
 */
package app.report;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface Subscription extends SharedFlow, FlowCollector {
    void close();

    boolean offer(Object data);

    @Override
    Object emit(Object value, Continuation continuation);

    StateFlow getState();
}
