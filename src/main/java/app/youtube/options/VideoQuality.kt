package app.youtube.options

/**
 * Playback quality asked of the YouTube player; the name is the player's own quality label.
 */
enum class VideoQuality {
    medium
}
