/*
 * Subclassing fixes Map<Object, Object> as the type Gson reads when deserializing maps.
 */
package no.ixbevan.renvoria.android.extensions;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class PrefsMapTypeToken extends TypeToken<Map<Object, Object>> {
}
