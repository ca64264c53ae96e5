/*
 * Gson-mapped promotion screen media, described either by an image or by a video id with its
 * provider.
 */
package no.ixbevan.renvoria.android.restapi.models

import app.android.isNotBlank
import com.google.gson.annotations.SerializedName

data class MobilePromotionScreenMediaModel(val image: String?,
                                           @SerializedName("video_id") val videoId: String?,
                                           @SerializedName("video_provider") val videoProvider: MobilePromotionScreenVideoType?) {

    fun isValid(): Boolean {
        // A non-blank image is enough; otherwise both a non-blank video id and a provider are
        // needed.
        return image.isNotBlank() || (videoId.isNotBlank() && videoProvider != null)
    }
}
