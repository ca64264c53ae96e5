/*
 * Gson-mapped pair of a primary usage and an optional usage type, kept by @Keep.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class PrimaryUsageModel(
    @SerializedName("primary_usage")
    val primaryUsage: String,
    @SerializedName("primary_usage_type")
    val primaryUsageType: String? = null
)
