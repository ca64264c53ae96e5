package no.ixbevan.renvoria.android.data.appmodel.userfamily

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import app.text.StringUtils

@Keep
data class UserFamilyProfileData(
    @c_2("a") val id: String,
    @c_2("b") val nickname: String,
    @c_2("c") val birthday: List<Int>,
    @c_2("d") val avatar: ProfileAvatarData? = null,
    @c_2("e") val avatarGradientColor: String,
    @c_2("f") val created: Long?,
    @c_2("g") val modified: Long?,
    @c_2("h") val folderId: String?,
    @c_2("i") var deleted: Long? = null,
    val skinUniqueName: String? = null,
) {
    /**
     * Only nickname and avatar decide completeness. A whitespace-only nickname counts as
     * incomplete.
     */
    fun isComplete() = !StringUtils.isBlank(nickname) && avatar != null

    /**
     * Any non-null timestamp, even zero, marks the profile deleted. skinUniqueName alone lacks the
     * c_2 annotation.
     */
    fun isDeleted() = deleted != null
}
