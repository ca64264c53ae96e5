/*
 * Wraps folders and a nested document page; the getters flatten it, giving an empty list, null
 * cursor or zero hits when a part is missing.
 */
package no.ixbevan.renvoria.android.restapi.models

class RenvoriaDocumentAndFolderPayloadModel(
    val id: String? = null,
    val folders: List<RenvoriaFolderModel>? = null,
    val kahoots: RenvoriaFolderRenvoriaModel? = null,
) {
    fun getFolderList(): List<RenvoriaFolderModel> = folders ?: emptyList()
    fun getRenvoriaDocuments(): List<RenvoriaDocumentModel> = kahoots?.getDocuments() ?: emptyList()
    fun getCursor(): String?  = kahoots?.cursor
    fun getTotalHits(): Int = kahoots?.totalHits ?: 0
}
