/*
 * A free canvas rectangle with Android Gravity bits that say which edge a word placed in it should
 * hug; carving sets the bits, and placeWithin turns them into a rect.
 */
package wordcloud

import android.graphics.Rect
import android.view.Gravity

import kotlin.random.Random
class WordPlacement(
    val rect: Rect,
    var alignment: Int = 0
) {
    var distance = 0f // used for sorting placements on proximity to the center

    private fun hasFlags(flag: Int): Boolean {
        // True only when every bit of flag is set; RIGHT is 0x05, and 0x05 and 0x03 gives 0x01, so
        // testing LEFT fails.
        return alignment and flag == flag
    }

    fun setHorizontalAlignment(leftRightGravity: Int) {
        // Keeps the vertical bits (mask 0x70) and replaces the horizontal ones.
        alignment = leftRightGravity or (alignment and 0x70)
    }

    fun setVerticalAlignment(topBottomGravity: Int) {
        // Keeps the horizontal bits (mask 0x07) and replaces the vertical ones.
        alignment = topBottomGravity or (alignment and 0x07)
    }

    /**
     * Aligned edges stick to this placement's rect; an unaligned axis is centred on centerBounds
     * through Random.nextInt.
     */
    fun placeWithin(centerBounds: Rect, elementWidth: Int, elementHeight: Int): Rect {
        val left =
            when {
                hasFlags(Gravity.LEFT) -> rect.left
                hasFlags(Gravity.RIGHT) -> rect.right - elementWidth
                else -> Random.Default.nextInt(centerBounds.left - elementWidth / 2, centerBounds.right - elementWidth / 2)
            }

        val top =
            when {
                hasFlags(Gravity.TOP) -> rect.top
                hasFlags(Gravity.BOTTOM) -> rect.bottom - elementHeight
                else -> Random.Default.nextInt(centerBounds.top - elementHeight / 2, centerBounds.bottom - elementHeight / 2)
            }

        return Rect(left, top, left + elementWidth, top + elementHeight)
    }
}
