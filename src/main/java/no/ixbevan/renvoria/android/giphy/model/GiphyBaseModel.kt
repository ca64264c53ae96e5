package no.ixbevan.renvoria.android.giphy.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * A page of Giphy search or trending results.
 */
@Keep
data class GiphyBaseModel(
    @field:c_2("data") val data: List<GiphyData>,
    @field:c_2("pagination") val pagination: GiphyPagination
)
