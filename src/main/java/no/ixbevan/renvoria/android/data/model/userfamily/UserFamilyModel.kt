/*
 * Holds a list of family profiles; profiles alone is mutable and has no default.
 */
package no.ixbevan.renvoria.android.data.model.userfamily

import androidx.annotation.Keep

@Keep
data class UserFamilyModel(
    val type: String? = null,
    var profiles: List<UserFamilyProfileModel>?,
    val userId: String? = null,
    val created: Long? = null,
    val modified: Long? = null,
)
