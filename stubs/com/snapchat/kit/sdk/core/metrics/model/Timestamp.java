// Stands for Snap Kit's metrics model Timestamp (com.snapchat.kit.sdk.core.metrics.model), which is not served:
// a point in time as seconds and nanoseconds; a plain value class with the builder members the app calls.
package com.snapchat.kit.sdk.core.metrics.model;

public final class Timestamp {
    public final Long seconds;
    public final Integer nanos;

    Timestamp(Builder builder) {
        seconds = builder.seconds;
        nanos = builder.nanos;
    }

    public static final class Builder {
        Long seconds;
        Integer nanos;

        public Builder seconds(Long seconds) {
            this.seconds = seconds;
            return this;
        }

        public Builder nanos(Integer nanos) {
            this.nanos = nanos;
            return this;
        }

        public Timestamp build() {
            return new Timestamp(this);
        }
    }
}
