/*
 * Sizes and spaces horizontally scrolling cards in a RecyclerView row. computeCardWidth derives a
 * pixel width from the screen width, the home-screen margin dimen, the width fraction and the
 * font-scale ratio. applyCardMarginsScaled writes that width, plus margins that depend on the
 * card's position, into the card's layout params. applyCardMargins and the View extension both
 * delegate to it with defaults.
 */
package cards

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.device.ScreenUtils
import com.renvoria.kids.R
import kotlin.math.min

object CardMarginHelper {

    @JvmStatic
    fun applyCardMargins(cardView: View, isFirst: Boolean, isLast: Boolean) {
        applyCardMarginsScaled(cardView, isFirst, isLast)
    }

    /**
     * The view must already hold RecyclerView.LayoutParams, or the cast throws; the width is
     * always computed from the dimen margin, even when horizontalMargin is given.
     */
    @JvmStatic
    fun applyCardMarginsScaled(
        cardView: View,
        isFirst: Boolean,
        isLast: Boolean,
        widthFraction: Float = 1f,
        horizontalMargin: Int? = null
    ) {
        val screenSize = ScreenUtils.getScreenSize(cardView.resources)
        val margin = horizontalMargin ?: cardView.resources.getDimensionPixelSize(R.dimen.home_screen_horizontal_margin)
        val cardWidth = computeCardWidth(cardView.resources, widthFraction)
        (cardView.layoutParams as RecyclerView.LayoutParams).apply {
            // Outer edges get the full margin and inner edges a quarter, so with a margin of 48
            // two neighbouring cards sit 12 + 12 = 24 px apart.
            val startMargin = if (isFirst) margin else margin / 4
            val endMargin = if (isLast) margin else margin / 4
            val bottomMargin = (screenSize.density * 5).toInt()
            setMargins(startMargin, 0, endMargin, bottomMargin)
            marginStart = startMargin
            topMargin = 0
            marginEnd = endMargin
            bottomMargin.also { this.bottomMargin = it }
            width = cardWidth
        }.let { cardView.layoutParams = it }
    }

    fun computeCardWidth(resources: Resources, widthFraction: Float): Int {
        val screenSize = ScreenUtils.getScreenSize(resources)
        val margin = resources.getDimensionPixelSize(R.dimen.home_screen_horizontal_margin)
        // Example: width 1080, margin 48 and fraction 1 give (1080 - 96) / 2 = 492, then 468 after
        // the half-margin gap; a font ratio of 1.2 makes 561.6, which is below the 600 cap at
        // density 3, so 561 is returned.
        val twoCardsWidth = (screenSize.width - margin * 2f) / 2f * widthFraction
        val widthMinusMargin = if (widthFraction == 1f) twoCardsWidth - margin / 2f else twoCardsWidth
        // Grows with the user's font scale, capped at 200dp per width fraction
        val densityRatio = resources.displayMetrics.scaledDensity / resources.displayMetrics.density
        val cardWidth = if (densityRatio < 1f) widthMinusMargin else widthMinusMargin * densityRatio
        return min(cardWidth, widthFraction * 200f * screenSize.density).toInt()
    }
}

fun View.applyCardMarginsScaled(isFirst: Boolean, isLast: Boolean, widthFraction: Float = 1f) =
    CardMarginHelper.applyCardMarginsScaled(this, isFirst, isLast, widthFraction)
