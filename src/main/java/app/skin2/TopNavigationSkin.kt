/*
 * Background and colours for a top navigation bar; SkinData keeps one per Screen.
 */
package app.skin2

import androidx.annotation.ColorInt

data class TopNavigationSkin(
    val background: SkinBackground,
    @ColorInt val logoColor: Int,
    @ColorInt val iconColor: Int,
    @ColorInt val textColor: Int,
    @ColorInt val searchBackground: Int,
    @ColorInt val searchBarTextColor: Int
)
