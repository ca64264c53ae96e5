// Stands for Snap Creative Kit's lens launch data (com.snapchat.kit.sdk.creative.models; renamed in the code),
// which is not served: the keys and values handed to a lens.
package com.snapchat.kit.sdk.creative.models;

import java.util.LinkedHashMap;
import java.util.Map;

public class LensLaunchData {
    private final Map<String, Object> values;

    private LensLaunchData(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder addStringKeyPair(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder addNumberKeyPair(String key, Number value) {
            values.put(key, value);
            return this;
        }

        public LensLaunchData build() {
            return new LensLaunchData(values);
        }
    }
}
