package no.ixbevan.renvoria.android.extensions;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Captures Map<Object, Object> for Gson; keys and values come back untyped.
 */
public final class SharedPreferencesExtensionsKt$parseMapFromPrefs$1$token$1 extends TypeToken<Map<Object, Object>> {
}
