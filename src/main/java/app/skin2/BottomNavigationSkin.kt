/*
 * Colours for a bottom navigation bar, whose background can only be a plain colour.
 */
package app.skin2

data class BottomNavigationSkin(
    val background: SkinBackground.ColorBackground,
    val activeColor: Int,
    val inactiveColor: Int
)
