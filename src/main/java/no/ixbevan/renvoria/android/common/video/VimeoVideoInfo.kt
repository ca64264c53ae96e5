/*
 * Holds a video's thumbnail URL, read by Gson from thumbnail_url.
 */
package no.ixbevan.renvoria.android.common.video

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class VimeoVideoInfo(
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?
)
