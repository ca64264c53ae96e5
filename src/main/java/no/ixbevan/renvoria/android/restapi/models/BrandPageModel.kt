package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
@Keep
data class BrandPageModel(
    @c_2("id") var id: String?,
    @c_2("name") var name: String?,
    @c_2("logoUrl") var logoUrl: String?,
    @c_2("description") var description: String?,
    @c_2("externalLinks") var externalLinks: List<BrandPageLinkModel>?,
    @c_2("badges") var badges: List<String>?,
    @c_2("theme") var theme: PageThemeModel?,
    @c_2("renvoriaIds") var renvoriaIds: List<String>?,
    @c_2("pinnedRenvoriaIds") var pinnedRenvoriaIds: List<String>?,
    @c_2("pinnedKahoots") var pinnedKahoots: List<RenvoriaCardDocumentModel>?,
    @c_2("channels") var channels: List<BrandChannelModel>?,
    @c_2("socialPlatformLinks") var socialPlatformLinks: List<BrandPageSocialPlatformModel>?,
    @c_2("supportiveContent") var supportiveContent: List<BrandPageSupportiveContentModel>?,
    @c_2("type") var type: String?,
    @c_2("created") var created: Long?,
    @c_2("modified") var modified: Long?,
)
