package app.animation

import l0.e0_2
import o1.b_2

/**
 * Holds one size-change effect; every field is required, with no defaults.
 */
data class ChangeSize(
    val alignment: b_2, val size: Function1<*, *>, val animationSpec: e0_2, val clip: Boolean
)
