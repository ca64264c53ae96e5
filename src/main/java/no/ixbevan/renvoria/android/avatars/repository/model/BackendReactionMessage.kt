package no.ixbevan.renvoria.android.avatars.repository.model

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import no.ixbevan.renvoria.android.avatars.model.ReactionSubType
import no.ixbevan.renvoria.android.avatars.model.ReactionType
import com.google.gson.annotations.SerializedName as c_2
/**
 * Every property is nullable, so any key may be missing from a message. Wire "questionIndex" maps
 * to question and "id" maps to reactionId.
 */
@Keep
data class BackendReactionMessage(
    @c_2("id") var reactionId: String?,
    @c_2("type") var reactionType: ReactionType?,
    @c_2("subType") var reactionSubType: ReactionSubType?,
    @c_2("value") var reactionValue: String?,
    @c_2("emojiType") var valueType: EmojiType?,
    @c_2("nickname") var nickname: String?,
    @c_2("questionIndex") var question: Int?,
    @c_2("position") var position: String? = null,
    @c_2("playerCid") var playerCid: Int?,
    @c_2("solterexAvatarId") var solterexAvatarId: String? = null,
    @c_2("solterexStickerId") var solterexStickerId: String? = null
)
