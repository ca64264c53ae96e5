/*
 * Holds one family profile; id, timestamps, folderId and skinUniqueName default to null.
 * avatarGradientColor alone is mutable and still feeds equals and hashCode.
 */
package no.ixbevan.renvoria.android.data.model.userfamily

import androidx.annotation.Keep

@Keep
data class UserFamilyProfileModel(
    val id: String? = null,
    val nickname: String?,
    val birthday: List<Int>?,
    var avatarGradientColor: String?,
    val avatar: ProfileAvatarModel?,
    val created: Long? = null,
    val modified: Long? = null,
    val folderId: String? = null,
    val skinUniqueName: String? = null
)
