/*
 * Converts user-owned character models into app data, reusing toGameCharacterData for full avatar
 * and item entries. The minimal variant copies its four lists as they are, with null lists
 * becoming empty. Both variants turn an optional defaults model into saved data and leave it null
 * when it is absent.
 */
package app.character.mapping

import app.user.character.UserGameCharacterData
import app.user.character.UserGameCharacterMinimalData
import app.user.character.UserSavedGameCharacterData
import no.ixbevan.renvoria.android.data.model.character.UserGameCharacterMinimalModel
import no.ixbevan.renvoria.android.data.model.character.UserGameCharacterModel
import no.ixbevan.renvoria.android.data.model.character.UserSavedGameCharacterModel

fun UserGameCharacterModel.toUserGameCharacterData(): UserGameCharacterData {
    return UserGameCharacterData(
        avatars?.map { it.toGameCharacterData() } ?: emptyList(),
        items?.map { it.toGameCharacterData() } ?: emptyList(),
        defaults?.toUserSavedGameCharacterData()
    )
}

fun UserGameCharacterMinimalModel.toUserGameCharacterMinimalData(): UserGameCharacterMinimalData {
    return UserGameCharacterMinimalData(
        avatars ?: emptyList(),
        items ?: emptyList(),
        skins ?: emptyList(),
        appIcons ?: emptyList(),
        defaults?.toUserSavedGameCharacterData()
    )
}

/**
 * avatar and items are passed straight through with no null handling here.
 */
fun UserSavedGameCharacterModel.toUserSavedGameCharacterData(): UserSavedGameCharacterData {
    return UserSavedGameCharacterData(
        this.avatar,
        this.items
    )
}
