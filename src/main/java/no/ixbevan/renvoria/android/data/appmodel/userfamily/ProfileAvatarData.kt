/*
 * Holds one profile avatar, mapped by Gson under the keys a to d. Any of its fields may be null.
 */
package no.ixbevan.renvoria.android.data.appmodel.userfamily

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import com.google.gson.annotations.SerializedName
/**
 * Only emoteId has no default value, so Kotlin callers must always pass it, even as null.
 */
@Keep
data class ProfileAvatarData(
    @SerializedName("a") val url: String? = null,
    @SerializedName("b") val id: String? = null,
    @SerializedName("c") val type: EmojiType? = null,
    @SerializedName("d") val emoteId: String?,
)
