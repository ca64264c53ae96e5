// Stands for Snap Kit's metrics model KitPluginType (com.snapchat.kit.sdk.core.metrics.model), which is not served:
// the plugin the kit runs under, stamped on each event. The app names no value of it.
package com.snapchat.kit.sdk.core.metrics.model;

public enum KitPluginType {
}
