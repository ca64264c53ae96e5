package app.skins.mapper

import android.graphics.Color
import app.ui.parseColorOrNull
import no.ixbevan.renvoria.android.data.model.skins.ButtonSkinModel
import no.ixbevan.renvoria.android.data.model.skins.CardSkinModel
import no.ixbevan.renvoria.android.data.model.skins.LabelThemeModel
import no.ixbevan.renvoria.android.data.model.skins.ScreenSkinModel
import no.ixbevan.renvoria.android.data.model.skins.SkinDataModel
import no.ixbevan.renvoria.android.data.model.skins.TopNavigationSkinModel
import no.ixbevan.renvoria.android.data.model.skins.ViewAppearanceModel
import no.ixbevan.renvoria.android.data.model.skins.background.SkinBackgroundModel
import app.skin2.BottomNavigationSkin
import app.skin2.ButtonColors
import app.skin2.ButtonStyle
import app.skin2.CardStyle
import app.skin2.CommonSkinData
import app.skin2.RenvoriaThemeSkin
import app.skin2.LabelColors
import app.skin2.ProgressBarTheme
import app.skin2.Screen
import app.skin2.ScreenSkinData
import app.skin2.SearchTagSkin
import app.skin2.SideBarSkin
import app.skin2.SkinBackground
import app.skin2.SkinData
import app.skin2.SkinPreviewData
import app.skin2.ThemeMode
import app.skin2.TopNavigationSkin
import app.skin2.ViewSkinData

/**
 * Converts the model into SkinData and fails fast instead of building a partial skin. Each
 * required field is asserted with !!, so a missing name, colors, themes or sub-theme throws
 * NullPointerException. Only logo (becomes empty), previews (become an empty list), names and
 * excludedComponents may be absent. The first !! on colors and themes smart-casts them, so later
 * reads skip the check.
 */
fun SkinDataModel.toSkin(): SkinData {
    // The bottom bar and tag entries use ?.let followed by !!, so a missing parent theme or a
    // missing color both throw at that field.
    return SkinData(
        name = name!!,
        uniqueName = uniqueName!!,
        names = names,
        skinPackName = skinPackName!!,
        commonData = CommonSkinData(
            logo = colors!!.logo.orEmpty(),
            primaryColor = parseColor(colors.primary!!),
            thumbnail = colors.thumbnail!!,
            previews = colors.previews?.map { preview ->
                SkinPreviewData(
                    phoneImage = preview.phoneImage!!,
                    tabletImage = preview.tabletImage!!
                )
            } ?: emptyList()
        ),
        themeMode = toViewAppearance(themes!!.viewAppearance!!),
        screenData = toScreenThemes(themes.screenThemes!!),
        viewData = toCardThemes(themes.viewThemes!!),
        topNavBarThemes = toTopNavBarThemes(themes.topNavBarThemes!!),
        bottomNavigationSkin = BottomNavigationSkin(
            activeColor = themes.bottomNavBarTheme?.activeColor?.let { parseColor(it) }!!,
            background = themes.bottomNavBarTheme.background?.toColorBackground()!!,
            inactiveColor = themes.bottomNavBarTheme.inactiveColor?.let { parseColor(it) }!!,
        ),
        sideNavBarTheme = themes.sideNavBarTheme!!.let { model ->
            SideBarSkin(
                background = toBackground(model.background!!),
                iconColor = parseColor(model.iconColor),
                logoColor = parseColor(model.logoColor),
                itemColor = parseColor(model.itemColor),
                activeItemColor = parseColor(model.activeItemColor),
                activeItemBackgroundColor = parseColor(model.activeItemBackgroundColor),
                bottomItemColor = parseColor(model.bottomItemColor),
            )
        },
        searchTagSkin = SearchTagSkin(
            optionBackgroundColor = themes.tagTheme?.optionBackgroundColor?.let { parseColor(it) }!!,
            optionTextColor = themes.tagTheme.optionTextColor?.let { parseColor(it) }!!,
            activeBackgroundColor = themes.tagTheme.activeBackgroundColor?.let { parseColor(it) }!!,
            activeTextColor = themes.tagTheme.activeTextColor?.let { parseColor(it) }!!,
        ),
        skinRenvoriaTheme = RenvoriaThemeSkin(
            backgroundUrl = themes.renvoriaTheme!!.backgroundUrl!!,
            primaryColor = themes.renvoriaTheme.primaryColor!!,
        ),
        buttonThemes = toButtonThemes(themes.buttonThemes!!),
        excludedComponents = toExcludedComponents(themes.excludedComponents)
    )
}

