// Stands for Snap Kit's metrics model ServerEvent (com.snapchat.kit.sdk.core.metrics.model), which is not served:
// one analytics event with its sequence id and OS details; a plain value class with the builder members the app
// calls.
package com.snapchat.kit.sdk.core.metrics.model;

public final class ServerEvent {
    /** The type that stored events are read back as (EventsSerializer.deserialize). */
    public static final Class<ServerEvent> ADAPTER = ServerEvent.class;

    public final ServerEventData event_data;
    public final Long sequence_id;
    public final String os_type;
    public final String os_version;

    ServerEvent(Builder builder) {
        event_data = builder.event_data;
        sequence_id = builder.sequence_id;
        os_type = builder.os_type;
        os_version = builder.os_version;
    }

    public Builder newBuilder() {
        return new Builder().event_data(event_data).sequence_id(sequence_id).os_type(os_type).os_version(os_version);
    }

    public static final class Builder {
        ServerEventData event_data;
        Long sequence_id;
        String os_type;
        String os_version;

        public Builder event_data(ServerEventData event_data) {
            this.event_data = event_data;
            return this;
        }

        public Builder sequence_id(Long sequence_id) {
            this.sequence_id = sequence_id;
            return this;
        }

        public Builder os_type(String os_type) {
            this.os_type = os_type;
            return this;
        }

        public Builder os_version(String os_version) {
            this.os_version = os_version;
            return this;
        }

        public ServerEvent build() {
            return new ServerEvent(this);
        }
    }
}
