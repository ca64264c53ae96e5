/*
 * Holds one skin's resolved backgrounds and colours for screens, card styles, navigation, search
 * tags and buttons, and answers lookups against them. Card lookups try a list of styles in order,
 * with the exclusion set checked only on the first style.
 */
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
    val screenData: Map<Screen, ScreenSkinData>,
    val viewData: Map<CardStyle, ViewSkinData>,
    val topNavBarThemes: Map<Screen, TopNavigationSkin>,
    val bottomNavigationSkin: BottomNavigationSkin,
    val sideNavBarTheme: SideBarSkin,
    val searchTagSkin: SearchTagSkin,
    val skinRenvoriaTheme: RenvoriaThemeSkin,
    val buttonThemes: Map<ButtonStyle, ButtonColors>,
    val excludedComponents: Set<CardStyle>
) {

    /**
     * Both id and name come from name, so uniqueName and skinPackName do not reach the summary.
     */
    fun toPackSummary(): RenvoriaTheme {
        return RenvoriaTheme(
            id = name,
            name = name,
            background = MediaOption(mediaUrl = skinRenvoriaTheme.backgroundUrl),
            primaryColor = skinRenvoriaTheme.primaryColor
        )
    }

    /**
     * Only the DEFAULT screen entry is checked; a missing entry gives false.
     */
    fun hasImageBackground(): Boolean {
        return screenData[Screen.DEFAULT]?.background is SkinBackground.ImageBackground
    }

    fun getViewSkin(types: List<CardStyle>): ViewSkinData? {
        // Only the first style is tested: for [A, B] with A excluded the result is null even if B
        // has data. An empty list finds no exclusion and then yields null.
        return if (excludedComponents.contains(types.firstOrNull()))
            null
        else
            types.firstNotNullOfOrNull { components -> viewData[components] }
    }

    fun getViewSkin(type: CardStyle): ViewSkinData? {
        return getViewSkin(listOf(type))
    }
}
