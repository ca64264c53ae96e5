package player.timing

/**
 * The typed link names a supported video.
 *
 * @property url the video id taken from the link, which the preview plays.
 */
data class VideoUrlEvent(val url: String) : VideoTimerEvent()
