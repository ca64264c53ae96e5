package app.readaloud2

import no.ixbevan.renvoria.android.common.MediaCategory

/**
 * The type of a media option (MediaOption.mediaType holds value): read-aloud and recorded audio,
 * GIPHY media, Unsplash and background images, and videos.
 */
enum class MediaType(val value: String, val category: MediaCategory) {
    READ_ALOUD("read_aloud", MediaCategory.AUDIO),
    USER_AUDIO("user_audio", MediaCategory.AUDIO),
    GIPHY_GIF("giphy_gif", MediaCategory.IMAGE),
    GIPHY_STICKER("giphy_sticker", MediaCategory.IMAGE),
    GIPHY_CLIP("giphy_clip", MediaCategory.VIDEO),
    UNSPLASH("unsplash", MediaCategory.IMAGE),
    BACKGROUND_IMAGE("background_image", MediaCategory.IMAGE),
    VIMEO_VIDEO("vimeo_video", MediaCategory.VIDEO),
    YOUTUBE_VIDEO("youtube_video", MediaCategory.VIDEO);

    companion object {
        fun fromValue(value: String?): MediaType? = entries.firstOrNull { it.value == value }
    }
}
