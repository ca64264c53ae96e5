package app.animation

import androidx.compose.animation.core.FiniteAnimationSpec as e0_2
import androidx.compose.ui.Alignment as b_2
/**
 * Holds one size-change effect; every field is required, with no defaults.
 */
data class ChangeSize(
    val alignment: b_2, val size: Function1<*, *>, val animationSpec: e0_2<androidx.compose.ui.unit.IntSize>, val clip: Boolean
)
