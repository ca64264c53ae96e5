package no.ixbevan.renvoria.android.giphy.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
@Keep
data class GiphyFixedWidth(
    @field:c_2("height") val height: Int,
    @field:c_2("width") val width: Int,
    @field:c_2("size") val size: Int,
    @field:c_2("url") val url: String
)
