package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
/**
 * Card and renvoria are mutable and may be filled after parsing; folder stays fixed.
 */
data class RenvoriaCardDocumentModel(
    @SerializedName("card")
    var cardModel: RenvoriaCardModel? = null,

    @SerializedName("renvoria")
    var documentModel: RenvoriaDocumentModel? = null,

    @SerializedName("folder")
    val folderModel: RenvoriaFolderModel? = null
)
