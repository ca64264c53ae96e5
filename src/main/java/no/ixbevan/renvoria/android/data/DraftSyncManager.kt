/*
 * Reconciles the server's draft list with the drafts stored locally for the current account.
 * syncRemoteDrafts fetches the remote list, then loads the local drafts, and mergeDrafts walks
 * both lists matching by uuid4. A remote-only draft becomes a cached local copy. A local-only
 * draft is persisted, uploaded or passed to the editor, unless it is the one open in the editor.
 * Drafts present on both sides are left untouched. The callback runs right after the walk, while
 * saves and uploads started during it may still be pending.
 */
package no.ixbevan.renvoria.android.data

import app.action.DocumentActionBuilder
import app.creator.RenvoriaEditor
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import org.greenrobot.eventbus.EventBus

class DraftSyncManager(
    private val remoteDraftRepository: RenvoriaDraftRepository,
    private val renvoriaCreationManager: RenvoriaEditor,
    private val accountManager: AccountManager,
) {
    /**
     * Runs a sync with the default no-op callback.
     */
    fun sync() {
        syncRemoteDrafts()
    }

    fun syncRemoteDrafts(callback: () -> Unit = {}) {
        remoteDraftRepository.fetchRemoteDraftList({ remoteDrafts -> reconcileWithRemote(callback, remoteDrafts) })
    }

    private fun reconcileWithRemote(doneCallback: () -> Unit, remoteDrafts: List<DocumentEntity>) {
        // The cast assumes the loader delivers DocumentEntity items.
        RenvoriaGameRepository.loadKahootsWithFolder(accountManager.uuidOrStubUuid) { localDrafts ->
            mergeDrafts(remoteDrafts, doneCallback, localDrafts as List<DocumentEntity>)
        }
    }

    private fun mergeDrafts(
        remoteDrafts: List<DocumentEntity>,
        doneCallback: () -> Unit,
        localDrafts: List<DocumentEntity>,
    ) {
        // The first pass covers each remote draft and the second covers each local one. A pair
        // found in both lists reaches reconcileDraft with equal uuid4 values, so it does nothing
        // either time.
        remoteDrafts.forEach { reconcileDraft(findDocumentById(it.uuid4, localDrafts), it) }
        localDrafts.forEach { reconcileDraft(it, findDocumentById(it.uuid4, remoteDrafts)) }
        // This is invoked without waiting for the asynchronous saves or uploads the passes
        // started.
        doneCallback.invoke()
    }

    private fun findDocumentById(
        uuid: String?,
        drafts: List<DocumentEntity>,
    ): DocumentEntity? {
        return drafts.find { it.uuid4 == uuid }
    }

    private fun reconcileDraft(
        localDraft: DocumentEntity?,
        remoteDraft: DocumentEntity?,
    ) {
        // Both sides being null cannot come from mergeDrafts, because each call passes at least
        // the draft being iterated.
        if (localDraft == null || remoteDraft == null || localDraft.uuid4 != remoteDraft.uuid4) {
            if (remoteDraft != null && localDraft == null) {
                createLocalCopy(remoteDraft)
            } else if (remoteDraft == null && localDraft != null) {
                // A local-only draft that is currently open in the editor is skipped.
                if (renvoriaCreationManager.editedDocument?.uuid4 != localDraft.uuid4) {
                    uploadDraft(localDraft)
                }
            }
        }
    }

    private fun uploadDraft(localDraft: DocumentEntity) {
        // Drafts that are not publishable split on isFromCache. Cached copies are persisted
        // through the editor and announced with a sync event. Other drafts are uploaded with
        // conflict handling.
        if (renvoriaCreationManager.isDocumentPublishable(localDraft).not()) {
            if (localDraft.isFromCache) {
                renvoriaCreationManager.persistDraft(localDraft)
                EventBus.getDefault().post(DocumentActionBuilder(DocumentActionBuilder.DocumentAction.SYNC_DOCUMENT))
            } else {
                if (localDraft.hasValidUuid() && localDraft.isInReview.not()) {
                    // Only uuid is cleared and saved before the upload; uuid4, which matching
                    // relies on, is left as it is.
                    localDraft.uuid = null
                    localDraft.save()
                }

                // Both the success and the result callbacks end in markEditedAndSync for the same
                // draft.
                remoteDraftRepository.saveDocumentWithConflict(
                    localDraft,
                    { removeLocalDraft(localDraft) },
                    { _, _ -> removeLocalDraftOnResult(localDraft) },
                )
            }
        } else {
            // Publishable drafts skip the upload and go straight to markEditedAndSync.
            renvoriaCreationManager.markEditedAndSync(localDraft)
        }
    }

    private fun removeLocalDraft(localDraft: DocumentEntity) {
        renvoriaCreationManager.markEditedAndSync(localDraft)
    }

    private fun removeLocalDraftOnResult(localDraft: DocumentEntity) {
        renvoriaCreationManager.markEditedAndSync(localDraft)
    }

    private fun createLocalCopy(remoteDraft: DocumentEntity) {
        // The copy starts from the remote origin and takes the remote fields. It is flagged as
        // published, existing as a draft and from cache. A later local-only pass therefore routes
        // it to persistDraft rather than uploading it.
        val localCopy = DocumentEntity(remoteDraft.origin)
        localCopy.copyFrom(remoteDraft)
        localCopy.isPublished = true
        localCopy.isDraftExists = true
        localCopy.isFromCache = true
        // The sync event is posted only after the asynchronous save completes.
        RenvoriaGameRepository.saveRenvoriaAsync(localCopy) { notifySyncDocument() }
    }

    private fun notifySyncDocument() {
        EventBus.getDefault().post(DocumentActionBuilder(DocumentActionBuilder.DocumentAction.SYNC_DOCUMENT))
    }
}
