/*
 * Reads brand color strings from JSON and converts each into a color Int when read, giving null if
 * the string is absent or parseColorOrNull returns null.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
import app.ui.parseColorOrNull

data class BrandColorsModel(
        @SerializedName("primary") private val _primaryColor: String?,
        @SerializedName("contrast") private val _contrastColor: String?,
        @SerializedName("logoBackground") private val _logoBackgroundColor: String?
) {
    /**
     * Parsed again on every read; nothing is cached.
     */
    val contrastColor: Int?
        get() = _contrastColor?.let { parseColorOrNull(it) }

    val logoBackgroundColor: Int?
        get() = _logoBackgroundColor?.let { parseColorOrNull(it) }

    val primaryColor: Int?
        get() = _primaryColor?.let { parseColorOrNull(it) }
}
