/*
 * Gson model of a verified profile in which every field is optional and defaults to null.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifiedProfileModel(
    @SerializedName("academy_type")
    var academyType: String? = null,
    @SerializedName("username")
    var username: String? = null,
    @SerializedName("profile_picture")
    var profilePicture: String? = null,
    @SerializedName("brandPageId")
    var brandPageId: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("campaignPageId")
    val campaignPageId: String? = null
) {

    /**
     * Returns userId when set, else brandPageId; null only when both are null, and campaignPageId
     * is not used.
     */
    val pageId: String?
        get() = userId ?: brandPageId
}
