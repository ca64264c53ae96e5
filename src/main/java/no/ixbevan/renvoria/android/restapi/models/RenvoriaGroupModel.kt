package no.ixbevan.renvoria.android.restapi.models

/**
 * Group of renvoria entities, together with the cursor for the next page
 */
data class RenvoriaGroupModel (var entities: List<RenvoriaGroupEntityModel>? = null,
                             val cursor: String? = null,
                             val totalHits: Int = 0) {

    /**
     * Flattens entities to their documents in order; a null entity list yields an empty list.
     */
    fun getDocuments(): List<RenvoriaDocumentModel> {
        val documents: MutableList<RenvoriaDocumentModel> = mutableListOf()
        entities?.forEach {
            documents.add(it.renvoriaCard.renvoria)
        }
        return documents
    }
}
