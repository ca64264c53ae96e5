// Stands for Snap Kit's KeyValueStore (com.snapchat.kit.sdk.core.security), which is not served: the store of
// strings and objects that the kit keeps its state in, as norsavel/context/PreferencesKeyValueStore implements it.
package com.snapchat.kit.sdk.core.security;

public interface KeyValueStore {
    void clearEntry(String key);

    <T> T get(String key, Class<T> type);

    String getString(String key, String defaultValue);

    void put(String key, Object value);

    void putString(String key, String value);
}
