/*
 * Builds gradient drawables, shaders and alpha-adjusted colors from plain color ints. Each
 * function is stateless and works on its own.
 */
package app.ui.widgets

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils

object GradientFactory {
    fun withAlpha(color: Int, percentage: Int): Int =
        ColorUtils.setAlphaComponent(color, percentToAlpha(percentage))

    /**
     * The default orientation is top to bottom, so callers can pass only colorList by name.
     */
    fun createGradient(
            gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM,
            colorList: List<Int>
    ) : GradientDrawable =
        GradientDrawable(gradientOrientation, colorList.toIntArray())


    fun createGradientFromColors(
        gradientOrientation: GradientDrawable.Orientation,
        vararg colors: Int
    ): GradientDrawable {
        return GradientDrawable(gradientOrientation, colors)
    }


    /**
     * Only the first two colors are used, in a vertical gradient from 0 to height. A list with
     * fewer than two colors falls back to solid white.
     */
    fun createLinearGradient(colorList: List<Int>, height: Int) =
        if (colorList.size > 1) {
            LinearGradient(
                0f, 0f, 0f,
                height.toFloat(),
                colorList[0], colorList[1], Shader.TileMode.REPEAT
            )
        } else {
            LinearGradient(
                0f, 0f, 0f,
                height.toFloat(),
                Color.WHITE, Color.WHITE, Shader.TileMode.REPEAT
            )
        }

    /**
     * Maps 0..100 to 0..255 with integer division, so 50 gives 127. Values outside 0..100 are not
     * clamped here.
     */
    private fun percentToAlpha(percentage: Int) = percentage * 255 / 100
}
