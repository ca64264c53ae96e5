/*
 * Holds avatars and items as plain int ids rather than full models, plus skin and app-icon strings
 * and defaults.
 */
package no.ixbevan.renvoria.android.data.model.character

import androidx.annotation.Keep

@Keep
data class UserGameCharacterMinimalModel(
    val avatars: List<Int>?,
    val items: List<Int>?,
    val skins: List<String>?,
    val appIcons: List<String>?,
    val defaults: UserSavedGameCharacterModel?,
)
