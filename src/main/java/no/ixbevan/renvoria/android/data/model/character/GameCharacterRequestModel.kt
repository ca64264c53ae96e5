/*
 * Carries one avatar id, a list of item ids and two boolean flags, all non-null.
 */
package no.ixbevan.renvoria.android.data.model.character

import androidx.annotation.Keep

@Keep
data class GameCharacterRequestModel(
    val avatar: Int,
    val items: List<Int>,
    val isFamilyProfileId: Boolean,
    val familyProfileId: Boolean,
) {
    /**
     * True only when avatar is nonzero and items holds at least one id, so avatar 3 with an empty
     * list is invalid.
     */
    fun isValid() = avatar != 0 && items.isNotEmpty()
}
