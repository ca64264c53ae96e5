/*
 * Describes a user update request where every field defaults to null, so callers set only what
 * changes; two fields get snake_case JSON names.
 */
package no.ixbevan.renvoria.android.data.model.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class UpdateUserRequestModel(
    @SerializedName("primary_usage") val primaryUsage: String? = null,
    val name: String? = null,
    val locale: String? = null,
    @SerializedName("primary_usage_type") val primaryUsageType: String? = null,
    val birthday: List<Int>? = null,
)
