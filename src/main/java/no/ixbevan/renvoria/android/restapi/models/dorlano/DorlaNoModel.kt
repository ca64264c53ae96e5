package no.ixbevan.renvoria.android.restapi.models.dorlano

import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.restapi.models.BrandPageLinkModel
import no.ixbevan.renvoria.android.restapi.models.BrandPageSocialPlatformModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import no.ixbevan.renvoria.android.restapi.models.PageThemeModel

/**
 * Gson-parsed verified page. Gson fills fields by reflection, so non-null Kotlin types are not
 * enforced: a missing list or object in the response arrives as null despite the declared type.
 * The JSON key "collections" maps to renvoriaCollections, so renaming the property is safe but the
 * annotation must stay.
 */
data class DorlaNoModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("logo")
    val logo: RenvoriaImageMetadataModel,
    @SerializedName("description")
    val description: String,
    @SerializedName("externalLinks")
    val externalLinks: List<BrandPageLinkModel>,
    @SerializedName("socialPlatformLinks")
    val socialPlatformLinks: List<BrandPageSocialPlatformModel>,
    @SerializedName("badges")
    val badges: List<String>,
    @SerializedName("theme")
    val theme: PageThemeModel,
    @SerializedName("verificationStatus")
    val verificationStatus: String,
    @SerializedName("counters")
    val counters: UserCountersModel,
    @SerializedName("pinnedKahoots")
    val pinnedKahoots: List<RenvoriaCardDocumentModel>,
    @SerializedName("collections")
    val renvoriaCollections: List<DorlaNoRenvoriaCollectionModel>
)
