/*
 * Serializable pair of an optional color swatch and hex string.
 */
package no.ixbevan.renvoria.android.restapi.models

import java.io.Serializable

data class RenvoriaImageColorsModel(
    var swatch: ColorSwatch? = null,
    var rgbHex: String? = null
) : Serializable {
}
