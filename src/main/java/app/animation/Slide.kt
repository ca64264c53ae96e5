/*
 * Pairs a slide offset function with an IntOffset animation spec.
 */
package app.animation

import androidx.compose.animation.core.FiniteAnimationSpec
data class Slide(val slideOffset: Function1<*, *>, val animationSpec: FiniteAnimationSpec<androidx.compose.ui.unit.IntOffset>)
