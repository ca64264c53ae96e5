/*
 * Holds a draft document with its creator and optional target folder; renvoriaExists has three
 * states, and the shorter constructor leaves it null.
 */
package no.ixbevan.renvoria.android.restapi.models

class RenvoriaDraftModel(
        var id: String?,
        var creatorId: String,
        var targetFolderId: String?,
        var renvoriaExists: Boolean? = null,
        var renvoria: RenvoriaDocumentModel
) {

    /**
     * Leaves renvoriaExists null, meaning unknown rather than false.
     */
    constructor(id: String?, creatorId: String, targetFolderId: String?, renvoria: RenvoriaDocumentModel) :
            this(id, creatorId, targetFolderId, null, renvoria)

}
