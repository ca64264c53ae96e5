/*
 * Holds the alignment, size function, IntSize animation spec and clip flag of one size change.
 */
package app.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Alignment
data class ChangeSize(
    val alignment: Alignment, val size: Function1<*, *>, val animationSpec: FiniteAnimationSpec<androidx.compose.ui.unit.IntSize>, val clip: Boolean
)
