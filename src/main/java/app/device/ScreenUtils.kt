/*
 * Turns the current configuration's screen size from dp into pixels and derives layout sizes from
 * it. Most helpers multiply screenWidthDp or screenHeightDp by the display density, truncate to an
 * int, and return 0 when Resources are null. Content height subtracts a fixed strip, 56 dp by
 * default, converted with dpToPxRounded. The status bar height is looked up from the platform
 * dimen by name, and card sizes come from the app's dimension resources.
 */
package app.device

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.android.dpToPxRounded
import app.android.DimensionUtils.dpToPxRounded
import com.renvoria.kids.R

object ScreenUtils {
    fun getContentHeight(context: Context, noContentHeight: Int = 56): Int {
        // Example: 800 dp at density 2.0 gives 1600 px, before the strip is subtracted.
        return getScreenHeightPx(context.resources) - dpToPxRounded(noContentHeight)
    }

    fun getContentHeightFromConfig(
        configuration: Configuration,
        density: Float,
        noContentHeight: Int = 56
    ): Int {
        // The passed density scales only the screen height; the strip goes through dpToPxRounded,
        // which does not receive it.
        return getScaledHeight(configuration, density) - dpToPxRounded(noContentHeight)
    }

    fun getScaledHeight(configuration: Configuration, density: Float): Int {
        return (density * configuration.screenHeightDp).toInt()
    }

    fun getScreenHeightPx(resources: Resources?) =
        resources?.run {
            (configuration.screenHeightDp * displayMetrics.density).toInt()
        } ?: 0

    @JvmStatic
    fun getScreenSize(resources: Resources?): ScreenSize {
        // Null resources give a zero size with density 0.
        resources ?: return ScreenSize(0, 0, 0f)
        return resources.run {
            val density = displayMetrics.density
            val widthDp = configuration.screenWidthDp
            val heightDp = configuration.screenHeightDp
            ScreenSize((widthDp * density).toInt(), (heightDp * density).toInt(), density)
        }
    }

    @JvmStatic
    fun getStatusBarHeight(resources: Resources): Int {
        // getIdentifier returns 0 when the dimen is not found, which yields a height of 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    fun getScreenWidthPx(resources: Resources?) =
        resources?.run {
            (configuration.screenWidthDp * displayMetrics.density).toInt()
        } ?: 0

    fun getPercentWidth(resources: Resources?, percentWidth: Float): Int =
        resources?.run {
            // percentWidth is on a 0 to 100 scale. For example, 50 on a 1080 px wide screen gives
            // 540.
            val width = (configuration.screenWidthDp * displayMetrics.density)
            (percentWidth * width / 100).toInt()
        } ?: 0

    /** The size of a regular content card in px. */
    fun getCardWidth(resources: Resources): Int = resources.getDimensionPixelSize(R.dimen.content_card_width_regular)

    fun getCardHeight(resources: Resources): Int = resources.getDimensionPixelSize(R.dimen.content_card_height_regular)

    /**
     * Width and height are in px and are var, so callers can change a returned size.
     */
    data class ScreenSize(var width: Int, var height: Int, var density: Float)
}
