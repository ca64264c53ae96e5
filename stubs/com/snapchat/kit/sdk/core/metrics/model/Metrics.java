// Stands for Snap Kit's metrics model Metrics (com.snapchat.kit.sdk.core.metrics.model), which is not served: the
// body of an operational-metrics post. The app reads none of its fields.
package com.snapchat.kit.sdk.core.metrics.model;

public final class Metrics {
}
