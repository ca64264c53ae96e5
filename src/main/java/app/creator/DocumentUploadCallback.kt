/*
 * Handles the server's reply to a document upload. On success the returned model is applied and
 * local flags are reset. After the local save, the editor, repository and collection are updated
 * and any matching queued save is rerun. On an error status the editor's upload state is cleared
 * first. A 412 or 404 becomes an AndroidDraftState event; other statuses show an error and retry a
 * pending save.
 */
package app.creator

import app.action.DocumentActionBuilder
import app.action.DocumentSelection
import app.device.HttpErrorPolicy
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.AndroidDraftState
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DocumentUploadCallback(
    private val renvoria: Renvoria,
    private val editor: RenvoriaEditor,
    private val uuid: String,
    private val enabled: Boolean
) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // A 2xx reply with an empty body takes the error branch and reports its status code.
        if (response.isSuccessful && response.body() != null) {
            val documentModel = response.body() as RenvoriaDocumentModel?
            renvoria.applyDocumentModel(documentModel)
            // Before saving, the uploaded copy is marked as not pending refresh, not published and
            // without a draft.
            renvoria.setPendingRefresh(false)
            renvoria.setPublished(false)
            renvoria.setDraftExists(false)
            editor.renvoriaCollection.setCreatedRenvoriaCount(editor.renvoriaCollection.getCreatedRenvoriaCount() + 1)
            // The fetch time is keyed by renvoria.uuid as it stands after the model is applied,
            // not by the uuid given to the constructor.
            RenvoriaGameRepository.recordQuizFetchTime(renvoria.uuid)
            // The steps below wait until the local save completes. Conflict removal and
            // moveRenvoriaToQuiz use the constructor's uuid.
            RenvoriaGameRepository.saveRenvoriaAsync(renvoria) {
                editor.conflictingUuids.remove(uuid)
                editor.onUploadFinished(renvoria, uuid)
                RenvoriaGameRepository.moveRenvoriaToQuiz(uuid, renvoria)
                editor.renvoriaCollection.updateRenvoria(renvoria)
                editor.onDocumentUploaded(renvoria, true)
                // A save queued for this document runs again with the uploaded copy
                val pending = editor.pendingAction
                if (pending != null && pending.document.uuid == renvoria.uuid) {
                    editor.saveEditedDocument(renvoria, callback = pending.callback)
                }
                editor.renvoriaCollection.notifyKahootsUpdated()
                EventBus.getDefault().post(
                    DocumentActionBuilder(DocumentActionBuilder.DocumentAction.UPDATE_DOCUMENT)
                        .setDocument(renvoria)
                )
            }
        } else {
            // Both error paths clear the conflict and finish the upload before the early return
            // below.
            editor.conflictingUuids.remove(uuid)
            editor.onUploadFinished(renvoria, uuid)
            // For example, a 500 gives "error 500". A 401 with no user or stub user signed in
            // shows the reauthentication string instead.
            var errorMessage = "error ${response.code()}"
            if (response.code() == 401 && !editor.accountManager.isUserOrStubUserAuthenticated()) {
                errorMessage = RenvoriaApplication.getAppContext().getResources().getString(R.string.reauthenticate_failed)
            } else if (response.code() == 412 || response.code() == 404) {
                // The flag is true only for 404. The return skips the error dialog, the
                // pending-save retry and the DocumentSelection event.
                EventBus.getDefault().post(AndroidDraftState(renvoria, response.code() == 404))
                return
            }
            editor.showUploadError(
                renvoria, R.string.upload_renvoria_failed_message,
                errorMessage,
                HttpErrorPolicy.INSTANCE.isPermanentClientError(response.code()),
                null
            )
            // Unlike the success branch, the pending save is retried with its own document,
            // without comparing uuids.
            val pending = editor.pendingAction
            if (pending != null) {
                editor.saveEditedDocument(pending.document, callback = pending.callback)
            }
        }
        // Posted after success and after any error status except 412 and 404.
        EventBus.getDefault().post(DocumentSelection(renvoria, enabled, response.isSuccessful, response.code()))
    }

    /**
     * A failed request reports code 0 through handleUploadFailure. It does not clear the conflict
     * or post DocumentSelection.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        val errorMessage = RenvoriaApplication.getAppContext().getResources().getString(R.string.connection_lost)
        editor.handleUploadFailure(renvoria, enabled, errorMessage, 0, true, false)
    }
}
