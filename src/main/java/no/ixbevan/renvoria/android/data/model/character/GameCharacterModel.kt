/*
 * Describes one character or item entry: ids, a name plus a string-keyed names map, string-keyed
 * colors, resource strings, flags and its collections. Every field is nullable.
 */
package no.ixbevan.renvoria.android.data.model.character

import androidx.annotation.Keep

@Keep
data class GameCharacterModel(
    val id: Int?,
    val parent: Int?,
    val name: String?,
    val names: Map<String, String>?,
    val colors: Map<String, String>?,
    val enabled: Boolean?,
    val resource: String?,
    val autoAssign: Boolean?,
    val modifiedAt: Long?,
    val free: Boolean?,
    val thumbnailResource: String?,
    val backgroundResource: String?,
    val fullBodyResource: String?,
    val hasFace: Boolean?,
    val collections: List<GameCharacterCollectionModel>?,
)
