/*
 * Describes a profile avatar by url, id, emoji type and emote id, all nullable.
 */
package no.ixbevan.renvoria.android.data.model.userfamily

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.avatars.model.EmojiType

@Keep
data class ProfileAvatarModel(
    val url: String?,
    val id: String?,
    val type: EmojiType?,
    val emoteId: String?,
)
