/*
 * Converts nullable network models for game characters, their collections and a combined avatar
 * and item payload into app data objects. Missing strings, lists and maps become empty values
 * through the elvis operator, while nullable numbers and flags go through unboxOrZero and orFalse.
 * toGameCharacterAndItemData maps both of its lists with toGameCharacterData. That function in
 * turn maps each collection with toGameCharacterCollectionData and rewrites every color value with
 * normalizeColor.
 */
package app.character.mapping

import app.android.orFalse
import app.android.unboxOrZero
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterAndItemData
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterCollectionData
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterData
import no.ixbevan.renvoria.android.data.model.character.GameCharacterAndItemModel
import no.ixbevan.renvoria.android.data.model.character.GameCharacterCollectionModel
import no.ixbevan.renvoria.android.data.model.character.GameCharacterModel

/**
 * Arguments are positional, so their order must match the GameCharacterAndItemData constructor:
 * avatars, items, then publishedAt.
 */
fun GameCharacterAndItemModel.toGameCharacterAndItemData(): GameCharacterAndItemData {
    return GameCharacterAndItemData(
        avatars?.map { it.toGameCharacterData() } ?: emptyList(),
        items?.map { it.toGameCharacterData() } ?: emptyList(),
        publishedAt.unboxOrZero()
    )
}

fun GameCharacterCollectionModel.toGameCharacterCollectionData(): GameCharacterCollectionData {
    return GameCharacterCollectionData(
        id.unboxOrZero(),
        name ?: "",
        defaultCollection.orFalse(),
        partnerCollection.orFalse()
    )
}

fun GameCharacterModel.toGameCharacterData(): GameCharacterData {
    // Only the map values are rewritten and the keys are kept; a null map gives an empty map.
    val colors = this.colors?.mapValues { entry ->
        entry.value.normalizeColor()
    } ?: emptyMap()

    return GameCharacterData(
        id = id.unboxOrZero(),
        name = name ?: "",
        names = names ?: emptyMap(),
        colors = colors,
        enabled = enabled.orFalse(),
        resource = resource ?: "",
        autoAssign = autoAssign.orFalse(),
        modifiedAt = modifiedAt.unboxOrZero(),
        free = free.orFalse(),
        thumbnailResource = thumbnailResource ?: "",
        backgroundResource = backgroundResource ?: "",
        fullBodyResource = fullBodyResource ?: "",
        hasFace = hasFace.orFalse(),
        collections = (collections ?: emptyList()).map { it.toGameCharacterCollectionData() },
        parent = parent.unboxOrZero()
    )
}

// Turns a 9-character "#RRGGBBAA" color into "#AARRGGBB"; other values are returned unchanged.
private fun String.normalizeColor(): String {
    // Example: "#11223344" gives "#44112233", while a 7-character "#112233" fails the length check
    // and comes back as is; the first character is replaced by '#' without being checked.
    return if (this.length == 9) {
        "#${substring(length - 2)}${substring(1, length - 2)}"
    } else {
        this
    }
}
