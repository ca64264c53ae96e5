/*
 * One home screen component read through Gson, with a required id and optional campaign and
 * category under snake_case keys.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomescreenComponent(
    @SerializedName("id") var id: String,
    @SerializedName("campaign_id") var campaignId: String? = null,
    @SerializedName("category") var category: String? = null
)
