/*
 * Holds one brand page as Gson reads it from JSON. Each property binds to the key of the same name
 * through @SerializedName, and the links, channels, theme, pinned cards and content lists are
 * parsed into their own model types. Every property is nullable and mutable, so a key missing from
 * the response leaves that property null.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class BrandPageModel(
    @SerializedName("id") var id: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("logoUrl") var logoUrl: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("externalLinks") var externalLinks: List<BrandPageLinkModel>?,
    @SerializedName("badges") var badges: List<String>?,
    @SerializedName("theme") var theme: PageThemeModel?,
    @SerializedName("renvoriaIds") var renvoriaIds: List<String>?,
    @SerializedName("pinnedRenvoriaIds") var pinnedRenvoriaIds: List<String>?,
    @SerializedName("pinnedKahoots") var pinnedKahoots: List<RenvoriaCardDocumentModel>?,
    @SerializedName("channels") var channels: List<BrandChannelModel>?,
    @SerializedName("socialPlatformLinks") var socialPlatformLinks: List<BrandPageSocialPlatformModel>?,
    @SerializedName("supportiveContent") var supportiveContent: List<BrandPageSupportiveContentModel>?,
    @SerializedName("type") var type: String?,
    @SerializedName("created") var created: Long?,
    @SerializedName("modified") var modified: Long?,
)
