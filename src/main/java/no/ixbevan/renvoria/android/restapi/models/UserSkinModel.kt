/*
 * Gson model carrying one nullable skin name from the JSON key skin_unique_name.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserSkinModel(
    @SerializedName("skin_unique_name")
    val skinUniqueName: String?
)
