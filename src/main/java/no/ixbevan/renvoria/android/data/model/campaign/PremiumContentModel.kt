/*
 * Holds one page of premium course entities, with an optional hit count, page timestamp and
 * cursor.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * entities, totalHits and pageTimestamp are mutable and tied to explicit JSON keys, while cursor
 * stays read-only.
 */
@Keep
data class PremiumContentModel(
    @SerializedName("entities")
    var entities: List<CourseEntitiesModel> = emptyList(),
    @SerializedName("totalHits")
    var totalHits: Int? = null,
    @SerializedName("pageTimestamp")
    var pageTimestamp: Long? = null,
    val cursor: String? = null,
)
