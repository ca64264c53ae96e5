/*
 * Maps a premium campaign page from JSON through Gson, keeping its colours, header image and the
 * ids of its texts. Title and description are looked up by those ids in what BannerStringsFlag
 * resolves, and are resolved again on every read.
 */
package no.ixbevan.renvoria.android.restapi.models

import android.graphics.Color
import app.featureflags.BannerStringsFlag
import com.google.gson.annotations.SerializedName
data class PremiumCampaignPageModel(
    @SerializedName("id")
    val id: String?,
    @SerializedName("gradient_top")
    val gradientTop: String?,
    @SerializedName("gradient_bottom")
    val gradientBottom: String?,
    @SerializedName("before_subscribed_description_id")
    val beforeSubscribedDescriptionId: String?,
    @SerializedName("before_subscribed_title_id")
    val beforeSubscribedTitleId: String?,
    @SerializedName("text_color")
    val textColor: String?,
    @SerializedName("header_image_url")
    val headerImageUrl: String?
) {
    // Falls back to white when the color string can't be parsed
    fun getTextColor(): Int {
        // Any exception yields white, not only a bad format, so a null or malformed value such as
        // "#12" never reaches the caller.
        return try {
            Color.parseColor(textColor)
        } catch (e: Exception) {
            Color.WHITE
        }
    }

    /**
     * A missing id or an id with no matching entry gives an empty string, not null.
     */
    val description: String
        get() = BannerStringsFlag.INSTANCE.resolve()[beforeSubscribedDescriptionId] ?: ""

    val title: String
        get() = BannerStringsFlag.INSTANCE.resolve()[beforeSubscribedTitleId] ?: ""
}
