/*
 * Wraps a SharedFlow so that reading the replay cache and collecting both go straight to it, and
 * only fusing takes a different path. The Job passed in is held alongside the delegate.
 */
package app.report;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.internal.FusibleFlow;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.Flow;

final class DelegatingCollector implements SharedFlow, Flow, FusibleFlow {
    private final Job source;
    private final SharedFlow dispatcher;

    public DelegatingCollector(SharedFlow dispatcher, Job source) {
        this.source = source;
        this.dispatcher = dispatcher;
    }

    @Override
    public List getReplayCache() {
        // Replay values come from the delegate, so this wrapper reports exactly the same cache.
        return dispatcher.getReplayCache();
    }

    @Override
    public Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Fusing builds a new flow through SharedFlowKt rather than returning this, so buffer and context
        // settings apply around the delegate.
        return SharedFlowKt.fuseSharedFlow(this, context, capacity, onBufferOverflow);
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Collection suspends inside the delegate and returns its result unchanged, so a collector
        // sees exactly the delegate's emissions.
        return dispatcher.collect(flowCollector, continuation);
    }
}
