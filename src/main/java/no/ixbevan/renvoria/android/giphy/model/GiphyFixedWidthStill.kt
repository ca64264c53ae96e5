/*
 * Gson model of the still fixed-width Giphy frame, with the same height, width, size and URL
 * fields.
 */
package no.ixbevan.renvoria.android.giphy.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class GiphyFixedWidthStill(
    @field:SerializedName("height") val height: Int,
    @field:SerializedName("width") val width: Int,
    @field:SerializedName("size") val size: Int,
    @field:SerializedName("url") val url: String
)
