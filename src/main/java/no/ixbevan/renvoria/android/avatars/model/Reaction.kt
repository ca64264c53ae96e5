package no.ixbevan.renvoria.android.avatars.model

import androidx.annotation.Keep

/**
 * One asset of a reaction set, as built from the backend asset; setId names the known set that
 * holds it, or null when none does.
 */
@Keep
data class Reaction(
    val id: String,
    val type: ReactionType?,
    val subType: ReactionSubType?,
    val value: String?,
    val valueType: EmojiType?,
) {
    var setId: String? = null
    var solterexAvatarId: String? = null
    var solterexStickerId: String? = null
}
