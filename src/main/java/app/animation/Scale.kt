/*
 * Pairs a target scale and its transform origin with the Float spec animating it.
 */
package app.animation

import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.animation.core.FiniteAnimationSpec
data class Scale(val scale: Float, val transformOrigin: TransformOrigin, val animationSpec: FiniteAnimationSpec<Float>)
