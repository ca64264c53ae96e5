/*
 * Two JSON helpers: one checks whether a string parses with the application's shared Gson, and one
 * copies a JSONObject's top-level entries into a Bundle as strings.
 */
package app.api

import android.os.Bundle
import com.google.gson.JsonSyntaxException
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import org.json.JSONException
import org.json.JSONObject

fun String?.isValidJson(): Boolean {
    if (isNullOrEmpty()) return false
    return try {
        // Parsing to Any accepts objects, arrays and primitives alike.
        RenvoriaApplication.gson.fromJson(this, Any::class.java)
        true
    } catch (ex: JsonSyntaxException) {
        false
    }
}

fun JSONObject.jsonToBundle(): Bundle = Bundle().apply {
    keys().forEach { key ->
        try {
            putString(key, getString(key))
        } catch (ex: JSONException) {
            // keys whose value cannot be read are skipped
        }
    }
}
