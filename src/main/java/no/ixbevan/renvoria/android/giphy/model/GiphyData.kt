package no.ixbevan.renvoria.android.giphy.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * One GIF or sticker of a Giphy response; the type key is "gif" or "sticker".
 */
@Keep
data class GiphyData(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("type") val type: String?,
    @field:SerializedName("images") val giphyImages: GiphyImages
) {
    val isGiphySticker: Boolean
        get() = type == "sticker"
}
