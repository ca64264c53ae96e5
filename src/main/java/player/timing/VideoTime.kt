package player.timing

/**
 * Video time.
 *
 * @property startTime start time.
 * @property endTime end time.
 * @property isEnable whether the start and end times are enabled.
 */
data class VideoTime(val startTime: Int?, val endTime: Int?, val isEnable: Boolean)
