package skin

/**
 * The media types of a media body (app/media2/MediaBody.kt); a body holds DEFAULT until a type is set.
 */
object CommonSkinData {
    enum class MediaType { DEFAULT }

    object MediaTypes {
        val DEFAULT: MediaType = MediaType.DEFAULT
    }
}
