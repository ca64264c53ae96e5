package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * Both fields are nullable, so a link may lack its url or type.
 */
@Keep
data class BrandPageSocialPlatformModel(
    @c_2("url") var url: String?,
    @c_2("type") var type: String?,
)
