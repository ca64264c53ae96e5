package navigator

/**
 * Told by a navigator which way its container moves: forward when a destination is shown, back
 * when one is popped.
 */
interface TransitionListener {
    fun onTransitionForward()

    fun onTransitionBack()
}
