package no.ixbevan.renvoria.android.data.appmodel.userfamily

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * profiles is mutable and has no default, while every other field defaults to null.
 */
@Keep
data class UserFamilyData(
    @c_2("a") val type: String? = null,
    @c_2("b") internal var profiles: List<UserFamilyProfileData>,
    @c_2("c") val userId: String? = null,
    @c_2("d") val created: Long? = null,
    @c_2("e") val modified: Long? = null,
)
