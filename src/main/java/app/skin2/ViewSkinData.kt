/*
 * Background, text, icon, divider, outline and progress styling for one card style, as returned by
 * SkinData.getViewSkin.
 */
package app.skin2

import androidx.annotation.ColorInt

data class ViewSkinData(
    val background: SkinBackground,
    @ColorInt val primaryTextColor: Int,
    @ColorInt val secondaryTextColor: Int,
    @ColorInt val iconColor: Int,
    @ColorInt val dividerColor: Int,
    @ColorInt val outlineColor: Int,
    val progressBarTheme: ProgressBarTheme,
    val labelTheme: LabelColors?
)
