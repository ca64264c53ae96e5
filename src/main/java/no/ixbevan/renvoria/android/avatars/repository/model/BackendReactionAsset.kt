/*
 * Describes one reaction asset from the backend, with Gson mapping each JSON key onto a property
 * and reading type, subType and emojiType as model enums.
 */
package no.ixbevan.renvoria.android.avatars.repository.model

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import no.ixbevan.renvoria.android.avatars.model.ReactionSubType
import no.ixbevan.renvoria.android.avatars.model.ReactionType
import com.google.gson.annotations.SerializedName
/**
 * The JSON key emojiType is stored in valueType.
 */
@Keep
data class BackendReactionAsset(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: ReactionType?,
    @SerializedName("subType") val subType: ReactionSubType?,
    @SerializedName("value") val value: String,
    @SerializedName("emojiType") val valueType: EmojiType
)
