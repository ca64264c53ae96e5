/*
 * Per-screen skin: any SkinBackground variant plus four colour ints, for text, outlines and icons.
 */
package app.skin2

import androidx.annotation.ColorInt

data class ScreenSkinData(
    val background: SkinBackground,
    @ColorInt val primaryTextColor: Int,
    @ColorInt val secondaryTextColor: Int,
    @ColorInt val outlineColor: Int,
    @ColorInt val iconColor: Int
)
