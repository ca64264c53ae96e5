package no.ixbevan.renvoria.android.restapi.models

/**
 * The palette swatch an extracted image colour comes from; a swatch with no constant here reads as
 * null.
 */
enum class ColorSwatch {
    VIBRANT,
}
