package app.animation

import androidx.compose.animation.core.FiniteAnimationSpec as e0_2
/**
 * Function1<*, *> hides the offset function's types, so callers must cast it before invoking.
 */
data class Slide(val slideOffset: Function1<*, *>, val animationSpec: e0_2<androidx.compose.ui.unit.IntOffset>)
