package no.ixbevan.renvoria.android.common

/**
 * The kind of a profile picture; value is the image type the backend stores with it.
 */
enum class AvatarType(val value: String) {
    IMAGEID("imageId"),
    SOLTEREX("solterex")
}
