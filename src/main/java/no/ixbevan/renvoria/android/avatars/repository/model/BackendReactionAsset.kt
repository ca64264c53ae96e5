package no.ixbevan.renvoria.android.avatars.repository.model

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import no.ixbevan.renvoria.android.avatars.model.ReactionSubType
import no.ixbevan.renvoria.android.avatars.model.ReactionType
import com.google.gson.annotations.SerializedName as c_2
@Keep
data class BackendReactionAsset(
    @c_2("id") val id: String,
    @c_2("type") val type: ReactionType?,
    @c_2("subType") val subType: ReactionSubType?,
    @c_2("value") val value: String,
    @c_2("emojiType") val valueType: EmojiType
)
