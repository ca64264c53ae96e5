package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.restapi.models.dorlano.UserCountersModel
import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoRenvoriaCollectionModel

/**
 * Gson model for a page that is either a public user page or a verified page, so only id is
 * required and every other field may be absent. Field names follow the JSON keys via
 * SerializedName, and Keep stops shrinking from renaming them. The JSON key "collections" maps to
 * renvoriaCollections, so renaming the property alone leaves the wire name unchanged.
 */
@Keep
data class UserPublicOrDorlaNoModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("created")
    val created: Long?,
    @SerializedName("modified")
    val modified: Long?,
    @SerializedName("archived")
    val archived: Long?,
    @SerializedName("uuid")
    val uuid: String?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("avatar")
    val avatar: RenvoriaImageMetadataModel?,
    @SerializedName("picture")
    val picture: String?,
    @SerializedName("publicAnalytics")
    val publicAnalytics: UserCountersModel?,
    @SerializedName("biography")
    val biography: String?,
    @SerializedName("followers")
    val followers: List<String>?,
    @SerializedName("following")
    val following: List<String>?,
    @SerializedName("validType")
    val validType: Boolean?,
    @SerializedName("softDeleted")
    val softDeleted: Boolean?,
    @SerializedName("logo")
    val logo: RenvoriaImageMetadataModel?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("externalLinks")
    val externalLinks: List<BrandPageLinkModel>?,
    @SerializedName("socialPlatformLinks")
    val socialPlatformLinks: List<BrandPageSocialPlatformModel>?,
    @SerializedName("badges")
    val badges: List<String>?,
    @SerializedName("theme")
    val theme: PageThemeModel?,
    @SerializedName("verificationStatus")
    val verificationStatus: String?,
    @SerializedName("counters")
    val counters: UserCountersModel?,
    @SerializedName("pinnedKahoots")
    val pinnedKahoots: List<RenvoriaCardDocumentModel>?,
    @SerializedName("collections")
    val renvoriaCollections: List<DorlaNoRenvoriaCollectionModel>?,
) {

    // A public user page carries a uuid; verified pages do not.
    fun isUserPublic() = uuid != null
}
