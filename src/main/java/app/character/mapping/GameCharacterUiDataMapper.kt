package app.character.mapping

import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterData
import no.ixbevan.renvoria.android.ui.components.character.AccessoryUiData
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData

/**
 * An avatar drawn as a character: its resource is the character image, with its full-body
 * resource and colors.
 */
fun GameCharacterData.toAvatarUiData(): RenvoriaGameCharacterUiData = RenvoriaGameCharacterUiData(
    characterId = id,
    characterName = name,
    hasFace = hasFace,
    characterImageUrl = resource,
    characterFullBodyResource = fullBodyResource,
    characterColor = colors,
)

/**
 * An accessory shown on its own: no character image and no body, only the accessory slot. The
 * character id is the accessory's id.
 */
fun GameCharacterData.toAccessoryUiData(): RenvoriaGameCharacterUiData = RenvoriaGameCharacterUiData(
    characterId = id,
    characterName = name,
    hasFace = hasFace,
    accessory = AccessoryUiData(id, name, resource),
    showBody = false,
)
