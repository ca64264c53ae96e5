package app.animation

import androidx.compose.animation.core.FiniteAnimationSpec as e0_2
/**
 * Holds one fade effect: the target alpha and its animation spec.
 */
data class Fade(val alpha: Float, val animationSpec: e0_2<Float>)
