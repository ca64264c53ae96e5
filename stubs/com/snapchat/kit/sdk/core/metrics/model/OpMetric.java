// Stands for Snap Kit's metrics model OpMetric (com.snapchat.kit.sdk.core.metrics.model), which is not served:
// one operational metric: a counter or a timer; a plain value class with the builder members the app calls.
package com.snapchat.kit.sdk.core.metrics.model;

public final class OpMetric {
    public final CounterMetric counter_metric;
    public final TimerMetric timer_metric;

    OpMetric(Builder builder) {
        counter_metric = builder.counter_metric;
        timer_metric = builder.timer_metric;
    }

    public static final class Builder {
        CounterMetric counter_metric;
        TimerMetric timer_metric;

        public Builder counter_metric(CounterMetric counter_metric) {
            this.counter_metric = counter_metric;
            return this;
        }

        public Builder timer_metric(TimerMetric timer_metric) {
            this.timer_metric = timer_metric;
            return this;
        }

        public OpMetric build() {
            return new OpMetric(this);
        }
    }
}
