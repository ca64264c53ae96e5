package no.ixbevan.renvoria.android.data.appmodel.userfamily

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import com.google.gson.annotations.SerializedName as c_2
@Keep
data class ProfileAvatarData(
    @c_2("a") val url: String? = null,
    @c_2("b") val id: String? = null,
    @c_2("c") val type: EmojiType? = null,
    @c_2("d") val emoteId: String?,
)
