package no.ixbevan.renvoria.android.extensions;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Anonymous subclass so Gson can read the generic type ArrayList<Object> at runtime despite
 * erasure.
 */
public final class SharedPreferencesExtensionsKt$parseListFromPrefs$1$token$1 extends TypeToken<ArrayList<Object>> {
}
