/*
 * Holds one page of purchased campaign courses, with an optional hit count, page timestamp and
 * cursor.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * The entities list defaults to empty, and the three annotated fields can be reassigned after
 * construction.
 */
@Keep
data class PurchasedContentModel(
    @SerializedName("entities")
    var entities: List<CampaignCourseModel> = emptyList(),
    @SerializedName("totalHits")
    var totalHits: Int? = null,
    @SerializedName("pageTimestamp")
    var pageTimestamp: Long? = null,
    val cursor: String? = null,
)
