package app.channel3;

import androidx.compose.foundation.interaction.Interaction;
import kotlin.Unit;

import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;

final class EventChannel implements EventSink {
    // buffers up to 16 events, dropping the oldest one on overflow
    private final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 16, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);

    public EventChannel() {}

    @Override
    public boolean tryEmit(Interaction event) {
        return getBuffer().tryEmit(event);
    }

    @Override
    public Object emit(Interaction event, kotlin.coroutines.Continuation continuation) {
        Object result = getBuffer().emit(event, continuation);
        // Results other than kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() are replaced by Unit.INSTANCE, so callers never see the buffer's
        // own return value.
        return (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
    }

    @Override
    public MutableSharedFlow getBuffer() {
        return this.events;
    }
}
