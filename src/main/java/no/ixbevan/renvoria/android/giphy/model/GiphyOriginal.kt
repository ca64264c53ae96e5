package no.ixbevan.renvoria.android.giphy.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * Keys follow the annotation strings, not the property names. The mp4 fields are separate from url
 * and size, giving a second encoding of the same image.
 */
@Keep
data class GiphyOriginal(
    @field:c_2("height") val height: Int,
    @field:c_2("width") val width: Int,
    @field:c_2("size") val size: Int,
    @field:c_2("url") val url: String,
    @field:c_2("mp4_size") val mp4Size: Int,
    @field:c_2("mp4") val mp4: String,
    @field:c_2("frames") val frames: Int,
    @field:c_2("hash") val hash: String
)
