package no.ixbevan.renvoria.android.common

/**
 * What kind of media a media option holds, by its media type or its content type.
 */
enum class MediaCategory {
    IMAGE,
    VIDEO,
    AUDIO;

    companion object {
        /**
         * By the MIME type's top-level type ("image/png" is IMAGE); null for any other.
         */
        fun fromContentType(contentType: String): MediaCategory? = when (contentType.substringBefore('/').lowercase()) {
            "image" -> IMAGE
            "video" -> VIDEO
            "audio" -> AUDIO
            else -> null
        }
    }
}
