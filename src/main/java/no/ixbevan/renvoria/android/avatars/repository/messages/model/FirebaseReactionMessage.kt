/*
 * Stores one reaction message as nullable raw fields, and turns its type and subType strings into
 * reaction enums only when asked.
 */
package no.ixbevan.renvoria.android.avatars.repository.messages.model

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.avatars.model.ReactionSubType
import no.ixbevan.renvoria.android.avatars.model.ReactionType

@Keep
data class FirebaseReactionMessage @JvmOverloads constructor(
    var id: String? = null,
    var type: String? = null,
    var subType: String? = null,
    var nickname: String? = null,
    var timestamp: Long? = null,
    var solterexAvatarId: String? = null,
    var solterexStickerId: String? = null
) {
    fun getReactionSubType() = ReactionSubType.fromValue(subType)

    fun getReactionType() = ReactionType.fromValue(type)
}
