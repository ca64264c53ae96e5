// Stands for Snap Kit's metrics model ServerEventBatch (com.snapchat.kit.sdk.core.metrics.model), which is not served:
// a batch of server events posted together; a plain value class with the builder members the app calls.
package com.snapchat.kit.sdk.core.metrics.model;

import java.util.List;

public final class ServerEventBatch {
    public final List<ServerEvent> server_events;
    public final Long max_sequence_id_on_instance;

    ServerEventBatch(Builder builder) {
        server_events = builder.server_events;
        max_sequence_id_on_instance = builder.max_sequence_id_on_instance;
    }

    public static final class Builder {
        List<ServerEvent> server_events;
        Long max_sequence_id_on_instance;

        public Builder server_events(List<ServerEvent> server_events) {
            this.server_events = server_events;
            return this;
        }

        public Builder max_sequence_id_on_instance(Long max_sequence_id_on_instance) {
            this.max_sequence_id_on_instance = max_sequence_id_on_instance;
            return this;
        }

        public ServerEventBatch build() {
            return new ServerEventBatch(this);
        }
    }
}
