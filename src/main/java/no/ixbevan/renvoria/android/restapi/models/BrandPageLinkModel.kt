/*
 * Carries one link's url and display text from JSON; either may be null.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class BrandPageLinkModel(
        @SerializedName("url") var url: String?,
        @SerializedName("text") var text: String?
)
