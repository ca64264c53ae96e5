/*
 * Carries a collection's id, name and two boolean flags; every field is nullable.
 */
package no.ixbevan.renvoria.android.data.model.character

import androidx.annotation.Keep

@Keep
data class GameCharacterCollectionModel(
    val id: Int?,
    val name: String?,
    val defaultCollection: Boolean?,
    val partnerCollection: Boolean?,
)
