package no.ixbevan.renvoria.android.giphy.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * Mirrors the API's paging keys; offset and count together locate the next page request.
 */
@Keep
data class GiphyPagination(
    @field:c_2("total_count") val totalCount: Int,
    @field:c_2("count") val count: Int,
    @field:c_2("offset") val offset: Int
)
