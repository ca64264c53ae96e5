/*
 * Groups a theme's skins: single skins for shared parts, and string-keyed maps of skins for
 * screens, views, top bars and buttons.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep

/**
 * Every field may be null, but only excludedComponents has a default, so callers must pass all the
 * others.
 */
@Keep
data class ThemeSkinModel(
    val viewAppearance: ViewAppearanceModel?,
    val screenThemes: Map<String, ScreenSkinModel>?,
    val viewThemes: Map<String, CardSkinModel>?,
    val topNavBarThemes: Map<String, TopNavigationSkinModel>?,
    val bottomNavBarTheme: BottomNavigationSkinModel?,
    val sideNavBarTheme: SideBarSkinModel?,
    val tagTheme: SearchTagSkinModel?,
    val renvoriaTheme: RenvoriaThemeSkinModel?,
    val buttonThemes: Map<String, ButtonSkinModel>?,
    val excludedComponents: List<String>? = null
)
