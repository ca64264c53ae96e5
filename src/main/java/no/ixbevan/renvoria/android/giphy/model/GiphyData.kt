package no.ixbevan.renvoria.android.giphy.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * One GIF or sticker of a Giphy response; the type key is "gif" or "sticker".
 */
@Keep
data class GiphyData(
    @field:c_2("id") val id: String,
    @field:c_2("type") val type: String?,
    @field:c_2("images") val giphyImages: GiphyImages
) {
    val isGiphySticker: Boolean
        get() = type == "sticker"
}
