/*
 * Handles the server's reply to a delete request for one document. A success or a 404 counts as
 * deleted and clears the document from the editor and local storage. Any other status, or a failed
 * request, is passed to the editor's onDeleteFailed.
 */
package app.creator

import app.action.DocumentActionBuilder
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteCallback(
    private val editor: RenvoriaEditor,
    private val renvoria: Renvoria
) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // A 404 counts as success, so a document the server no longer has is still removed
        // locally.
        if (response.isSuccessful || response.code() == 404) {
            // Only published documents outside review are removed from the lists by uuid; drafts
            // and documents in review skip this step.
            if (renvoria.isPublished && !renvoria.isInReview) {
                editor.renvoriaCollection.removeQuizFromLists(renvoria.uuid)
            }
            editor.onDocumentDeleted(renvoria)
            // Published documents go through purgeRenvoria and post DELETE_DRAFT; all others go
            // through deleteRenvoriaAsync and post DELETE_DOCUMENT. In both cases the collection
            // change and the event run inside the repository's completion block.
            if (renvoria.isPublished) {
                RenvoriaGameRepository.purgeRenvoria(renvoria) {
                    editor.renvoriaCollection.removeDraft(renvoria)
                    EventBus.getDefault().post(DocumentActionBuilder(DocumentActionBuilder.DocumentAction.DELETE_DRAFT).setDocument(renvoria))
                }
            } else {
                RenvoriaGameRepository.deleteRenvoriaAsync(renvoria) {
                    editor.renvoriaCollection.removeRenvoria(renvoria)
                    EventBus.getDefault().post(DocumentActionBuilder(DocumentActionBuilder.DocumentAction.DELETE_DOCUMENT).setDocument(renvoria).setTitle(renvoria.folderId))
                }
            }
        } else {
            editor.onDeleteFailed(!renvoria.isPublished, renvoria.isPublished, response.code())
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // With no response there is no HTTP status, so code 0 is reported.
        editor.onDeleteFailed(!renvoria.isPublished, renvoria.isPublished, 0)
    }
}
