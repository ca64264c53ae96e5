/*
 * Animates the scroll state to the stored destination, rounded to the nearest whole pixel. A null
 * destination scrolls to 0.
 */
package melvoto

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt

internal suspend fun scrollToCoroutine(scrollState: ScrollState, destinationPos: MutableState<Float?>) {
    val firstStarPositionValue: Float? = destinationPos.value
    // roundToInt rounds ties upward, so 12.5f scrolls to 13.
    val target = if (firstStarPositionValue != null) firstStarPositionValue.roundToInt() else 0
    scrollState.animateScrollTo(target)
}
