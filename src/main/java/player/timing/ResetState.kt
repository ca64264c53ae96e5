package player.timing

/**
 * The video can't be played here, so the picker shows the unavailable state.
 */
object ResetState : VideoTimerEvent()
