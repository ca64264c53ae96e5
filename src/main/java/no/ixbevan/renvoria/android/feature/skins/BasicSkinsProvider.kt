/*
 * Builds the three built-in theme-mode skins (system, light, dark) and recognises them by their
 * unique name. getBasicSkins creates each entry through buildSkin, which takes a localized display
 * name from the application context. isBasicSkin checks against the same three unique names, so
 * both lists must be changed together.
 */
package no.ixbevan.renvoria.android.feature.skins

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import app.skin2.BottomNavigationSkin
import app.skin2.CommonSkinData
import app.skin2.RenvoriaThemeSkin
import app.skin2.SearchTagSkin
import app.skin2.SideBarSkin
import app.skin2.SkinBackground
import app.skin2.SkinData
import app.skin2.ThemeMode

object BasicSkinsProvider {
    /**
     * Every argument except name, uniqueName and mode is the same fixed value for each skin, so
     * the resulting SkinData objects differ only in those three fields.
     */
    private fun buildSkin(
        uniqueName: String,
        name: String,
        mode: ThemeMode
    ) = SkinData(
        name,
        uniqueName,
        emptyMap<String, String>(),
        "free",
        CommonSkinData("", 0, "", emptyList()),
        mode,
        emptyMap(),
        emptyMap(),
        emptyMap(),
        BottomNavigationSkin(
            background = SkinBackground.ColorBackground(0),
            activeColor = 0,
            inactiveColor = 0
        ),
        SideBarSkin(
            background = SkinBackground.ColorBackground(0),
            iconColor = 0,
            logoColor = 0,
            itemColor = 0,
            activeItemColor = 0,
            activeItemBackgroundColor = 0,
            bottomItemColor = 0
        ),
        SearchTagSkin(
            optionBackgroundColor = 0,
            optionTextColor = 0,
            activeBackgroundColor = 0,
            activeTextColor = 0
        ),
        RenvoriaThemeSkin("", ""),
        emptyMap(),
        emptySet()
    )

   /**
    * Builds new objects on every call and reads the strings at that moment, so the names follow
    * the resources' locale at call time; the list order is system, light, dark.
    */
   fun getBasicSkins(): List<SkinData> {
        val ctx = RenvoriaApplication.appContext

        return listOf(
            buildSkin(
                uniqueName = "system",
                name = ctx.getString(R.string.skins_basic_skin_follow_system),
                mode = ThemeMode.SYSTEM
            ),
            buildSkin(
                uniqueName = "light",
                name = ctx.getString(R.string.skins_basic_light),
                mode = ThemeMode.LIGHT
            ),
            buildSkin(
                uniqueName = "dark",
                name = ctx.getString(R.string.skins_basic_dark),
                mode = ThemeMode.DARK
            )
        )
    }

    /**
     * Matches on uniqueName alone, so any SkinData whose unique name is system, light or dark
     * counts as basic, whatever its other fields hold.
     */
    fun isBasicSkin(skinData: SkinData): Boolean{
        return when (skinData.uniqueName) {
            "system", "light", "dark" -> true
            else -> false
        }
    }
}
