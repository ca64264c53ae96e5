/*
 * Groups a user's family profiles with the owner id, a type and created and modified stamps,
 * mapped by Gson under the keys a to e.
 */
package no.ixbevan.renvoria.android.data.appmodel.userfamily

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * profiles is the only required field and the only mutable one. Because it is internal, it can be
 * reassigned only within this module.
 */
@Keep
data class UserFamilyData(
    @SerializedName("a") val type: String? = null,
    @SerializedName("b") internal var profiles: List<UserFamilyProfileData>,
    @SerializedName("c") val userId: String? = null,
    @SerializedName("d") val created: Long? = null,
    @SerializedName("e") val modified: Long? = null,
)
