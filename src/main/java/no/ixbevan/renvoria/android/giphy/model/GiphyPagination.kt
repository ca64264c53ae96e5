/*
 * Holds the three paging counters that Gson reads from the total_count, count and offset keys.
 */
package no.ixbevan.renvoria.android.giphy.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class GiphyPagination(
    @field:SerializedName("total_count") val totalCount: Int,
    @field:SerializedName("count") val count: Int,
    @field:SerializedName("offset") val offset: Int
)
