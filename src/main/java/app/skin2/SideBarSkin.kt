/*
 * Side bar skin: any SkinBackground variant plus colour ints for icons, the logo, items, the
 * active item and bottom items.
 */
package app.skin2

import androidx.annotation.ColorInt

data class SideBarSkin(
    val background: SkinBackground,
    @ColorInt val iconColor: Int,
    @ColorInt val logoColor: Int,
    @ColorInt val itemColor: Int,
    @ColorInt val activeItemColor: Int,
    @ColorInt val activeItemBackgroundColor: Int,
    @ColorInt val bottomItemColor: Int
)
