package app.channel3;

import oi.c0_2;

import app.report.e0_2;
import app.report.x_2;

final class EventChannel implements EventSink {
    // buffers up to 16 events, dropping the oldest one on overflow
    private final x_2 events = e0_2.b(0, 16, nj.a_2.DROP_OLDEST, 1, null);

    public EventChannel() {}

    @Override
    public boolean tryEmit(Source event) {
        return getBuffer().e(event);
    }

    @Override
    public Object emit(Source event, ti.d_2 continuation) {
        Object result = getBuffer().emit(event, continuation);
        // Results other than ui.b_2.d() are replaced by c0_2.a, so callers never see the buffer's
        // own return value.
        return (result == ui.b_2.d()) ? result : c0_2.a;
    }

    @Override
    public x_2 getBuffer() {
        return this.events;
    }
}
