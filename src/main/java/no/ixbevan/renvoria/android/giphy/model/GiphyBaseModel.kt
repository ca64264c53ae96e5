package no.ixbevan.renvoria.android.giphy.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * A page of Giphy search or trending results.
 */
@Keep
data class GiphyBaseModel(
    @field:SerializedName("data") val data: List<GiphyData>,
    @field:SerializedName("pagination") val pagination: GiphyPagination
)