/**
 * Builds a map keyed by Screen by looking up each Screen's componentName in the input. Input keys
 * that match no Screen are dropped, and a Screen with no entry is simply absent from the result.
 * Only outlineColor is optional here and defaults to transparent; the other fields throw when
 * missing.
 */
private fun toScreenThemes(map: Map<String, ScreenSkinModel>): Map<Screen, ScreenSkinData> {
    return Screen.entries.mapNotNull { style ->
        map[style.componentName]?.let { model ->
            style to ScreenSkinData(
                background = toBackground(model.background!!),
                primaryTextColor = parseColor(model.primaryTextColor!!),
                secondaryTextColor = parseColor(model.secondaryTextColor!!),
                outlineColor = model.outlineColor?.let { parseColor(it) } ?: Color.TRANSPARENT,
                iconColor = parseColor(model.iconColor!!),
            )
        }
    }.toMap()
}

/**
 * Follows the same lookup pattern for cards. Here the colors go straight to parseColor, whose
 * requireNotNull throws IllegalArgumentException on null. A missing progressBarTheme therefore
 * throws as well. borderColor becomes outlineColor, and the label theme may end up null.
 */
private fun toCardThemes(map: Map<String, CardSkinModel>): Map<CardStyle, ViewSkinData> {
    return CardStyle.entries.mapNotNull { card ->
        map[card.componentName]?.let { model ->
            card to ViewSkinData(
                background = toBackground(model.background!!),
                primaryTextColor = parseColor(model.primaryTextColor),
                secondaryTextColor = parseColor(model.secondaryTextColor),
                iconColor = parseColor(model.iconColor),
                dividerColor = parseColor(model.dividerColor),
                outlineColor = parseColor(model.borderColor),
                progressBarTheme = ProgressBarTheme(backgroundColor = parseColor(model.progressBarTheme?.backgroundColor)),
                labelTheme = toLabelTheme(model.labelTheme)
            )
        }
    }.toMap()
}

/**
 * Uses the same Screen-keyed lookup as toScreenThemes, but every top bar field is required.
 */
private fun toTopNavBarThemes(map: Map<String, TopNavigationSkinModel>): Map<Screen, TopNavigationSkin> {
    return Screen.entries.mapNotNull { style ->
        map[style.componentName]?.let { model ->
            style to TopNavigationSkin(
                background = toBackground(model.background!!),
                logoColor = parseColor(model.logoColor!!),
                iconColor = parseColor(model.iconColor!!),
                textColor = parseColor(model.textColor!!),
                searchBackground = parseColor(model.searchBackground!!),
                searchBarTextColor = parseColor(model.searchBarTextColor!!),
            )
        }
    }.toMap()
}

/**
 * Returns a label theme only when all four colors are present, so any missing color drops the
 * whole label. A color that is present but malformed still throws from parseColor.
 */
private fun toLabelTheme(model: LabelThemeModel?): LabelColors? {
    if (model == null) return null

    val backgroundColor = model.backgroundColor?.let(::parseColor) ?: return null
    val iconColor = model.iconColor?.let(::parseColor) ?: return null
    val primaryTextColor = model.primaryTextColor?.let(::parseColor) ?: return null
    val borderColor = model.borderColor?.let(::parseColor) ?: return null

    return LabelColors(backgroundColor, iconColor, primaryTextColor, borderColor)
}

/**
 * Maps each ButtonStyle found in the input by its componentName. primaryColor becomes the text
 * color, and a missing value on either side throws.
 */
