/*
 * KeyValueStore backed by SharedPreferences that saves objects as Gson JSON strings. put
 * serialises the value and delegates to putString, and get reads the string back through getString
 * and parses it into the requested class.
 */
package norsavel.context;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.snapchat.kit.sdk.core.security.KeyValueStore;

public final class PreferencesKeyValueStore implements KeyValueStore {
    private final Gson gson;
    private final SharedPreferences preferences;

    public PreferencesKeyValueStore(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    @Override
    public final void clearEntry(String key) {
        // apply() makes the removal visible in memory at once but writes it to disk
        // asynchronously.
        this.preferences.edit().remove(key).apply();
    }

    @Override
    public final Object get(String key, Class type) {
        String json = getString(key, null);
        // A missing key returns null without calling Gson.
        if (json == null) {
            return null;
        }
        try {
            return this.gson.fromJson(json, type);
        } catch (JsonParseException unused) {
            clearEntry(key);
            return null;
        }
    }

    @Override
    public final String getString(String key, String defaultValue) {
        return this.preferences.getString(key, defaultValue);
    }

    @Override
    public final void put(String key, Object value) {
        putString(key, this.gson.toJson(value));
    }

    @Override
    public final void putString(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }
}
