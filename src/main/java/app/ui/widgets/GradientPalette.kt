/*
 * Names six two-color gradients and looks one up by its lowercase name string.
 */
package app.ui.widgets

import android.graphics.Color

enum class GradientPalette(val colorName: String, val gradientList: List<Int>) {
    PURPLE("purple", listOf(Color.parseColor("#B00DB4"), Color.parseColor("#971864"))),
    TEAL("teal", listOf(Color.parseColor("#1CCEC3"), Color.parseColor("#0D68A9"))),
    BLUE("blue", listOf(Color.parseColor("#359CD6"), Color.parseColor("#0047FF"))),
    ORANGE("orange", listOf(Color.parseColor("#D3944A"), Color.parseColor("#9D6A3B"))),
    GREEN("green", listOf(Color.parseColor("#5FB51D"), Color.parseColor("#038708"))),
    PINK("pink", listOf(Color.parseColor("#F314DD"), Color.parseColor("#6100DC"))),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive. A null or unknown name falls back to the blue pair
         * instead of failing.
         */
        fun findGradientList(colorName: String?): List<Int> =
                values().find { it.colorName == colorName }?.gradientList ?: BLUE.gradientList
    }
}
