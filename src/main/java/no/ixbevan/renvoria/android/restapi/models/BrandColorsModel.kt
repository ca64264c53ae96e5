package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName as c_2
import app.ui.parseColorOrNull

/**
 * Raw color strings stay private; each getter parses on every read, returning null when absent or
 * unparseable instead of throwing.
 */
data class BrandColorsModel(
        @c_2("primary") private val _primaryColor: String?,
        @c_2("contrast") private val _contrastColor: String?,
        @c_2("logoBackground") private val _logoBackgroundColor: String?
) {
    val contrastColor: Int?
        get() = _contrastColor?.let { parseColorOrNull(it) }

    val logoBackgroundColor: Int?
        get() = _logoBackgroundColor?.let { parseColorOrNull(it) }

    val primaryColor: Int?
        get() = _primaryColor?.let { parseColorOrNull(it) }
}
