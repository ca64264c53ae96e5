/*
 * Converts REST theme models into app themes and theme packs. A theme without an id maps to null.
 * A pack maps to null unless it has a code, a name and a non-empty theme list. Themes that fail to
 * map are dropped from the pack. Nullable flags default to false.
 */
package no.ixbevan.renvoria.android.data

import app.readaloud2.MediaOptionMapper
import no.ixbevan.renvoria.android.restapi.models.RenvoriaThemeModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaThemePackModel
import app.theme.RenvoriaTheme
import app.theme.RenvoriaThemePack

fun RenvoriaThemeModel.mapTheme(): RenvoriaTheme? {
    return id?.let { safeId ->
        RenvoriaTheme(
            safeId,
            name,
            background?.let { MediaOptionMapper.toMediaOptionWithContext(it) },
            logo = logo?.let { MediaOptionMapper.toMediaOptionWithContext(it) },
            fontName = font?.nameOrFamily(),
            primaryColor = primaryColor,
            secondaryColor = secondaryColor,
            tertiaryColor = tertiaryColor,
            overlayColor = overlayColor,
            choiceColors = choiceColors,
            reducedPlayfulness = reducedPlayfulness ?: false,
            organisationId = organisationId,
            isDefault = isDefault ?: false,
            avatarCollectionId = avatarCollectionId,
        )
    }
}

fun RenvoriaThemePackModel.mapThemePack(): RenvoriaThemePack? {
    // code and name are checked for null just above, and the !! on the following lines re-read
    // those same properties.
    return if (code != null && name != null && !themes.isNullOrEmpty()) {
        RenvoriaThemePack(
            code!!,
            name!!,
            themes.map(RenvoriaThemeModel::mapTheme).filterNotNull().toMutableList(),
        )
    } else {
        null
    }
}
