package no.ixbevan.renvoria.android.restapi.models.dorlano

import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * Gson-parsed renvoria collection shown on a verified page; contentPage and coverImage may be
 * absent, so callers must handle null for both.
 */
data class DorlaNoRenvoriaCollectionModel(
    @SerializedName("contentPage")
    val contentPage: CollectionContentPageModel?,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("created")
    val created: Long,
    @SerializedName("modified")
    val modified: Long,
    @SerializedName("creator")
    val creator: CreatorModel,
    @SerializedName("coverImage")
    val coverImage: RenvoriaImageMetadataModel?
)
