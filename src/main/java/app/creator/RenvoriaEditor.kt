package app.creator

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository
import no.ixbevan.renvoria.android.data.VisibilityOption
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

/**
 * Creates and edits renvorias for the signed-in user: holds the document being edited and keeps
 * its drafts on the device and on the server.
 */
@Singleton
class RenvoriaEditor @Inject constructor(
    private val draftRepository: RenvoriaDraftRepository,
    private val globalCoroutineScope: CoroutineScope,
) {

    /**
     * The running job that assigns the kids folder to the document being saved, if any.
     */
    var folderIdJob: Job? = null

    /**
     * The document open in the editor, or null when none is.
     */
    var editedDocument: Renvoria? = null
        private set

    private var documentChanged = false

    /**
     * An edit asked for while the editor was busy, run once it is free.
     */
    internal var pendingAction: PendingEditRenvoriaData? = null

    /**
     * The document, question or answer whose media the picker opened next sets.
     */
    var pendingMedia: ImageContent? = null

    val pendingDocument: Renvoria?
        get() = pendingAction?.document

    /**
     * New documents start visible only to their creator.
     */
    val defaultVisibility: Int
        get() = VisibilityOption.PRIVATE.visibility

    /**
     * The document that a generator adds its content to: the one open in the editor.
     */
    fun getCreationContext(): Renvoria? = editedDocument

    fun getGlobalCoroutineScope(): CoroutineScope = globalCoroutineScope

    fun clearPendingDocument() {
        pendingAction = null
    }

    /**
     * Opens the document in the editor, then runs onEditing.
     */
    fun editRenvoria(renvoria: Renvoria, onEditing: Runnable) {
        editedDocument = renvoria
        documentChanged = false
        onEditing.run()
    }

    /**
     * Opens renvoria in the editor, or a new document (a template when isTemplate) in folderId of
     * the given visibility (defaultVisibility when null), then runs onEditing.
     */
    fun startEditing(renvoria: Renvoria?, isTemplate: Boolean, folderId: String?, visibility: Int?, onEditing: () -> Unit) {
        val document = renvoria ?: Renvoria(RenvoriaGame.GameSource.PRIVATE).also {
            it.isTemplate = isTemplate
            it.folderId = folderId
            it.visibility = visibility ?: defaultVisibility
        }
        editRenvoria(document) { onEditing() }
    }

    fun markDocumentChanged() {
        documentChanged = true
    }

    /**
     * Closes the editor when a document is open; a changed document is saved as a draft unless
     * discardChanges is set.
     */
    fun closeEditorSafe(discardChanges: Boolean) {
        val document = editedDocument ?: return
        if (documentChanged && !discardChanges) {
            markEditedAndSync(document)
        }
        editedDocument = null
        documentChanged = false
    }

    /**
     * A document can be published once it can be played.
     */
    fun isDocumentPublishable(document: DocumentEntity): Boolean = document.isPlayable

    /**
     * Stores the draft on the device.
     */
    fun persistDraft(document: DocumentEntity) {
        document.save()
    }

    /**
     * Stores the edited draft on the device and saves it on the server.
     */
    fun markEditedAndSync(document: DocumentEntity) {
        persistDraft(document)
        draftRepository.saveDocument(document)
    }

    /**
     * Drafts go to the server as they are saved (markEditedAndSync), so none wait here to be sent.
     */
    fun syncIfOnline() {
    }
}
