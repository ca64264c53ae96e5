// Stands for Snap Kit's metrics model KitType (com.snapchat.kit.sdk.core.metrics.model), which is not served: the
// kit an event comes from.
package com.snapchat.kit.sdk.core.metrics.model;

public enum KitType {
    LOGIN_KIT
}
