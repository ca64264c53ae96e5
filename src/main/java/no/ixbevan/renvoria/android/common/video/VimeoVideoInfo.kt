package no.ixbevan.renvoria.android.common.video

import androidx.annotation.Keep
import serialization.SerializedName

@Keep
data class VimeoVideoInfo(
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?
)
