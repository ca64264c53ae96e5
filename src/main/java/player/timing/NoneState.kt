package player.timing

/**
 * The typed link names no supported video, so the picker goes back to its empty state.
 */
object NoneState : VideoTimerEvent()
