package player.timing

/**
 * The video is ready for its start and end times to be set.
 *
 * @property enabled whether the set-time buttons are enabled.
 */
data class SetTimeForVideo(val enabled: Boolean) : VideoTimerEvent()
