/*
 * Subclassing fixes Set<Object> as the type Gson reads when deserializing sets.
 */
package no.ixbevan.renvoria.android.extensions;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class PrefsSetTypeToken extends TypeToken<Set<Object>> {
}
