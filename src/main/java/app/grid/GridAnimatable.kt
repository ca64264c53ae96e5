package app.grid

/**
 * A grid overlay of an image effect whose animation can be started, cancelled and reset.
 */
interface GridAnimatable {
    fun resetAnimation()

    fun startAnimation()

    fun cancelAnimation()
}
