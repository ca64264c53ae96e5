package player.timing

/**
 * Update paste button.
 *
 * @property videoUrl video link, if any.
 */
data class UpdatePasteButton(val videoUrl: String?, val isEnabled: Boolean) : VideoTimerEvent()
