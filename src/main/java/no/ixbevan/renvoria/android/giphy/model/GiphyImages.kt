package no.ixbevan.renvoria.android.giphy.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
@Keep
data class GiphyImages(
    @field:c_2("original") val original: GiphyOriginal,
    @field:c_2("original_still") val originalStill: GiphyOriginalStill,
    @field:c_2("fixed_width") val fixedWidth: GiphyFixedWidth,
    @field:c_2("fixed_width_still") val fixedWidthStill: GiphyFixedWidthStill
)
