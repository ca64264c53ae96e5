package no.ixbevan.renvoria.android.extensions;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A subclass so Gson can read the generic type ArrayList<Object> at runtime despite
 * erasure.
 */
public final class PrefsListTypeToken extends TypeToken<ArrayList<Object>> {
}
