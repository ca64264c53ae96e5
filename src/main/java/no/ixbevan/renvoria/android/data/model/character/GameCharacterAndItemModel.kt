/*
 * Holds nullable avatar and item lists, both of GameCharacterModel, plus a nullable publish
 * timestamp.
 */
package no.ixbevan.renvoria.android.data.model.character

import androidx.annotation.Keep

@Keep
data class GameCharacterAndItemModel(
    val avatars: List<GameCharacterModel>?,
    val items: List<GameCharacterModel>?,
    val publishedAt: Long?,
)
