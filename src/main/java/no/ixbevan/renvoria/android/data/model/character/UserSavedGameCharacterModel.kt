/*
 * A saved character whose avatar and item ids may both be null.
 */
package no.ixbevan.renvoria.android.data.model.character

import androidx.annotation.Keep

@Keep
data class UserSavedGameCharacterModel(
    val avatar: Int?,
    val items: List<Int>?
)
