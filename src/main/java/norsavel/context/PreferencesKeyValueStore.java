package norsavel.context;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.snapchat.kit.sdk.core.security.KeyValueStore;

/**
 * Stores values in SharedPreferences, turning objects into JSON with Gson.
 */
public final class PreferencesKeyValueStore implements KeyValueStore {
    private final Gson gson;
    private final SharedPreferences preferences;

    public PreferencesKeyValueStore(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    @Override
    public final void clearEntry(String str) {
        // apply() writes in the background, so a read soon after the call sees the in-memory
        // change.
        this.preferences.edit().remove(str).apply();
    }

    @Override
    public final Object get(String str, Class cls) {
        String string = getString(str, null);
        if (string == null) {
            return null;
        }
        try {
            // Input that Gson cannot parse removes the entry and returns null, so a bad value is
            // read once and then goes away.
            return this.gson.fromJson(string, cls);
        } catch (JsonParseException unused) {
            clearEntry(str);
            return null;
        }
    }

    @Override
    public final String getString(String str, String str2) {
        return this.preferences.getString(str, str2);
    }

    @Override
    public final void put(String str, Object obj) {
        // Stores a null object as whatever Gson produces for null.
        putString(str, this.gson.toJson(obj));
    }

    @Override
    public final void putString(String str, String str2) {
        this.preferences.edit().putString(str, str2).apply();
    }
}
