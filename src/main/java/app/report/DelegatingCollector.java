package app.report;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.internal.FusibleFlow;
import lj.t1_2;
import app.report.e0_2;
import app.report.g_2;

/**
 * Exposes a SharedFlow under another interface; replay cache and collection go straight to the
 * dispatcher.
 */
final class DelegatingCollector implements SharedFlow, g_2, FusibleFlow {
    /**
     * Held but never read by any method here.
     */
    private final t1_2 source;
    private final SharedFlow dispatcher;

    public DelegatingCollector(SharedFlow dispatcher, t1_2 source) {
        this.source = source;
        this.dispatcher = dispatcher;
    }

    @Override
    public List getReplayCache() {
        return dispatcher.getReplayCache();
    }

    @Override
    public g_2 fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Fusing builds a new flow through e0_2 rather than returning this, so buffer and context
        // settings apply around the delegate.
        return e0_2.e(this, context, capacity, onBufferOverflow);
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        return dispatcher.collect(flowCollector, continuation);
    }
}
