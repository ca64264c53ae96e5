// Stands for the Amazon Appstore IAP SDK (com.amazon.device.iap), which is not served: a plain stand-in.
package com.amazon.device.iap.model;

import java.util.UUID;

public final class RequestId {
    private final String id = UUID.randomUUID().toString();

    @Override
    public boolean equals(Object other) {
        return other instanceof RequestId && ((RequestId) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
