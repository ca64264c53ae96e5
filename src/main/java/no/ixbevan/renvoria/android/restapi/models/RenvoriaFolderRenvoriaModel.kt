/*
 * A page of folder entities; getDocuments keeps the documents and drops the cards.
 */
package no.ixbevan.renvoria.android.restapi.models

class RenvoriaFolderRenvoriaModel(
        val entities: List<RenvoriaFolderRenvoriaEntityModel>? = null,
        val cursor: String? = null,
        val totalHits: Int = 0
) {
    fun getDocuments(): List<RenvoriaDocumentModel> = entities?.map { it.renvoria } ?: emptyList()
}
