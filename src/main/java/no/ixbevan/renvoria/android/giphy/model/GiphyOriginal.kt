/*
 * Gson reads each field from its annotated JSON key, and url and mp4 each pair with a size field.
 */
package no.ixbevan.renvoria.android.giphy.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * A JSON key missing from the response leaves its Int field at 0.
 */
@Keep
data class GiphyOriginal(
    @field:SerializedName("height") val height: Int,
    @field:SerializedName("width") val width: Int,
    @field:SerializedName("size") val size: Int,
    @field:SerializedName("url") val url: String,
    @field:SerializedName("mp4_size") val mp4Size: Int,
    @field:SerializedName("mp4") val mp4: String,
    @field:SerializedName("frames") val frames: Int,
    @field:SerializedName("hash") val hash: String
)
