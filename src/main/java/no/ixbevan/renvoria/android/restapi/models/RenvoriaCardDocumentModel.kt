package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName as c_2
/**
 * Card and renvoria are mutable and may be filled after parsing; folder stays fixed.
 */
data class RenvoriaCardDocumentModel(
    @c_2("card")
    var cardModel: RenvoriaCardModel? = null,

    @c_2("renvoria")
    var documentModel: RenvoriaDocumentModel? = null,

    @c_2("folder")
    val folderModel: RenvoriaFolderModel? = null
)
