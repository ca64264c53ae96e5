package app.skin2

import app.theme.RenvoriaTheme
import no.ixbevan.renvoria.android.data.entities.MediaOption

data class SkinData(
    val name: String,
    val uniqueName: String,
    val names: Map<*, *>?,
    val skinPackName: String,
    val commonData: CommonSkinData,
    val themeMode: ThemeMode,
    val screenData: Map<*, *>,
    val viewData: Map<*, *>,
    val topNavBarThemes: Map<*, *>,
    val bottomNavigationSkin: BottomNavigationSkin,
    val sideNavBarTheme: SideBarSkin,
    val searchTagSkin: SearchTagSkin,
    val skinRenvoriaTheme: RenvoriaThemeSkin,
    val buttonThemes: Map<*, *>,
    val excludedComponents: Set<*>
) {

    fun toPackSummary(): RenvoriaTheme {
        return RenvoriaTheme(
            skinName = name,
            skinUniqueName = name,
            renvoriaTheme = MediaOption(imageUrl = skinRenvoriaTheme.backgroundUrl),
            renvoriaThemeColor = skinRenvoriaTheme.primaryColor
        )
    }

    /**
     * Only the DEFAULT screen entry is checked; a missing entry or one that is not ScreenSkinData
     * gives false.
     */
    fun hasImageBackground(): Boolean {
        return (screenData[Screen.DEFAULT] as? ScreenSkinData)?.background is SkinBackground.ImageBackground
    }

    /**
     * Types are tried in list order, so the first one with a ViewSkinData entry wins and later
     * ones are never used.
     */
    fun getViewSkin(types: List<CardStyle>): ViewSkinData? {
        // When this check holds, the result is null even if viewData has a matching entry.
        return if (excludedComponents.contains(types.firstOrNull()))
            null
        else
            types.firstNotNullOfOrNull { components -> viewData[components] as? ViewSkinData }
    }

    /**
     * Single-type form that delegates to the list overload, so both apply the same exclusion
     * check.
     */
    fun getViewSkin(type: CardStyle): ViewSkinData? {
        return getViewSkin(listOf(type))
    }
}
