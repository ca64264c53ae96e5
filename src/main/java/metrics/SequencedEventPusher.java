/*
 * Event sink that copies each incoming ServerEvent, stamps it with the next sequence id, OS type
 * Android and the OS release, and forwards the copy to the EventBatcher.
 */
package metrics;

import android.os.Build;

import app.metrics.EventBatcher;
import app.metrics.EventSink;
import com.snapchat.kit.sdk.core.metrics.model.ServerEvent;
import javax.inject.Inject;

public final class SequencedEventPusher implements EventSink {
    private final EventBatcher next;
    private final SequenceIdGenerator sequenceIdGenerator;

    @Inject
    SequencedEventPusher(SequenceIdGenerator sequenceIdGenerator, EventBatcher next) {
        this.sequenceIdGenerator = sequenceIdGenerator;
        this.next = next;
    }

    @Override // app.metrics.EventSink
    public final void push(Object event) {
        // A non-ServerEvent argument throws ClassCastException here, before any id is consumed.
        ServerEvent.Builder builder = ((ServerEvent) event).newBuilder();
        // Each push advances and saves the counter before the event is forwarded.
        ServerEvent.Builder sequence_id = builder
                .sequence_id(sequenceIdGenerator.nextSequenceId())
                .os_type("Android");
        // A null release string is sent as empty.
        String version = Build.VERSION.RELEASE;
        next.push(
            sequence_id
                .os_version(version == null ? "" : version)
                .build()
        );
    }
}
