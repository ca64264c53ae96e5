/*
 * Maps one social platform entry, a url and its type string, from JSON.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class BrandPageSocialPlatformModel(
    @SerializedName("url") var url: String?,
    @SerializedName("type") var type: String?,
)
