// Stands for Snap Kit's metrics model TimerMetric (com.snapchat.kit.sdk.core.metrics.model), which is not served:
// a named latency in milliseconds at a time; a plain value class with the builder members the app calls.
package com.snapchat.kit.sdk.core.metrics.model;

public final class TimerMetric {
    public final String name;
    public final Long latency_millis;
    public final Timestamp timestamp;

    TimerMetric(Builder builder) {
        name = builder.name;
        latency_millis = builder.latency_millis;
        timestamp = builder.timestamp;
    }

    public static final class Builder {
        String name;
        Long latency_millis;
        Timestamp timestamp;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder latency_millis(Long latency_millis) {
            this.latency_millis = latency_millis;
            return this;
        }

        public Builder timestamp(Timestamp timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public TimerMetric build() {
            return new TimerMetric(this);
        }
    }
}
