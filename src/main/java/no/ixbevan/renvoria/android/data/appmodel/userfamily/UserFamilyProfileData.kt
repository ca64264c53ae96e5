/*
 * Describes one family profile, mapped by Gson under the keys a to i. From its own fields it
 * reports whether the profile is complete and whether it is deleted.
 */
package no.ixbevan.renvoria.android.data.appmodel.userfamily

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.text.StringUtils

/**
 * deleted is the only var, so a profile can be marked deleted in place. Gson keys skinUniqueName
 * by its own field name.
 */
@Keep
data class UserFamilyProfileData(
    @SerializedName("a") val id: String,
    @SerializedName("b") val nickname: String,
    @SerializedName("c") val birthday: List<Int>,
    @SerializedName("d") val avatar: ProfileAvatarData? = null,
    @SerializedName("e") val avatarGradientColor: String,
    @SerializedName("f") val created: Long?,
    @SerializedName("g") val modified: Long?,
    @SerializedName("h") val folderId: String?,
    @SerializedName("i") var deleted: Long? = null,
    val skinUniqueName: String? = null,
) {
    /**
     * Both checks must pass: StringUtils.isBlank must not judge the nickname blank, and avatar
     * must be non-null, even if all of its fields are null.
     */
    fun isComplete() = !StringUtils.isBlank(nickname) && avatar != null

    /**
     * Any non-null timestamp, even zero, marks the profile deleted. skinUniqueName alone lacks the
     * SerializedName annotation.
     */
    fun isDeleted() = deleted != null
}