private fun toButtonThemes(map: Map<String, ButtonSkinModel>): Map<ButtonStyle, ButtonColors> {
    return ButtonStyle.entries.mapNotNull { view ->
        map[view.componentName]?.let { model ->
            view to ButtonColors(
                backgroundColor = model.backgroundColor?.let { parseColor(it) }!!,
                textColor = model.primaryColor?.let { parseColor(it) }!!
            )
        }
    }.toMap()
}

/**
 * Keeps only names that match a CardStyle. Unknown strings are ignored, duplicates collapse, and a
 * null list gives an empty set.
 */
private fun toExcludedComponents(list: List<String>?): Set<CardStyle> {
    // Converting to a set first gives a hashed lookup for each contains call in the loop below.
    val set = list?.toSet() ?: emptySet()
    return CardStyle.entries.mapNotNull { card ->
        card.takeIf { set.contains(it.componentName) }
    }.toSet()
}

/**
 * Picks the SkinBackground variant from the model's subtype. The when has no else branch, so it
 * must list every subtype to compile. Image backgrounds need both URLs, and shade backgrounds need
 * a shade and a parseable color.
 */
private fun toBackground(model: SkinBackgroundModel): SkinBackground {
    return when (model) {
        is SkinBackgroundModel.SkinBackgroundColorModel -> model.toColorBackground()
        is SkinBackgroundModel.SkinBackgroundImageModel -> SkinBackground
            .ImageBackground(
                phoneUrl = model.phoneImage!!,
                tabletUrl = model.tabletImage!!
            )
        is SkinBackgroundModel.SkinBackgroundShadeModel -> SkinBackground
            .ShadeBackground(
                type = model.shade!!.toShadeType(),
                startColor = parseColor(model.color)
            )
    }
}

/**
 * Also called directly for the bottom navigation background, which holds a color model rather than
 * a general background.
 */
private fun SkinBackgroundModel.SkinBackgroundColorModel.toColorBackground() =
    SkinBackground.ColorBackground(color = parseColor(this.color))

/**
 * Maps the shade types one to one; the when has no else branch, so each model constant must be
 * listed.
 */
private fun SkinBackgroundModel.SkinShadeModelType.toShadeType(): SkinBackground.ShadeType {
    return when (this) {
        SkinBackgroundModel.SkinShadeModelType.LIGHT -> SkinBackground.ShadeType.LIGHT
        SkinBackgroundModel.SkinShadeModelType.DARK -> SkinBackground.ShadeType.DARK
    }
}

/**
 * Only the two forcing values pick a fixed mode; every other appearance value falls back to
 * following the system.
 */
private fun toViewAppearance(model: ViewAppearanceModel): ThemeMode {
    return when (model) {
        ViewAppearanceModel.FORCE_DARK -> ThemeMode.DARK
        ViewAppearanceModel.FORCE_LIGHT -> ThemeMode.LIGHT
        else -> ThemeMode.SYSTEM
    }
}

/**
 * Normalizes a hex string to the ARGB order before parsing. For example, "#11223380" gives alpha
 * "80" and rgb "112233", which produces "#80112233". A null input throws IllegalArgumentException
 * with the same message as a bad length.
 */
fun parseColor(colorString: String?): Int {
    val color = requireNotNull(colorString) { "Invalid hex color format" }

    // Only the length is checked here, so a 7-character string passes through unchanged and
    // shorter forms like "#FFF" throw.
    val formattedColor = when (color.length) {
        7 -> color
        // "#RRGGBBAA" is reordered to "#AARRGGBB"
        9 -> {
            // Index 7 onward is the trailing two-digit alpha, and indices 1 to 6 are the color
            // digits after the leading character.
            val alpha = color.substring(7)
            val rgb = color.substring(1, 7)
            "#$alpha$rgb"
        }

        else -> throw IllegalArgumentException("Invalid hex color format")
    }

    // A string that parseColorOrNull rejects makes the !! throw NullPointerException rather than
    // the IllegalArgumentException used above.
    return parseColorOrNull(formattedColor)!!
}
