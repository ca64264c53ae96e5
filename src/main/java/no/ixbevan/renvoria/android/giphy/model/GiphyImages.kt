/*
 * Holds four nested objects that Gson fills from the JSON keys named in the annotations.
 */
package no.ixbevan.renvoria.android.giphy.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * Keep stops R8 or ProGuard from stripping this class.
 */
@Keep
data class GiphyImages(
    @field:SerializedName("original") val original: GiphyOriginal,
    @field:SerializedName("original_still") val originalStill: GiphyOriginalStill,
    @field:SerializedName("fixed_width") val fixedWidth: GiphyFixedWidth,
    @field:SerializedName("fixed_width_still") val fixedWidthStill: GiphyFixedWidthStill
)
