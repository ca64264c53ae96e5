/*
 * Carries one reaction message in the backend's JSON form, with the same asset fields plus a
 * nickname, question index, position, playerCid and optional avatar and sticker ids.
 */
package no.ixbevan.renvoria.android.avatars.repository.model

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import no.ixbevan.renvoria.android.avatars.model.ReactionSubType
import no.ixbevan.renvoria.android.avatars.model.ReactionType
import com.google.gson.annotations.SerializedName
/**
 * JSON keys differ from property names here: id goes to reactionId, type to reactionType, subType
 * to reactionSubType, value to reactionValue, emojiType to valueType, questionIndex to question.
 */
@Keep
data class BackendReactionMessage(
    @SerializedName("id") var reactionId: String?,
    @SerializedName("type") var reactionType: ReactionType?,
    @SerializedName("subType") var reactionSubType: ReactionSubType?,
    @SerializedName("value") var reactionValue: String?,
    @SerializedName("emojiType") var valueType: EmojiType?,
    @SerializedName("nickname") var nickname: String?,
    @SerializedName("questionIndex") var question: Int?,
    @SerializedName("position") var position: String? = null,
    @SerializedName("playerCid") var playerCid: Int?,
    @SerializedName("solterexAvatarId") var solterexAvatarId: String? = null,
    @SerializedName("solterexStickerId") var solterexStickerId: String? = null
)
