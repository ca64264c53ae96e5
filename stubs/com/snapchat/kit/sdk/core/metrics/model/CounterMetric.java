// Stands for Snap Kit's metrics model CounterMetric (com.snapchat.kit.sdk.core.metrics.model), which is not served:
// a named count at a time; a plain value class with the builder members the app calls.
package com.snapchat.kit.sdk.core.metrics.model;

public final class CounterMetric {
    public final String name;
    public final Long count;
    public final Timestamp timestamp;

    CounterMetric(Builder builder) {
        name = builder.name;
        count = builder.count;
        timestamp = builder.timestamp;
    }

    public static final class Builder {
        String name;
        Long count;
        Timestamp timestamp;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder count(Long count) {
            this.count = count;
            return this;
        }

        public Builder timestamp(Timestamp timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public CounterMetric build() {
            return new CounterMetric(this);
        }
    }
}
